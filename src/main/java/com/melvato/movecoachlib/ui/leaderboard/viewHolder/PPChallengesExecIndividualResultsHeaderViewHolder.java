/*
 * Binds the header above an exec's individual results and lets the user switch that list between
 * points and distance. The constructor finds every view, applies fonts and wires all behavior, so
 * setData only changes the title. The points and distance buttons act as a two-way toggle: each
 * click marks one selected, clears the other, and tells the shared ChallengesRecyclerAdapter which
 * mode to use for the rows below. The info button opens a PointsInfoDialog.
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

public class PPChallengesExecIndividualResultsHeaderViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "PPChallengesExecIndividualResultsHeaderViewHolder";
    private TextView title;
    private Context context;
    private TextView placeLabel;
    private TextView teamLabel;
    private TextView totalLabel;
    private ImageButton infoButton;
    private Button pointsButton;
    private Button distanceButton;

    public PPChallengesExecIndividualResultsHeaderViewHolder(View itemView,
                                                             final Context context,
                                                             final ChallengesRecyclerAdapter adapter,
                                                             final boolean usePoints,
                                                             final boolean isPointsChallenge) {
        super(itemView);
        this.context = context;

        title = itemView.findViewById(R.id.individual_results_title);
        placeLabel = itemView.findViewById(R.id.place_label);
        teamLabel = itemView.findViewById(R.id.team_label);
        totalLabel = itemView.findViewById(R.id.total_label);
        infoButton = itemView.findViewById(R.id.more_info_button);
        pointsButton = itemView.findViewById(R.id.points_button);
        distanceButton = itemView.findViewById(R.id.distance_button);
        // The distance label follows the current user's unit setting, read once when the holder is
        // built, so a unit change shows only in holders created afterwards.
        distanceButton.setText(SharedPrefs.getUser().useMetric() ? "KMs" : "Miles");
        FontManager.setTypeface(title, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(placeLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(teamLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(totalLabel, FontManager.OPENSANS_SEMIBOLD);

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PointsInfoDialog dialog = new PointsInfoDialog(context);
                dialog.show();
            }
        });
        // The toggle and info button apply only to a points challenge; otherwise all three are
        // GONE, taking no space and receiving no clicks.
        if (isPointsChallenge) {
            pointsButton.setVisibility(View.VISIBLE);
            distanceButton.setVisibility(View.VISIBLE);
            infoButton.setVisibility(View.VISIBLE);
        } else {
            infoButton.setVisibility(View.GONE);
            pointsButton.setVisibility(View.GONE);
            distanceButton.setVisibility(View.GONE);
        }

        // initial points/distance selection
        pointsButton.setSelected(usePoints);
        // Exactly one of the two buttons starts selected, matching the usePoints value passed in.
        distanceButton.setSelected(!usePoints);

        pointsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                distanceButton.setSelected(false);
                pointsButton.setSelected(true);
                // Passes the position just below this header, read at click time so it stays
                // correct after items shift; with the header at position 4, the adapter gets 5.
                adapter.toggleIndividualResults(true, getAdapterPosition() + 1);
            }
        });

        distanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pointsButton.setSelected(false);
                distanceButton.setSelected(true);
                // Same position rule as the points button, with false asking the adapter for
                // distance instead of points.
                adapter.toggleIndividualResults(false, getAdapterPosition() + 1);
            }
        });
    }

    public void setData(String title, String subtitle) {
        this.title.setText(title);
    }
}
