/*
 * Draws the header row for one team. The views are found and given their fonts once, at creation,
 * and each bind through setData fills the title and starts an image load.
 */
package com.melvato.movecoachlib.ui.latestAchievements;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.util.FontManager;

public class ExecHeaderViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "ExecHeaderViewHolder";

    private TextView titleTextView;
    private TextView titleLabelTextView;
    private ImageView teamImageView;

    public ExecHeaderViewHolder(View itemView) {
        super(itemView);
        titleTextView = (TextView) itemView.findViewById(R.id.title);
        // The label keeps the text from its layout; only its font is set here.
        titleLabelTextView = (TextView) itemView.findViewById(R.id.exec_label);
        teamImageView = (ImageView) itemView.findViewById(R.id.exec_image);


        FontManager.setTypeface(titleLabelTextView, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(titleTextView, FontManager.OPENSANS_BOLD);
    }

    public void setData(String title, String execImageUrl) {
        titleTextView.setText(title);

        // The image path is appended to the API base URL, so it has to be relative to it. Glide
        // cancels any earlier request aimed at this ImageView, so a recycled holder does not end
        // up showing a previous team's image.
        Glide.with(App.getContext())
                .load(RuncoachAPI.getApiBaseUrl() + execImageUrl)
                .into(teamImageView);
    }
}
