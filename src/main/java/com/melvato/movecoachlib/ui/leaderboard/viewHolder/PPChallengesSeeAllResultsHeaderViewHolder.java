/*
 * Header row above the team results list, built like the individual results header except that
 * toggle taps go to the adapter's toggleTeamResults. The constructor sets up the fonts, the unit
 * name on the distance button, the visibility of the toggle and info button, the first selection
 * and all click listeners. setData later sets the title and may relabel the total column.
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

public class PPChallengesSeeAllResultsHeaderViewHolder extends RecyclerView.ViewHolder {
    private final static String TAG = PPChallengesSeeAllResultsHeaderViewHolder.class.getSimpleName();

    private TextView title;
    private TextView subtitle;
    private TextView placeLabel;
    private TextView teamLabel;
    private TextView averageLabel;
    private ImageButton infoButton;

    private Button pointsButton;
    private Button distanceButton;

    public PPChallengesSeeAllResultsHeaderViewHolder(View v, final Context context, final ChallengesRecyclerAdapter adapter, boolean isPointsSelected, boolean showPointsToggle) {
        super(v);

        title = (TextView) v.findViewById(R.id.title);
        subtitle = (TextView) v.findViewById(R.id.results_title);
        placeLabel = (TextView) v.findViewById(R.id.place_label);
        teamLabel = (TextView) v.findViewById(R.id.team_label);
        // The view with id total_label is stored as averageLabel. setData is the only place that
        // rewrites its text.
        averageLabel = (TextView) v.findViewById(R.id.total_label);
        infoButton =  (ImageButton) v.findViewById(R.id.more_info_button);

        pointsButton = (Button) v.findViewById(R.id.points_button);
        distanceButton = (Button) v.findViewById(R.id.distance_button);

        // Reads "KMs" or "Miles" from the current user's metric setting, once, when the holder is
        // created.
        distanceButton.setText(SharedPrefs.getUser().useMetric() ? "KMs" : "Miles");

        FontManager.setTypeface(title, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(subtitle, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(placeLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(teamLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(averageLabel, FontManager.OPENSANS_SEMIBOLD);

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PointsInfoDialog(context).show();
            }
        });

        // The two toggle buttons and the info button are shown or hidden as one group.
        if(showPointsToggle) {
            pointsButton.setVisibility(View.VISIBLE);
            distanceButton.setVisibility(View.VISIBLE);
            infoButton.setVisibility(View.VISIBLE);
        } else {
            infoButton.setVisibility(View.GONE);
            pointsButton.setVisibility(View.GONE);
            distanceButton.setVisibility(View.GONE);
        }


        // Exactly one button starts selected, matching the mode the adapter was built with.
        pointsButton.setSelected(isPointsSelected);
        distanceButton.setSelected(!isPointsSelected);

        pointsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                distanceButton.setSelected(false);
                pointsButton.setSelected(true);
                // Marks points as selected, then passes the position right after this header to
                // the adapter, so a header at position 2 passes 3.
                adapter.toggleTeamResults(true, getAdapterPosition()+1);
            }
        });

        distanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointsButton.setSelected(false);
                distanceButton.setSelected(true);

                adapter.toggleTeamResults(false, getAdapterPosition()+1);
            }
        });

    }


    /**
     * Sets the title; when neither flag is set, the total column is labelled Total Distance.
     */
    public void setData(boolean isPointsSelected, boolean showPointsToggle, String officeNameTxt) {

        // The label is rewritten only when the toggle is hidden and distance is the mode. Other
        // flag values leave whatever text the view already held, whether from the layout or from
        // an earlier bind.
        if(!isPointsSelected && !showPointsToggle) averageLabel.setText("Total Distance");

        title.setText(officeNameTxt);
    }

}
