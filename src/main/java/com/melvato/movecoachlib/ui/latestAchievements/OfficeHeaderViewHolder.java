/*
 * Holds the office or team header row at the top of the achievements list. The constructor picks
 * the label and icon once per holder, and setData only changes the title text on each bind.
 */
package com.melvato.movecoachlib.ui.latestAchievements;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.util.FontManager;

public class OfficeHeaderViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = OfficeHeaderViewHolder.class.getSimpleName();

    private TextView titleTextView;
    private TextView titleLabelTextView;
    private ImageView teamImageView;

    public OfficeHeaderViewHolder(View itemView) {
        super(itemView);

        titleTextView = itemView.findViewById(R.id.title);
        titleLabelTextView = itemView.findViewById(R.id.office_label);
        teamImageView = itemView.findViewById(R.id.office_image);

        // App.isSalesforce() picks the wording: "OFFICE:" with a building icon, otherwise "TEAM:"
        // with a users icon. This matches the fragments' empty-state panel.
        if (App.isSalesforce()) {
            titleLabelTextView.setText("OFFICE:");
            teamImageView.setImageResource(R.drawable.fa_building);
        } else {
            titleLabelTextView.setText("TEAM:");
            teamImageView.setImageResource(R.drawable.fa_users);
        }


        FontManager.setTypeface(titleLabelTextView, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(titleTextView, FontManager.OPENSANS_BOLD);
    }

    /**
     * Callers pass the name already upper-cased, as the fragments do when they build an
     * OfficeHeader.
     */
    public void setData(final String title) {
        titleTextView.setText(title);
    }


}
