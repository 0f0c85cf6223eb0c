/*
 * Header row for the office results section: a title, place/team/average column labels, an info
 * button, and a points/distance toggle that showResultsToggle can hide. As with the individual
 * results header, listeners are set once in the constructor. A toggle tap updates the button
 * states, tells the adapter which measure to use from the next position, then asks the adapter to
 * bind this header again. On that rebind, setData can relabel the average column.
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

public class PPChallengesOfficeResultsHeaderViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = PPChallengesOfficeResultsHeaderViewHolder.class.getSimpleName();
    private TextView title;
    private TextView placeLabel;
    private TextView teamLabel;
    private TextView averageLabel;
    private ImageButton infoButton;
    private Button pointsButton;
    private Button distanceButton;

    public PPChallengesOfficeResultsHeaderViewHolder(final View itemView, final Context context, final ChallengesRecyclerAdapter adapter,
                                                     final boolean pointsSelected, final boolean showResultsToggle) {
        super(itemView);
        title = itemView.findViewById(R.id.office_results_title);
        placeLabel = itemView.findViewById(R.id.place_label);
        teamLabel = itemView.findViewById(R.id.team_label);
        averageLabel = itemView.findViewById(R.id.average_label);
        infoButton = itemView.findViewById(R.id.more_info_button);
        pointsButton = itemView.findViewById(R.id.points_button);
        distanceButton = itemView.findViewById(R.id.distance_button);
        // The unit label comes from the stored user's metric setting at creation time.
        if (SharedPrefs.getUser().useMetric()) {
            distanceButton.setText("KMs");
        } else {
            distanceButton.setText("Miles");
        }

        FontManager.setTypeface(title, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(placeLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(teamLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(averageLabel, FontManager.OPENSANS_SEMIBOLD);

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PointsInfoDialog(context).show();
            }
        });

        // The toggles and the info icon are shown or hidden as one group.
        if (showResultsToggle) {
            pointsButton.setVisibility(View.VISIBLE);
            distanceButton.setVisibility(View.VISIBLE);
            infoButton.setVisibility(View.VISIBLE);
        } else {
            infoButton.setVisibility(View.GONE);
            pointsButton.setVisibility(View.GONE);
            distanceButton.setVisibility(View.GONE);
        }

        // Exactly one toggle starts selected, taken from pointsSelected.
        pointsButton.setSelected(pointsSelected);
        distanceButton.setSelected(!pointsSelected);

        pointsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                distanceButton.setSelected(false);
                pointsButton.setSelected(true);
                // getAdapterPosition() is read again for the redraw, after the toggle call, so the
                // header refresh uses its position at that moment.
                adapter.toggleOfficeResults(true, getAdapterPosition() + 1);
                adapter.notifyItemChanged(getAdapterPosition());
            }
        });

        distanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointsButton.setSelected(false);
                distanceButton.setSelected(true);
                adapter.toggleOfficeResults(false, getAdapterPosition() + 1);
                adapter.notifyItemChanged(getAdapterPosition());
            }
        });
    }

    /**
     * The average column is relabeled only when the toggle is shown and the title does not already
     * name the results type. Otherwise the label keeps its current text. Example: hideToggle
     * false, hideResultsTypeFromTitle false and pointsSelected true give "Total Points".
     */
    public void setData(final boolean hideToggle, final String title, final boolean pointsSelected,
                        final boolean hideResultsTypeFromTitle) {
        this.title.setText(title);
        if (!hideToggle && !hideResultsTypeFromTitle) {
            if (pointsSelected) {
                averageLabel.setText("Total Points");
            } else {
                averageLabel.setText("Total Distance");
            }
        }
    }
}
