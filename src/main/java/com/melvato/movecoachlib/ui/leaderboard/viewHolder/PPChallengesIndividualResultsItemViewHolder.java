/*
 * Binds one individual result row: rank, name, goal, athlete type, a total in points or distance,
 * and a profile image. The constructor finds the views and sets fonts once; setData fills them on
 * each bind and attaches click handlers. Tapping either the name or the image opens the profile of
 * that row's athlete.
 */
package com.melvato.movecoachlib.ui.leaderboard.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.ui.profile.PPOtherUsersProfileActivity;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.MeasureUtils;

public class PPChallengesIndividualResultsItemViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "PPChallengesIndividualResultsItemViewHolder";
    private TextView ranking;
    private ImageView userImage;
    private TextView teamName;
    private TextView totalDistance;
    private TextView goalLabel;
    private TextView goal;
    private TextView athleteTypeLabel;
    private TextView athleteType;

    public PPChallengesIndividualResultsItemViewHolder(View itemView) {
        super(itemView);

        ranking = itemView.findViewById(R.id.ranking);
        userImage = itemView.findViewById(R.id.user_image);
        teamName = itemView.findViewById(R.id.team_name);
        goalLabel = itemView.findViewById(R.id.goal_label);
        goal = itemView.findViewById(R.id.goal);
        athleteTypeLabel = itemView.findViewById(R.id.athlete_type_label);
        athleteType = itemView.findViewById(R.id.athlete_type);
        totalDistance = itemView.findViewById(R.id.total_distance);

        FontManager.setTypeface(teamName, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(totalDistance, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(goalLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(goal, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(athleteTypeLabel, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(athleteType, FontManager.OPENSANS_REGULAR);
    }

    public void setData(final Context context, String ranking, String imageUrl, String teamName,
                        String goal, String athleteType, Double distance, final String athleteId, double points, boolean usePoints) {
        this.ranking.setText(ranking);
        this.teamName.setText(teamName);
        this.goal.setText(goal);
        this.athleteType.setText(athleteType);
        // usePoints picks what the total shows: points get a pts suffix, otherwise distance gets
        // km or mi from the current user's metric setting.
        if (usePoints) {
            this.totalDistance.setText(MeasureUtils.formatDistanceOneDecimal(points) + " pts");
        } else {
            this.totalDistance.setText(MeasureUtils.formatDistanceOneDecimal(distance) + " " + (SharedPrefs.getUser().useMetric() ? "km" : "mi"));
        }

        // imageUrl is treated as a path appended to the API base URL, not a full address, and
        // Glide loads it into the user image.
        Glide.with(context)
                .load(RuncoachAPI.getApiBaseUrl() + imageUrl)
                .into(userImage);

        // Both listeners are set again on each bind so a recycled row opens the current athleteId
        // rather than a stale one.
        this.teamName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PPOtherUsersProfileActivity.startActivity(context, athleteId);
            }
        });

        this.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PPOtherUsersProfileActivity.startActivity(context, athleteId);
            }
        });
    }
}
