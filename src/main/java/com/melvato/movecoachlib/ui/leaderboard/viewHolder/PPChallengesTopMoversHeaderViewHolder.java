/*
 * Builds the header row above a top-movers list. The row holds a title, an info button and a
 * points/distance toggle. The constructor decides whether the three controls are shown, from
 * isAllOfficesAndFlyingGroups, and selects one button from byPoints. A toggle click updates both
 * buttons locally and calls ChallengesRecyclerAdapter.toggleTopMovers with the position just below
 * this header. Unlike the team-results header, it does not ask the adapter to rebind itself.
 * setData only sets the title, so the button state lives in the views between binds.
 */
package com.melvato.movecoachlib.ui.leaderboard.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.ui.leaderboard.ChallengesRecyclerAdapter;
import com.melvato.movecoachlib.ui.leaderboard.PointsInfoDialog;
import com.melvato.movecoachlib.util.FontManager;

public class PPChallengesTopMoversHeaderViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = PPChallengesTopMoversHeaderViewHolder.class.getSimpleName();

    private Button pointsButton, distanceButton;
    private TextView title;
    private ImageButton infoButton;

    public PPChallengesTopMoversHeaderViewHolder(View itemView, Context context, ChallengesRecyclerAdapter adapter, boolean byPoints, boolean isAllOfficesAndFlyingGroups) {
        super(itemView);
        title = itemView.findViewById(R.id.top_movers_title);
        infoButton = itemView.findViewById(R.id.more_info_button);
        pointsButton = itemView.findViewById(R.id.points_button);
        distanceButton = itemView.findViewById(R.id.distance_button);
        // The unit label is fixed when the holder is created and is not refreshed in setData.
        distanceButton.setText(SharedPrefs.getUser().useMetric() ? "KMs" : "Miles");

        FontManager.setTypeface(title, FontManager.OPENSANS_BOLD);

        infoButton.setOnClickListener(view -> {
            new PointsInfoDialog(context).show();
        });

        // When the flag is false, all three controls are GONE, so the title is the only visible
        // header content.
        if (isAllOfficesAndFlyingGroups) {
            pointsButton.setVisibility(View.VISIBLE);
            distanceButton.setVisibility(View.VISIBLE);
            infoButton.setVisibility(View.VISIBLE);
        } else {
            infoButton.setVisibility(View.GONE);
            pointsButton.setVisibility(View.GONE);
            distanceButton.setVisibility(View.GONE);
        }

        pointsButton.setSelected(byPoints);
        distanceButton.setSelected(!byPoints);

        pointsButton.setOnClickListener(view -> {
            distanceButton.setSelected(false);
            pointsButton.setSelected(true);
            // getAdapterPosition() + 1 refers to the first mover row under this header, and the
            // adapter uses it to switch the list's mode.
            adapter.toggleTopMovers(true, getAdapterPosition() + 1);
        });

        distanceButton.setOnClickListener(view -> {
            pointsButton.setSelected(false);
            distanceButton.setSelected(true);
            adapter.toggleTopMovers(false, getAdapterPosition() + 1);
        });

    }

    public void setData(String userOfficeName) {
        title.setText(userOfficeName);
    }

}
