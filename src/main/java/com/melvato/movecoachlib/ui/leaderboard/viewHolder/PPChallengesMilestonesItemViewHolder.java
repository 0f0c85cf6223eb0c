/*
 * Binds one milestone row of the challenges list: the athlete's name, team, date, profile photo
 * and milestone image, plus a high-five button and a line saying who high-fived it. setData fills
 * the views and installs fresh click listeners on every bind, and each listener closes over the
 * HighFiveData it was given. A high-five tap sends a HighFiveUser or UnHighFiveUser request. On
 * success the callback flips iLike, adjusts count on that same object and asks the adapter to
 * redraw the row, so the summary is rebuilt by setHighFiveText. A failed request leaves the data
 * and the views as they were.
 */
package com.melvato.movecoachlib.ui.leaderboard.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.HighFiveData;
import com.melvato.movecoachlib.repository.HighFiveUser;
import com.melvato.movecoachlib.repository.UnHighFiveUser;
import com.melvato.movecoachlib.ui.highFives.HighFivesActivity;
import com.melvato.movecoachlib.ui.leaderboard.ChallengesRecyclerAdapter;
import com.melvato.movecoachlib.ui.profile.PPOtherUsersProfileActivity;
import com.melvato.movecoachlib.util.FontManager;

public class PPChallengesMilestonesItemViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = PPChallengesMilestonesItemViewHolder.class.getSimpleName();

    private TextView date;
    private TextView teamName;
    private TextView userName;
    private ImageView userImage;
    private ImageView milestoneImage;
    private ImageView highFiveImage;
    private ImageView highFiveCountImage;
    private ImageView highFiveCountImageBackground;
    private TextView highFiveLabel;
    private TextView highFiveCountText;

    public PPChallengesMilestonesItemViewHolder(final View itemView) {
        super(itemView);
        date = itemView.findViewById(R.id.date);
        teamName = itemView.findViewById(R.id.team_name);
        userName = itemView.findViewById(R.id.username);
        userImage = itemView.findViewById(R.id.user_image);
        milestoneImage = itemView.findViewById(R.id.milestone_image);
        highFiveImage = itemView.findViewById(R.id.high_five_image);
        highFiveCountImage = itemView.findViewById(R.id.high_five_count_image);
        highFiveCountImageBackground = itemView.findViewById(R.id.high_five_count_image_background);
        highFiveLabel = itemView.findViewById(R.id.high_five_label);
        highFiveCountText = itemView.findViewById(R.id.high_five_followers_text);

        FontManager.setTypeface(userName, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(date, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(teamName, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(highFiveLabel, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(highFiveCountText, FontManager.OPENSANS_REGULAR);
    }

    public void setData(final ChallengesRecyclerAdapter adapter, final Context context, final String name, final String dateTime,
                        final String team, final String profileImageUrl, final String imageUrl, final String athleteId,
                        final String milestoneName, final String milestoneDescription, final HighFiveData highFiveData,
                        final String milestoneId) {
        teamName.setText(team);
        date.setText(dateTime);
        userName.setText(name);

        // Both image paths are appended to the API base URL, so they must be server-relative.
        // Glide ties each load to the given context's lifecycle.
        Glide.with(context).load(RuncoachAPI.getApiBaseUrl() + profileImageUrl).into(userImage);
        Glide.with(context).load(RuncoachAPI.getApiBaseUrl() + imageUrl).into(milestoneImage);

        // The name and the photo both open the profile of athleteId, so either can be tapped.
        userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PPOtherUsersProfileActivity.startActivity(context, athleteId);
            }
        });
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PPOtherUsersProfileActivity.startActivity(context, athleteId);
            }
        });

        // A user can't high-five their own milestone, so the button and label are hidden.
        // INVISIBLE keeps their space, so the row layout does not shift. Both branches set
        // visibility because a recycled holder may still carry the previous row's state. athleteId
        // and the stored user must be non-null here.
        if (athleteId.equalsIgnoreCase(SharedPrefs.getUser().userId)) {
            highFiveImage.setVisibility(View.INVISIBLE);
            highFiveLabel.setVisibility(View.INVISIBLE);
        } else {
            highFiveImage.setVisibility(View.VISIBLE);
            highFiveLabel.setVisibility(View.VISIBLE);
        }

        // iLike == 1 means the current user has already high-fived. Any other value draws the
        // inactive icon and the gray label.
        if (highFiveData.iLike == 1) {
            highFiveImage.setImageResource(R.drawable.high_five_active);
            highFiveLabel.setTextColor(App.getContext().getResources().getColor(R.color.runcoach_light_blue));
        } else {
            highFiveImage.setImageResource(R.drawable.high_five_not_active);
            highFiveLabel.setTextColor(App.getContext().getResources().getColor(R.color.runcoach_mid_light_gray));
        }

        // The position is read when each callback runs, since rows can move while a call is
        // pending. Both callbacks refresh that row.

        highFiveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch reads iLike when the tap happens, so each tap flips the state: a
                // liked milestone is un-high-fived, otherwise it is high-fived. Both requests send
                // the fixed type "milestone" with milestoneId.
                if (highFiveData.iLike == 1) {
                    new UnHighFiveUser().execute(athleteId, "milestone", milestoneId, new UnHighFiveUser.Callback() {
                        @Override
                        public void onSuccess() {
                            // Local counts change only after the server call succeeds, which keeps
                            // iLike and count in step with the request outcome.
                            highFiveData.iLike = 0;
                            highFiveData.count--;
                            refreshRow(adapter);
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                } else {
                    new HighFiveUser().execute(athleteId, "milestone", milestoneId, new HighFiveUser.Callback() {
                        @Override
                        public void onSuccess() {
                            highFiveData.iLike = 1;
                            highFiveData.count++;
                            refreshRow(adapter);
                        }

                        @Override
                        public void onFail() {
                        }
                    });

                }
            }
        });

        highFiveCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The high-fivers screen opens unless nobody has high-fived, the user included.
                if (!(highFiveData.iLike == 0 && highFiveData.count == 0)) {
                    HighFivesActivity.startActivity(context, highFiveData, "Hi-5s");
                }
            }
        });

        setHighFiveText(highFiveData);
    }

    /**
     * Redraws this row through the adapter. When the holder is no longer bound, getAdapterPosition
     * returns NO_POSITION and the update is dropped.
     */
    private void refreshRow(ChallengesRecyclerAdapter adapter) {
        final int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Builds the summary line, naming at most one high-fiver and counting the rest. Example: count
     * 3 with iLike 1 gives maxReportedCount 1 and "You and 2 others". Count 2 from other users
     * gives the first high-fiver's first name, the first letter of their last name, and " and 1
     * other". Count 1 gives the name alone.
     */
    private void setHighFiveText(HighFiveData highFiveData) {
        final int totalHighFiveCount = highFiveData.count;
        final int maxReportedCount = Math.min(totalHighFiveCount, 1);
        final boolean includesUser = highFiveData.iLike == 1;
        final boolean hasMoreHighFivesThanShown = totalHighFiveCount > maxReportedCount;
        // All three views are made visible first, because a recycled holder may have hidden them
        // for a row with no high-fives.
        highFiveCountImage.setVisibility(View.VISIBLE);
        highFiveCountImageBackground.setVisibility(View.VISIBLE);
        highFiveCountText.setVisibility(View.VISIBLE);
        // A count of zero or less hides the summary views.
        if (maxReportedCount > 0) {
            String highFiverText = "";
            if (includesUser) {
                highFiverText = "You";
            } else {
                try {
                    // The catch also covers an empty lastName, because charAt(0) throws
                    // StringIndexOutOfBoundsException, which is a subclass of
                    // IndexOutOfBoundsException. In that case the name part stays empty.
                    highFiverText = highFiveData.highFives.get(0).firstName + " " + highFiveData.highFives.get(0).lastName.charAt(0);
                } catch (IndexOutOfBoundsException e) {
                    // leave the text empty when no high-fiver is listed
                }
            }

            if (hasMoreHighFivesThanShown) {
                // The number shown is count minus the one named entry. The plural "s" is added
                // only when more than one other remains.
                highFiverText += " and " + (totalHighFiveCount-1) + " other" + (totalHighFiveCount - maxReportedCount > 1 ? "s" : "");
            }
            highFiveCountText.setText(highFiverText);

        } else { //no hi-fives
            highFiveCountImage.setVisibility(View.GONE);
            highFiveCountImageBackground.setVisibility(View.GONE);
            highFiveCountText.setVisibility(View.GONE);
        }
    }
}
