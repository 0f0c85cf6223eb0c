/*
 * Header row for the individual results of an office challenge. It shows a title and column
 * labels, and when showButtons is set it also shows a points/distance toggle and an info button.
 * pointsSelected sets which toggle starts selected. Each tap marks the chosen button and tells the
 * adapter which measure to use, passing the position just below this header. All listeners are
 * installed once in the constructor and capture the adapter and context passed there.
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

public class PPChallengesOfficeIndividualResultsHeaderViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = PPChallengesOfficeIndividualResultsHeaderViewHolder.class.getSimpleName();
    private TextView title;
    private TextView placeLabel;
    private TextView teamLabel;
    private TextView totalLabel;
    private ImageButton infoButton;
    private Button pointsButton;
    private Button distanceButton;

    public PPChallengesOfficeIndividualResultsHeaderViewHolder(final View itemView, final Context context,
                                                               final ChallengesRecyclerAdapter adapter,
                                                               final boolean pointsSelected, final boolean showButtons) {
        super(itemView);
        title = itemView.findViewById(R.id.individual_results_title);
        placeLabel = itemView.findViewById(R.id.place_label);
        teamLabel = itemView.findViewById(R.id.team_label);
        totalLabel = itemView.findViewById(R.id.total_label);
        infoButton = itemView.findViewById(R.id.more_info_button);
        pointsButton = itemView.findViewById(R.id.points_button);
        distanceButton = itemView.findViewById(R.id.distance_button);
        // The unit label follows the stored user's metric setting, which is read once when the
        // holder is created.
        if (SharedPrefs.getUser().useMetric()) {
            distanceButton.setText("KMs");
        } else {
            distanceButton.setText("Miles");
        }

        FontManager.setTypeface(title, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(placeLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(teamLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(totalLabel, FontManager.OPENSANS_SEMIBOLD);

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PointsInfoDialog(context).show();
            }
        });

        // The two toggles and the info icon are shown or hidden together. GONE also removes their
        // space from the layout.
        if (showButtons) {
            pointsButton.setVisibility(View.VISIBLE);
            distanceButton.setVisibility(View.VISIBLE);
            infoButton.setVisibility(View.VISIBLE);
        } else {
            infoButton.setVisibility(View.GONE);
            pointsButton.setVisibility(View.GONE);
            distanceButton.setVisibility(View.GONE);
        }

        // Exactly one of the two buttons starts selected.
        pointsButton.setSelected(pointsSelected);
        distanceButton.setSelected(!pointsSelected);

        pointsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                distanceButton.setSelected(false);
                pointsButton.setSelected(true);
                // The button states are set before the adapter call, so the tap shows at once.
                // true selects points and false selects distance.
                adapter.toggleIndividualResults(true, getAdapterPosition() + 1);
            }
        });

        distanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pointsButton.setSelected(false);
                distanceButton.setSelected(true);
                adapter.toggleIndividualResults(false, getAdapterPosition() + 1);
            }
        });
    }

    public void setData(final String title, final String dateRangeText) {
        this.title.setText(title);
    }
}
