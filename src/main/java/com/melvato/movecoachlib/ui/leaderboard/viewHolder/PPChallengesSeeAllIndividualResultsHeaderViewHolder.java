/*
 * Header row above the individual results list. It sets fonts and the distance button's unit name,
 * shows or hides the points/distance toggle with its info button, and reports toggle taps to the
 * ChallengesRecyclerAdapter. All wiring happens in the constructor, so the first selection and the
 * visibility are fixed for each holder. setData only changes the title text.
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

public class PPChallengesSeeAllIndividualResultsHeaderViewHolder extends RecyclerView.ViewHolder {
    private final static String TAG = PPChallengesSeeAllIndividualResultsHeaderViewHolder.class.getSimpleName();

    private TextView title;
    private TextView subtitle;
    private TextView placeLabel;
    private TextView teamLabel;
    private TextView totalLabel;
    private ImageButton infoButton;
    private Button pointsButton;
    private Button distanceButton;

    /**
     * isPointsSelected picks which toggle button starts selected. showPointsToggle decides whether
     * the toggle and the info button appear at all.
     */
    public PPChallengesSeeAllIndividualResultsHeaderViewHolder(View v, final Context context, final ChallengesRecyclerAdapter adapter, boolean isPointsSelected, boolean showPointsToggle) {
        super(v);

        title = (TextView) v.findViewById(R.id.individual_results_title);
        subtitle = (TextView) v.findViewById(R.id.results_title);
        placeLabel = (TextView) v.findViewById(R.id.place_label);
        teamLabel = (TextView) v.findViewById(R.id.team_label);
        totalLabel = (TextView) v.findViewById(R.id.total_label);
        infoButton =  (ImageButton) v.findViewById(R.id.more_info_button);
        pointsButton = (Button) v.findViewById(R.id.points_button);
        distanceButton = (Button) v.findViewById(R.id.distance_button);

        // The unit name is read once, when the holder is created, from the current user's metric
        // setting.
        distanceButton.setText(SharedPrefs.getUser().useMetric() ? "KMs" : "Miles");

        FontManager.setTypeface(title, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(placeLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(teamLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(totalLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(subtitle, FontManager.OPENSANS_BOLD);


        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PointsInfoDialog(context).show();
            }
        });

        // The info button is always shown or hidden together with the two toggle buttons.
        if(showPointsToggle) {
            pointsButton.setVisibility(View.VISIBLE);
            distanceButton.setVisibility(View.VISIBLE);
            infoButton.setVisibility(View.VISIBLE);
        } else {
            infoButton.setVisibility(View.GONE);
            pointsButton.setVisibility(View.GONE);
            distanceButton.setVisibility(View.GONE);
        }


        // Exactly one of the two buttons starts selected, and each click listener below keeps it
        // that way.
        pointsButton.setSelected(isPointsSelected);
        distanceButton.setSelected(!isPointsSelected);

        pointsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                distanceButton.setSelected(false);
                pointsButton.setSelected(true);
                // The selection is flipped here first. Then the adapter is told the new mode and
                // the position just below this header, so a header at position 4 passes 5.
                adapter.toggleIndividualResults(true, getAdapterPosition()+1);
            }
        });

        distanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointsButton.setSelected(false);
                distanceButton.setSelected(true);
                adapter.toggleIndividualResults(false, getAdapterPosition()+1);
            }
        });
    }

    /**
     * Only the title changes on rebind. The toggle keeps the state set in the constructor or by
     * later taps.
     */
    public void setData(String officeNameTxt) {
        title.setText(officeNameTxt);
    }

}
