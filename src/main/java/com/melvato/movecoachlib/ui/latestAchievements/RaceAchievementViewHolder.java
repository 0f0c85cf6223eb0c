/*
 * Binds one race-achievement row of a RecyclerView. It fills in the athlete's name, team,
 * achievement text and two images, and wires taps to open the athlete's profile, a team
 * leaderboard fragment or the high-five list. The constructor looks up views and fonts once, while
 * setData runs on every bind, so it resets visibility, colours and listeners each time. Tapping
 * the high-five icon sends a give or take-back request. On success it updates the shared
 * HighFiveData and asks the adapter to rebind this holder, which redraws the count text through
 * setHighFiveText.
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

public class RaceAchievementViewHolder extends RecyclerView.ViewHolder {

    /**
     * Used as the log tag and as the tag of every fragment this row pushes into root_frame.
     */
    private static final String TAG = RaceAchievementViewHolder.class.getSimpleName();

    private TextView teamName;
    private TextView achievementText;
    private TextView userName;
    private ImageView userImage;
    private ImageView milestoneImage;
    private ImageView highFiveImage;
    private TextView highFiveLabel;
    private ImageView highFiveCountImage;
    private ImageView highFiveCountImageBackground;
    private TextView highFiveCountText;

    public RaceAchievementViewHolder(View itemView) {
        super(itemView);

        achievementText = (TextView) itemView.findViewById(R.id.achievement_text);
        teamName = (TextView) itemView.findViewById(R.id.team_name);
        userName = (TextView) itemView.findViewById(R.id.username);
        userImage= (ImageView) itemView.findViewById(R.id.user_image);
        milestoneImage = (ImageView) itemView.findViewById(R.id.milestone_image);
        highFiveImage = (ImageView) itemView.findViewById(R.id.high_five_image);
        highFiveCountImage = (ImageView) itemView.findViewById(R.id.high_five_count_image);
        highFiveCountImageBackground = (ImageView) itemView.findViewById(R.id.high_five_count_image_background);
        highFiveLabel = (TextView) itemView.findViewById(R.id.high_five_label);
        highFiveCountText= (TextView) itemView.findViewById(R.id.high_five_followers_text);

        FontManager.setTypeface(userName, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(achievementText, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(teamName, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(highFiveLabel, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(highFiveCountText, FontManager.OPENSANS_REGULAR);

    }

    /**
     * athleteId and highFiveData are dereferenced without null checks, so both must be non-null.
     * showExec picks the exec team name for display and takes precedence over isSubComp when the
     * team name is tapped. fragmentManager must own a container with id root_frame.
     */
    public void setData(final AchievementsRecyclerAdapter adapter, final Context context, String userNameString, String achievement, String teamNameString, String execTeamName, String profPic, String milestoneImageUrl, final String athleteId, final String execTeamId, final String officeId, final HighFiveData highFiveData, final String raceId, final boolean showExec, final FragmentManager fragmentManager, final boolean isSubComp) {

        if(showExec) {
            teamName.setText(execTeamName);
        } else {
            teamName.setText(teamNameString);
        }

        achievementText.setText(achievement);
        userName.setText(userNameString);

        // Both image paths are relative, so the API base URL is prefixed before Glide loads them.
        Glide.with(context).load(RuncoachAPI.getApiBaseUrl() + profPic).into(userImage);
        Glide.with(context).load(RuncoachAPI.getApiBaseUrl() + milestoneImageUrl).into(milestoneImage);
        userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PPOtherUsersProfileActivity.startActivity(context,athleteId);
            }
        });
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PPOtherUsersProfileActivity.startActivity(context,athleteId);
            }
        });

        // Each branch replaces root_frame and adds the transaction to the back stack, so Back
        // returns to the list. The exec and office branches do nothing when their id is null or
        // empty; the subcomp branch opens with officeId as given.
        teamName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(showExec) {
                    if(execTeamId != null && !execTeamId.isEmpty()) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.replace(R.id.root_frame, PPChallengesExecFragment.newInstance(execTeamId), TAG);
                        transaction.commit();
                    }
                } else if (isSubComp) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack(null);
                    transaction.replace(R.id.root_frame, PPChallengesSubcompFragment.newInstance(officeId), TAG);
                    transaction.commit();
                } else {
                    if(officeId != null && !officeId.isEmpty()) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.addToBackStack(null);
                        transaction.replace(R.id.root_frame, PPChallengesOfficeFragment.newInstance(officeId), TAG);
                        transaction.commit();
                    }
                }

            }
        });

        // Case-insensitive match against the signed-in user hides the high-five controls on the
        // user's own achievements. INVISIBLE rather than GONE keeps the space they take in the
        // row.
        if (athleteId.equalsIgnoreCase(SharedPrefs.getUser().userId)) {
            highFiveImage.setVisibility(View.INVISIBLE);
            highFiveLabel.setVisibility(View.INVISIBLE);
        } else {
            highFiveImage.setVisibility(View.VISIBLE);
            highFiveLabel.setVisibility(View.VISIBLE);
        }

        // The icon and label colour show whether the current user has already given a high five
        // (iLike == 1).
        if (highFiveData.iLike == 1) {
            highFiveImage.setImageResource(R.drawable.high_five_active);
            highFiveLabel.setTextColor(App.getContext().getResources().getColor(R.color.runcoach_light_blue));
        } else {
            highFiveImage.setImageResource(R.drawable.high_five_not_active);
            highFiveLabel.setTextColor(App.getContext().getResources().getColor(R.color.runcoach_mid_light_gray));
        }

        highFiveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // iLike is read at tap time and changed only by the success callbacks, so after
                // each successful request the next tap does the opposite. On failure nothing is
                // updated and the icon stays as it was.
                if (highFiveData.iLike == 1) {
                    new UnHighFiveUser().execute(athleteId, "race", raceId, new UnHighFiveUser.Callback() {
                        @Override
                        public void onSuccess() {
                            highFiveData.iLike = 0;
                            highFiveData.count--;
                            // Rebinding through the adapter redraws the icon, label colour and
                            // count text from the updated data.
                            adapter.notifyHolderChanged(RaceAchievementViewHolder.this);

                        }

                        @Override
                        public void onFail() {

                        }
                    });
                } else {
                    new HighFiveUser().execute(athleteId, "race", raceId, new HighFiveUser.Callback() {
                        @Override
                        public void onSuccess() {
                            highFiveData.iLike = 1;
                            highFiveData.count++;
                            adapter.notifyHolderChanged(RaceAchievementViewHolder.this);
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
            public void onClick(View view) {
                // The list opens unless there are no high fives at all and the user hasn't given
                // one.
                if (!(highFiveData.iLike == 0 && highFiveData.count == 0)) {
                    HighFivesActivity.startActivity(context, highFiveData, "Hi-5s");
                }
            }
        });

        Log.i(TAG, "setting high five text for " + userNameString);
        Log.i(TAG, "count = " + highFiveData.count + " and arraysize = " + highFiveData.highFives.size());
        setHighFiveText(highFiveData);
    }

    /**
     * Shows either "You" or the first giver's first name plus last initial, then " and N other(s)"
     * for the rest. Example: count 3 with iLike 1 caps count to 1, sets last to true and gives
     * "You and 2 others". Count 2 with iLike 0 gives "<first> <initial> and 1 other". Count 1
     * shows just the name, and count 0 hides all three count views.
     */
    private void setHighFiveText(HighFiveData highFiveData) {

        int likeCount = highFiveData.count;
        // Capped at 1 because at most one name is shown; it is 0 or less only when count is.
        int count = Math.min(highFiveData.count,1);
        boolean like = (highFiveData.iLike == 1);
        boolean last = likeCount > count;

        // show the count views by default; they are hidden again when nobody has given a high five
        highFiveCountImage.setVisibility(View.VISIBLE);
        highFiveCountImageBackground.setVisibility(View.VISIBLE);
        highFiveCountText.setVisibility(View.VISIBLE);

        if (count > 0) {

            // set text
            String name = "";
            if (like) {
                name = "You";
            } else {
                // An empty highFives list, or an empty lastName (StringIndexOutOfBoundsException
                // is a subclass), is caught and logged, leaving name as the empty string.
                try {
                    name = highFiveData.highFives.get(0).firstName + " " + highFiveData.highFives.get(0).lastName.charAt(0);
                } catch (IndexOutOfBoundsException e) {
                    Log.e(TAG, "failed to get first name and last name for milestone achievement");
                }
            }

            String text = name;
            if (last) {
                // One giver is named, so likeCount - 1 are counted as others, and the "s" is added
                // only when that number is above 1.
                text += " and " + (likeCount - 1) + " other" + ((likeCount - count > 1) ? "s" : "");
            }
            highFiveCountText.setText(text);

        } else {

            highFiveCountImage.setVisibility(View.GONE);
            highFiveCountImageBackground.setVisibility(View.GONE);
            highFiveCountText.setVisibility(View.GONE);

        }
    }
}
