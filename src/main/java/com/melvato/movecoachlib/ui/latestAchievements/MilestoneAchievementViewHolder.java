/*
 * Binds one milestone achievement row in the achievements list. The constructor looks up the views
 * and sets their fonts once per holder. setData runs on every bind: it fills texts and Glide
 * images, then replaces every click listener so each captures the current row's ids. It also sets
 * the high-five icon state and the summary text. High-five taps call HighFiveUser or
 * UnHighFiveUser, change the shared HighFiveData in place on success and ask the adapter to
 * refresh this holder. setHighFiveText turns the count and iLike flag into a line such as "You and
 * 2 others".
 */
package com.melvato.movecoachlib.ui.latestAchievements;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
import com.melvato.movecoachlib.ui.leaderboard.exec.PPChallengesExecFragment;
import com.melvato.movecoachlib.ui.leaderboard.office.PPChallengesOfficeFragment;
import com.melvato.movecoachlib.ui.leaderboard.subcomp.PPChallengesSubcompFragment;
import com.melvato.movecoachlib.ui.profile.PPOtherUsersProfileActivity;
import com.melvato.movecoachlib.util.FontManager;

public class MilestoneAchievementViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = MilestoneAchievementViewHolder.class.getSimpleName();

    private TextView achievementText;
    private TextView teamName;
    private TextView userName;
    private ImageView userImage;
    private ImageView milestoneImage;
    private ImageView highFiveImage;
    private ImageView highFiveCountImage;
    private ImageView highFiveCountImageBackground;
    private TextView highFiveLabel;
    private TextView highFiveCountText;


    /**
     * Views are looked up and fonts applied only here, so setData can run repeatedly on a recycled
     * holder without repeating that work.
     */
    public MilestoneAchievementViewHolder(View itemView) {
        super(itemView);

        achievementText = itemView.findViewById(R.id.achievement_text);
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
        FontManager.setTypeface(achievementText, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(teamName, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(highFiveLabel, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(highFiveCountText, FontManager.OPENSANS_REGULAR);
    }

    public void setData(
            final AchievementsRecyclerAdapter adapter,
            final Context context,
            final String name,
            final String description,
            final String officeName,
            final String executiveTeamName,
            final String profileImageUrl,
            final String achievementImageUrl,
            final String athleteId,
            final String executiveTeamId,
            final String officeId,
            final HighFiveData highFiveData,
                    final String milestoneId,
                    final boolean isExecTeam,
                    final FragmentManager fragmentManager,
                    final boolean isObjectiveLeaderTeam) {

        // isExecTeam decides whether the executive team name or the office name is shown; the
        // click handler below branches on the same flag.
        if (isExecTeam) {
            teamName.setText(executiveTeamName);
        } else {
            teamName.setText(officeName);
        }

        achievementText.setText(description);
        userName.setText(name);

        // Both image paths are treated as relative and appended to the API base URL before Glide
        // loads them.
        Glide.with(context)
                .load(RuncoachAPI.getApiBaseUrl() + profileImageUrl)
                .into(userImage);

        Glide.with(context)
                .load(RuncoachAPI.getApiBaseUrl() + achievementImageUrl)
                .into(milestoneImage);

        // The name and the photo open the same profile for athleteId.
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

        // Each branch pushes a challenges fragment into R.id.root_frame of the given manager and
        // adds it to the back stack, so Back returns to this list. isExecTeam is tested first and
        // wins over isObjectiveLeaderTeam. The exec and office branches do nothing when their id
        // is null or empty; the objective-leader branch passes officeId without that check.
        teamName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExecTeam) {
                    if (executiveTeamId != null && !executiveTeamId.isEmpty()) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);

                        transaction.replace(R.id.root_frame, PPChallengesExecFragment.newInstance(executiveTeamId), TAG);

                        transaction.commit();
                    }
                } else if (isObjectiveLeaderTeam) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);

                    transaction.replace(R.id.root_frame, PPChallengesSubcompFragment.newInstance(officeId), TAG);

                    transaction.commit();
                } else {
                    if (officeId != null && !officeId.isEmpty()) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);

                        transaction.replace(R.id.root_frame, PPChallengesOfficeFragment.newInstance(officeId), TAG);

                        transaction.commit();
                    }
                }
            }
        });

        // Users cannot high-five their own milestone: the icon and label are hidden when athleteId
        // matches the logged-in user's id, ignoring case. INVISIBLE keeps the space they take, so
        // the row layout stays the same.
        if (athleteId.equalsIgnoreCase(SharedPrefs.getUser().userId)) {
            highFiveImage.setVisibility(View.INVISIBLE);
            highFiveLabel.setVisibility(View.INVISIBLE);
        } else {
            highFiveImage.setVisibility(View.VISIBLE);
            highFiveLabel.setVisibility(View.VISIBLE);
        }

        // handle high five icon if current user already high-fived this milestone
        if (highFiveData.iLike == 1) {
            highFiveImage.setImageResource(R.drawable.high_five_active);
            highFiveLabel.setTextColor(App.getContext().getResources().getColor(R.color.runcoach_light_blue));
        } else {
            highFiveImage.setImageResource(R.drawable.high_five_not_active);
            highFiveLabel.setTextColor(App.getContext().getResources().getColor(R.color.runcoach_mid_light_gray));
        }

        highFiveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping toggles by the current iLike. On success the shared HighFiveData is
                // changed in place: iLike flips, count moves by one, and the adapter is asked to
                // refresh this holder so the new state can be drawn. onFail does nothing, so a
                // failed call leaves icon and count as they were.
                if (highFiveData.iLike == 1) {
                    new UnHighFiveUser().execute(athleteId, "milestone", milestoneId,
                            new UnHighFiveUser.Callback() {
                                @Override
                                public void onSuccess() {
                                    highFiveData.iLike = 0;
                                    highFiveData.count--;
                                    adapter.notifyHolderChanged(MilestoneAchievementViewHolder.this);
                                }

                                @Override
                                public void onFail() {

                                }
                            });
                } else {
                    new HighFiveUser().execute(athleteId, "milestone", milestoneId,
                            new HighFiveUser.Callback() {
                                @Override
                                public void onSuccess() {
                                    highFiveData.iLike = 1;
                                    highFiveData.count++;
                                    adapter.notifyHolderChanged(MilestoneAchievementViewHolder.this);
                                }

                                @Override
                                public void onFail() {

                                }
                            });
                }
            }
        });

        // The list of people who high-fived opens only when iLike or count is non-zero.
        highFiveCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (highFiveData.iLike != 0 || highFiveData.count != 0) {  // Open in HighFivesActivity
                    HighFivesActivity.startActivity(context, highFiveData, "Hi-5s");
                }
            }
        });


        setHighFiveText(highFiveData);
    }

    /**
     * Builds the summary line from count and iLike. maxNameLength is 1 when count is at least 1,
     * otherwise 0 or negative, which hides the count views. With iLike 1 the line starts "You",
     * otherwise with the first entry's first name and last-name initial. A count above 1 adds "
     * and count-1 other", with "s" when count-1 exceeds 1. Example: count 3 and iLike 1 gives "You
     * and 2 others"; count 2 and iLike 0 gives "<first name> <initial> and 1 other".
     */
    private void setHighFiveText(HighFiveData highFiveData) {

        int about = highFiveData.count;
        int userLikes = (highFiveData.iLike == 1) ? 1 : 0;
        int maxNameLength = Math.min(about, 1);
        boolean usesPlural = about > 1 ? true : false;
        String nameString = "";

        // Views are reset to VISIBLE first because a recycled holder may have had them set to GONE
        // by an earlier bind.
        highFiveCountImage.setVisibility(View.VISIBLE);
        highFiveCountImageBackground.setVisibility(View.VISIBLE);
        highFiveCountText.setVisibility(View.VISIBLE);

        if (maxNameLength > 0) {
            StringBuilder highFiveText = new StringBuilder();

            // concatenate string for high five names
            if (userLikes == 1) {
                highFiveText.append("You");
            } else {

                // An empty highFives list, or an empty last name (StringIndexOutOfBoundsException
                // is a subclass), is caught here. In that case the name is left out and only the "
                // and N other" part, if any, is shown.
                try {
                    String firstName = highFiveData.highFives.get(0).firstName;
                    String lastInitial = Character.toString(highFiveData.highFives.get(0).lastName.charAt(0));
                    firstName += " " + lastInitial;
                    highFiveText.append(firstName);
                } catch (IndexOutOfBoundsException e) {
                    highFiveText.append("");
                    Log.e(TAG, "failed to get first name and last name for milestone achievement");
                }

            }

            // concatenate additional follower name string
            if (usesPlural) {
                highFiveText.append(" and ");
                highFiveText.append(about - 1);
                highFiveText.append(" other");
                if ((about - maxNameLength > 1)) {
                    highFiveText.append("s");
                }
            }

            nameString = highFiveText.toString();


            highFiveCountText.setText(nameString);

        } else {
            highFiveCountImage.setVisibility(View.GONE);
            highFiveCountImageBackground.setVisibility(View.GONE);
            highFiveCountText.setVisibility(View.GONE);
        }
    }
}
