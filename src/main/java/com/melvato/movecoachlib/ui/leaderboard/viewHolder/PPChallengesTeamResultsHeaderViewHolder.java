/*
 * Builds the header row above a team-results list. The row holds a title, column labels, an info
 * button and a points/distance toggle. The constructor sets the button visibility and the initial
 * selection from flags passed in by ChallengesRecyclerAdapter. A toggle click updates both buttons
 * at once, asks the adapter to switch the results below, and then rebinds this header. On that
 * rebind the adapter calls setData, which sets the title and chooses the averageLabel text.
 * defaultAverageLabel holds the label text from the layout so it can be put back on any later
 * bind.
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

public class PPChallengesTeamResultsHeaderViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = PPChallengesTeamResultsHeaderViewHolder.class.getSimpleName();

    private Button pointsButton, distanceButton;
    private TextView title, placeLabel, averageLabel, teamLabel;
    private ImageButton infoButton;
    /**
     * Captured once in the constructor. It must be read before setData first changes the label, or
     * a recycled holder would keep "Total Distance" as its default.
     */
    private CharSequence defaultAverageLabel;

    public PPChallengesTeamResultsHeaderViewHolder(View itemView, Context context, ChallengesRecyclerAdapter adapter, boolean byPoints, boolean showButtons) {
        super(itemView);
        title = itemView.findViewById(R.id.office_results_title);
        placeLabel = itemView.findViewById(R.id.place_label);
        teamLabel = itemView.findViewById(R.id.team_label);
        averageLabel = itemView.findViewById(R.id.average_label);
        defaultAverageLabel = averageLabel.getText();
        infoButton = itemView.findViewById(R.id.more_info_button);
        pointsButton = itemView.findViewById(R.id.points_button);
        distanceButton = itemView.findViewById(R.id.distance_button);
        // The unit preference is read only at construction. A later change to it appears only in
        // holders created afterwards.
        distanceButton.setText(SharedPrefs.getUser().useMetric() ? "KMs" : "Miles");

        FontManager.setTypeface(title, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(placeLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(teamLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(averageLabel, FontManager.OPENSANS_SEMIBOLD);

        // The dialog is built from the context passed to the constructor, not from itemView.
        infoButton.setOnClickListener(view -> {
            new PointsInfoDialog(context).show();
        });

        // showButtons shows or hides all three controls together. GONE also removes them from the
        // layout, so no empty space is left.
        if (showButtons) {
            pointsButton.setVisibility(View.VISIBLE);
            distanceButton.setVisibility(View.VISIBLE);
            infoButton.setVisibility(View.VISIBLE);
        } else {
            infoButton.setVisibility(View.GONE);
            pointsButton.setVisibility(View.GONE);
            distanceButton.setVisibility(View.GONE);
        }

        // Exactly one of the two buttons starts selected, matching the mode the adapter was built
        // with.
        pointsButton.setSelected(byPoints);
        distanceButton.setSelected(!byPoints);

        // Selecting points when it is already selected still calls the adapter and rebinds the
        // header.
        pointsButton.setOnClickListener(view -> {
            distanceButton.setSelected(false);
            pointsButton.setSelected(true);
            // Selection is updated locally before the adapter is told. The position passed is the
            // row just below this header; the header is then rebound so setData updates the
            // column label.
            adapter.toggleTeamResults(true, getAdapterPosition() + 1);
            adapter.notifyItemChanged(getAdapterPosition());
        });

        distanceButton.setOnClickListener(view -> {
            pointsButton.setSelected(false);
            distanceButton.setSelected(true);
            // Mirrors the points listener with false. The position again points to the first row
            // under this header.
            adapter.toggleTeamResults(false, getAdapterPosition() + 1);
            adapter.notifyItemChanged(getAdapterPosition());
        });

    }

    /**
     * averageLabel changes only for distance results that are not all-offices results. Every other
     * combination shows the label's original layout text.
     */
    public void setData(boolean byPoints, boolean isAllOfficesResults, String userOfficeName, boolean isAllFlyingGroupsResults) {
        title.setText(userOfficeName);
        // The label is reset first because a holder can be rebound after showing "Total Distance"
        // or "Total Points". Example: byPoints false, isAllOfficesResults false and
        // isAllFlyingGroupsResults true give "Total Points". Changing byPoints to true keeps the
        // default text.
        averageLabel.setText(defaultAverageLabel);
        if (!byPoints) {
            if (!isAllOfficesResults) {
                if (isAllFlyingGroupsResults) {
                    averageLabel.setText("Total Points");
                } else {
                    averageLabel.setText("Total Distance");
                }
            }
        }
    }

}
