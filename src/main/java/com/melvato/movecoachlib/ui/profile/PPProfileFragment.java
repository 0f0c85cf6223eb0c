/*
 * Shows the signed-in user's profile. onCreateView looks up the widgets and wires the tab buttons,
 * then onViewCreated calls getDataForCurrentUser, which subscribes to four repository streams on
 * the io scheduler and handles results on the main thread. Each handler passes its value to
 * setters that fill sections: header, goal, weekly/monthly pager and personal bests from the
 * profile; personal stats, milestones and challenge totals from the stats; and the follow list
 * from two user lists. Recent workouts are read synchronously from local storage, and three
 * sections page through ProfilePagerAdapter with a CirclePageIndicator. The repository
 * subscriptions live in dataSubscription, which is cleared in onPause and refilled in onResume
 * when empty.
 */
package com.melvato.movecoachlib.ui.profile;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.CompletedWorkout;
import com.melvato.movecoachlib.model.FollowersSummary;
import com.melvato.movecoachlib.model.MilestoneSchedule;
import com.melvato.movecoachlib.model.PPUserFullProfile;
import com.melvato.movecoachlib.model.PPUserFullStats;
import com.melvato.movecoachlib.model.PersonalBest;
import com.melvato.movecoachlib.repository.CompletedWorkoutRepository;
import com.melvato.movecoachlib.repository.FetchFollowersSummary;
import com.melvato.movecoachlib.repository.FetchUserFullProfile;
import com.melvato.movecoachlib.repository.FetchUserFullStats;
import com.melvato.movecoachlib.repository.FollowersRepository;
import com.melvato.movecoachlib.repository.FollowingRepository;
import com.melvato.movecoachlib.repository.UserFullProfileRepository;
import com.melvato.movecoachlib.repository.UserFullStatsRepository;
import com.melvato.movecoachlib.ui.PPBaseFragment;
import com.melvato.movecoachlib.ui.PPSeeAllMilestonesActivity;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.MeasureUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * PPProfileFragment - the app's main profile page.
 **/

public class PPProfileFragment extends PPBaseFragment {

    private static final String TAG = "PPProfileFragment";

    /**
     * Values for the followers/following flag. They are passed to
     * PPProfileFollowersFragment.newInstance and compared with the boolean saved under
     * KEY_SHOW_FOLLOWING, where true means the following tab was selected.
     */
    private static final boolean FOLLOWING = true;
    private static final boolean FOLLOWERS = false;

    private TextView mName;
    private TextView mAthleteType;
    private TextView mAthleteLocation;
    private ImageView mProfileImage;
    private View mLatestStats;
    private View mMilestones;
    private View mRecentWorkouts;
    /**
     * Assigned in setRecentWorkouts before initRecentWorkoutsAdapter reads its layout params, so
     * that order must be kept.
     */
    private ViewPager workoutsViewPager;
    private View mPersonalStats;
    private LinearLayout mPersonalStatsList; // Add more TV to this as needed
    private View mFollowers;
    private View mGoals;
    private TextView mGoalName;
    private TextView mGoalInfo;
    private TextView mYourContributionTitle;
    private TextView mYourContributionValue;
    private TextView mCompanyContributionTitle;
    private TextView mCompanyContributionValue;
    private TextView mChallengeStatsTitle;
    private TextView mPersonalStatsTitle;
    private TextView mFollowersTitle;
    private Button mFollowersButton;
    private Button mFollowingButton;
    private Button mWeeklyStatsButton;
    private Button mMonthlyStatsButton;
    private TextView mMilestoneSeeAll;
    private ImageView mMilestoneBadgeLeft;
    private ImageView mMilestoneBadgeRight;
    private ImageView mMilestoneBadgeCenter;
    private TextView mMilestoneTextTop;
    private TextView mMilestoneTextBottom;
    private View mMilestoneContainer;
    private ImageView mMilestoneArrow;
    /**
     * Hidden in onCreateView when app_type is "runcoach"; in that case onGetFullUserStats also
     * skips filling it.
     */
    private LinearLayout mChallengeStatsContainer;

    /**
     * Whole personal bests section; setPersonalBests switches it between GONE and VISIBLE
     * depending on whether any entries exist.
     */
    private View personalBestsContainer;
    private TextView personalBestsTitle;
    private ViewPager personalBestsPager;

    /**
     * Bundle key for the selected follow tab. A missing key reads as false, which leaves the
     * followers tab selected.
     */
    private static final String KEY_SHOW_FOLLOWING = "KEY_SHOW_FOLLOWING";

    private View mProfileView;

    /**
     * Last profile received, read by the weekly/monthly buttons to rebuild the stats pager. It
     * starts as a default instance so those buttons have an object to read before data arrives,
     * and onGetUserProfile replaces it.
     */
    private PPUserFullProfile userFullProfile = new PPUserFullProfile();

    /**
     * Latest follower and following lists. They start empty rather than null because
     * setFollowUiVisibility reads both sizes whenever either list is drawn.
     */
    private ArrayList<FollowersSummary.FollowUser> followers = new ArrayList<FollowersSummary.FollowUser>();
    private ArrayList<FollowersSummary.FollowUser> following = new ArrayList<FollowersSummary.FollowUser>();

    /**
     * The fetch* objects start requests whose callbacks in this class do nothing; only the
     * repositories' streams feed what the screen displays.
     */
    private FetchFollowersSummary fetchFollowersSummary = new FetchFollowersSummary();
    private FollowersRepository followersRepository = new FollowersRepository();
    private FollowingRepository followingRepository = new FollowingRepository();
    private FetchUserFullStats fetchUserFullStats = new FetchUserFullStats();
    private FetchUserFullProfile fetchUserFullProfile = new FetchUserFullProfile();
    private UserFullStatsRepository userFullStatsRepository = new UserFullStatsRepository();
    private UserFullProfileRepository userFullProfileRepository = new UserFullProfileRepository();

    /**
     * It is cleared in onPause. clear() unsubscribes everything but keeps the composite usable,
     * and subscriptions are added again in onResume, or when the view is created again.
     */
    private CompositeSubscription dataSubscription = new CompositeSubscription();

    /**
     * Android recreates fragments through a public no-argument constructor, so it must stay even
     * though it is empty.
     */
    public PPProfileFragment() {
    }

    /**
     * onCreateView - Setup view, listeners and fonts
     *
     * @param inflater {@link LayoutInflater}
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Resolve view
        View root = inflater.inflate(R.layout.fragment_ppprofile, container, false);
        mProfileView = root.findViewById(R.id.profile);
        mProfileImage = (ImageView) root.findViewById(R.id.profile_pic);
        mName = (TextView) root.findViewById(R.id.name);
        mAthleteType = (TextView) root.findViewById(R.id.athlete_type);
        mAthleteLocation = (TextView) root.findViewById(R.id.athlete_location);
        mLatestStats = root.findViewById(R.id.stats_wrapper);
        mMilestones = root.findViewById(R.id.milestones_wrapper);
        mRecentWorkouts = root.findViewById(R.id.recent_workouts_wrapper);
        mPersonalStats = root.findViewById(R.id.personal_stats_wrapper);
        mFollowers = root.findViewById(R.id.followers_wrapper);
        mGoals = root.findViewById(R.id.goals_wrapper);
        mGoalName = (TextView) root.findViewById(R.id.goal_name);
        mGoalInfo = (TextView) root.findViewById(R.id.goal_info);
        mYourContributionTitle = (TextView) root.findViewById(R.id.stats_your_contribution_title);
        mYourContributionValue = (TextView) root.findViewById(R.id.stats_your_contribution_value);
        mCompanyContributionTitle = (TextView) root.findViewById(R.id.stats_company_contribution_title);
        mCompanyContributionValue = (TextView) root.findViewById(R.id.stats_company_contribution_value);
        mChallengeStatsTitle = (TextView) root.findViewById(R.id.challenge_stats_title);
        mPersonalStatsTitle = (TextView) root.findViewById(R.id.personal_stats_title);
        mPersonalStatsList = (LinearLayout) root.findViewById(R.id.personal_stats_list);
        mFollowersTitle = (TextView) root.findViewById(R.id.followers_title);
        mFollowersButton = (Button) root.findViewById(R.id.followers_button);
        mFollowingButton = (Button) root.findViewById(R.id.following_button);
        mWeeklyStatsButton = (Button) root.findViewById(R.id.weekly_button);
        mMonthlyStatsButton = (Button) root.findViewById(R.id.monthly_button);
        mMilestoneSeeAll = (TextView) root.findViewById(R.id.milestones_see_all_button);
        mMilestoneBadgeLeft = (ImageView) root.findViewById(R.id.milestone_left_badge);
        mMilestoneBadgeRight = (ImageView) root.findViewById(R.id.milestone_right_badge);
        mMilestoneBadgeCenter = (ImageView) root.findViewById(R.id.milestone_keep_going_badge);
        mMilestoneTextTop = (TextView) root.findViewById(R.id.milestone_progress_distance);
        mMilestoneTextBottom = (TextView) root.findViewById(R.id.milestone_progress_unit);
        mMilestoneContainer = root.findViewById(R.id.milestone_progress_container);
        mMilestoneArrow = (ImageView) root.findViewById(R.id.milestone_arrow);
        mChallengeStatsContainer = (LinearLayout) root.findViewById(R.id.challenge_stats_container);
        Button profilePicButton = (Button) root.findViewById(R.id.profile_pic_button);

        // findViewById is generic here, so the title and container need no cast.
        personalBestsTitle = root.findViewById(R.id.personal_bests_title);
        personalBestsContainer = root.findViewById(R.id.personal_bests_wrapper);
        personalBestsPager = (ViewPager) root.findViewById(R.id.personal_bests_pager);

        // hide the challenge stats if this is a runcoach app
        if(getString(R.string.app_type).equals("runcoach")) {
            mChallengeStatsContainer.setVisibility(View.GONE);
        }


        // The cast requires this fragment to be hosted by PPMainActivity. The activity is asked to
        // prompt for a new picture, using the stored user's token.
        profilePicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PPMainActivity mainActivity = (PPMainActivity)getActivity();
                mainActivity.promptSetProfilePic(SharedPrefs.getUser().userToken);
            }
        });

        // Tapping the goal name opens the goals view. This includes the fallback prompt shown when
        // there is no goal.
        mGoalName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PPMainActivity mainActivity = (PPMainActivity)getActivity();
                mainActivity.navigateToGoalsView();
            }
        });

        mMilestoneSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PPSeeAllMilestonesActivity.startActivity(getContext(),null);
            }
        });

        // Switching tabs redraws from the cached list rather than fetching again. setFollowers
        // replaces the list fragment only because this button was just selected.
        mFollowersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFollowersButton.setSelected(true);
                mFollowingButton.setSelected(false);
                if(followers != null)
                    setFollowers(followers);
            }
        });
        mFollowingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFollowersButton.setSelected(false);
                mFollowingButton.setSelected(true);
                if(following != null)
                    setFollowing(following);
            }
        });
        // Followers is the default tab; the saved-state check below can override it before any
        // data arrives.
        mFollowersButton.setSelected(true);
        mFollowingButton.setSelected(false);

        // The tab choice must be restored here, before the follow streams deliver, because
        // setFollowers and setFollowing read isSelected() to decide which list to draw.
        if (savedInstanceState != null) {
            // Restore whether following or followers was selected
            if (savedInstanceState.getBoolean(KEY_SHOW_FOLLOWING) == FOLLOWING) {
                mFollowersButton.setSelected(false);
                mFollowingButton.setSelected(true);
            }
        }

        // Each weekly/monthly tap builds a new adapter from userFullProfile, so the stats pager
        // goes back to its first page.
        mWeeklyStatsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWeeklyStatsButton.setSelected(true);
                mMonthlyStatsButton.setSelected(false);
                if(userFullProfile != null)
                    setWeeklyMonthlyStats(userFullProfile, true);
            }
        });
        mMonthlyStatsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWeeklyStatsButton.setSelected(false);
                mMonthlyStatsButton.setSelected(true);
                if(userFullProfile != null)
                    setWeeklyMonthlyStats(userFullProfile, false);
            }
        });
        // Weekly is the default, matching the weekly argument passed in onGetUserProfile. This
        // choice is not saved in onSaveInstanceState.
        mWeeklyStatsButton.setSelected(true);
        mMonthlyStatsButton.setSelected(false);

        // Set fonts
        FontManager.setTypeface(mName, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(mAthleteType, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(mLatestStats, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(mMilestones, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(mRecentWorkouts, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(mGoals, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(mGoalName, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(mGoalInfo, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(mYourContributionTitle, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(mYourContributionValue, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(mCompanyContributionTitle, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(mCompanyContributionValue, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(mChallengeStatsTitle, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(mPersonalStatsTitle, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(mFollowersTitle, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(mFollowersButton, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(mFollowingButton, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(mMilestoneSeeAll, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(mAthleteLocation, FontManager.OPENSANS_REGULAR);

        FontManager.setTypeface(personalBestsTitle, FontManager.OPENSANS_SEMIBOLD);

        return root;
    }

    /**
     * Data loading waits until now because the setters call getView(), which is still null while
     * onCreateView runs. Nothing loads when no user is stored.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup subscriber for View{} data calls
        if (SharedPrefs.getUser() != null) {
            getDataForCurrentUser();
        }
    }

    /**
     * Sets the subscriptions cleared in onPause up again when the view was kept.
     */
    @Override
    public void onResume() {
        super.onResume();

        // After onViewCreated has subscribed, hasSubscriptions() is true, so the first onResume
        // does not subscribe a second time. Only after onPause's clear() does a resume subscribe
        // again.
        if (!dataSubscription.hasSubscriptions() && SharedPrefs.getUser() != null) {
            getDataForCurrentUser();
        }
    }

    /**
     * clear() unsubscribes the repository streams, so their handlers stop updating views while
     * paused. The fetch* requests are not held in dataSubscription and are not cancelled here.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Reset data subscriptions
        dataSubscription.clear();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves true when the following tab is selected; onCreateView compares this with FOLLOWING
        // on restore.
        outState.putBoolean(KEY_SHOW_FOLLOWING, mFollowingButton.isSelected());
    }

    /**
     * Subscribes to the four repository streams, then loads local workouts and starts the three
     * fetches. Every handler runs on the main thread and ignores null values, and errors are only
     * printed. It must run after the view exists, since fetchLocalWorkouts and the setters use
     * getView().
     */
    private void getDataForCurrentUser() {

        // Get user stats for user of logged in type
        dataSubscription.add(userFullStatsRepository.get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PPUserFullStats>() {
                    @Override
                    public void call(PPUserFullStats userFullStats) {
                        if (userFullStats != null) {
                            onGetFullUserStats(userFullStats);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                }));

        // Get user profile for user of logged in type
        dataSubscription.add(userFullProfileRepository.get()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PPUserFullProfile>() {
                    @Override
                    public void call(PPUserFullProfile userFullProfile) {
                        if (userFullProfile != null) {
                            onGetUserProfile(userFullProfile);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                }));

        // Get followers
        dataSubscription.add(followersRepository.rXgetAllFollowers()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<FollowersSummary.FollowUser>>() {
                    @Override
                    public void call(List<FollowersSummary.FollowUser> followUserList) {
                        if (followUserList != null) {
                            // The field is assigned before setFollowers so setFollowUiVisibility
                            // sees the new size. setFollowers gets its own new list, separate from
                            // the stored one.
                            followers = new ArrayList<>(followUserList);
                            setFollowers(new ArrayList<>(followUserList));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                }));

        // Get following
        dataSubscription.add(followingRepository.rXgetAllFollowing()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<FollowersSummary.FollowUser>>() {
                    @Override
                    public void call(List<FollowersSummary.FollowUser> followUserList) {
                        if (followUserList != null) {
                            following = new ArrayList<>(followUserList);
                            // Same order as the followers handler: the field first, then a
                            // separate list to setFollowing.
                            setFollowing(new ArrayList<>(followUserList));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                }));

        // Runs synchronously on the calling main thread, unlike the streams above.
        fetchLocalWorkouts();

        // These three fetch results are discarded here; only the repository streams above update
        // the screen.
        fetchUserProfile();
        fetchUserStats();
        fetchFollowers();
    }

    private void fetchFollowers() {
        // Requests a follower summary for the stored user, passing the saved summary timestamp as
        // a string. Both handlers return without acting, and this subscription is not added to
        // dataSubscription.
        fetchFollowersSummary.execute(true,
                SharedPrefs.getUser().userId,
                String.valueOf(SharedPrefs.getFollowerSummaryTimestamp()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowersSummary>() {
                    @Override
                    public void call(FollowersSummary followersSummary) {
                        return;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        return;
                    }
                });
    }

    /**
     * The callbacks are empty: this call only starts the request, and its result is not read here.
     */
    private void fetchUserStats() {
        fetchUserFullStats.execute(new FetchUserFullStats.Callback() {
            @Override
            public void onSuccess(PPUserFullStats userFullStats) {
                // no op
            }

            @Override
            public void onError(FetchUserFullStats.Error error) {
                // no op
            }
        });
    }

    /**
     * Same pattern as fetchUserStats: the request is started and both callbacks do nothing.
     */
    private void fetchUserProfile() {
        fetchUserFullProfile.execute(new FetchUserFullProfile.Callback() {
            @Override
            public void onSuccess(PPUserFullProfile userFullProfile) {
                // no op
            }

            @Override
            public void onError(FetchUserFullProfile.Error error) {
                // no op
            }
        });
    }

    /**
     * Reads up to the 12 most recent completed workouts; at three per page that is at most four
     * pages.
     */
    private void fetchLocalWorkouts() {
        CompletedWorkoutRepository repo = new CompletedWorkoutRepository();
        ArrayList<CompletedWorkout> recentWorkouts = repo.getLastNCompletedWorkouts(12);
        setRecentWorkouts(recentWorkouts);
    }

    /**
     * Personal stats and milestones always update. Challenge totals update only when app_type is
     * not "runcoach", matching the container hidden in onCreateView.
     */
    private void onGetFullUserStats(PPUserFullStats userFullStats) {
        setPersonalStats(userFullStats.personStats);
        setMilestoneStats(userFullStats.milestoneSchedule);
        if(!getString(R.string.app_type).equals("runcoach"))
            setChallengeStats(userFullStats.companyStats);
    }

    /**
     * Stores the profile for the weekly/monthly buttons, then fills the header, stats pager, goal
     * and personal bests.
     */
    private void onGetUserProfile(PPUserFullProfile userFullProfile) {
        this.userFullProfile = userFullProfile;
        // Upper-cases only the first letter of each name: "jane" and "doe" become "Jane Doe". The
        // rest of each name is kept as given, and each name needs at least one character.
        mName.setText(userFullProfile.firstName.substring(0, 1).toUpperCase() + userFullProfile.firstName.substring(1) + " "
                + userFullProfile.lastName.substring(0, 1).toUpperCase() + userFullProfile.lastName.substring(1));
        mAthleteLocation.setText(userFullProfile.location);
        String athleteType = userFullProfile.athleteType;
        mAthleteType.setText(athleteType);
        // The placeholder chosen by updateProfilePic comes from the stored user's athlete type,
        // not from this profile's.
        updateProfilePic(userFullProfile.image);

        mPersonalStatsTitle.setText(getString(R.string.profile_personal_stats, userFullProfile.firstName));

        // Draws weekly stats for each profile received.
        setWeeklyMonthlyStats(userFullProfile, true);

        if (userFullProfile.goal != null) {
            mGoalName.setText(userFullProfile.goal.name);

            // An empty distance string selects the date-only text; any other value is shown
            // together with the date.
            if (userFullProfile.goal.distance.equals("")) {
                mGoalInfo.setText(getString(R.string.profile_current_goal_info_no_distance,
                        userFullProfile.goal.dateFormatted));
            } else {
                mGoalInfo.setText(getString(R.string.profile_current_goal_info,
                        userFullProfile.goal.distance,
                        userFullProfile.goal.dateFormatted));
            }
        } else {
            // Fixed text, not a string resource. The click listener on mGoalName still opens the
            // goals view from here.
            mGoalName.setText("Tap here to set a new goal");
        }

        // Personal bests come from the profile, not the stats, so they refresh whenever a profile
        // arrives.
        setPersonalBests(userFullProfile);
    }

    /**
     * Pairs personal bests two per page. For example, 5 entries give pages (1,2), (3,4) and
     * (5,null). A null or empty list hides the whole section, and a later list shows it again.
     */
    private void setPersonalBests(PPUserFullProfile userFullProfile){

        if(userFullProfile.personalBests == null || userFullProfile.personalBests.isEmpty()){

            personalBestsContainer.setVisibility(View.GONE);
            return;
        }
        personalBestsContainer.setVisibility(View.VISIBLE);

        // getChildFragmentManager makes this fragment the owner of the page fragments.
        ProfilePagerAdapter pagerAdapter = new ProfilePagerAdapter(getChildFragmentManager());
        PersonalBest firstPB = null;
        PersonalBest secondPB = null;
        // firstPB fills first and secondPB second. Once both are set, a page is added and both are
        // reset, so at most one entry remains after the loop.
        for(PersonalBest pb : userFullProfile.personalBests){

            if(firstPB == null){
                firstPB = pb;
            }else if(secondPB == null){
                secondPB = pb;
            }

            if(firstPB != null && secondPB != null){
                PPProfilePersonalBestsFragment fragment = PPProfilePersonalBestsFragment.newInstance(String.valueOf(firstPB.raceTime),
                        String.valueOf(firstPB.raceName),
                        String.valueOf(firstPB.raceDateFormat),
                        String.valueOf(firstPB.distanceName),
                        String.valueOf(secondPB.raceTime),
                        String.valueOf(secondPB.raceName),
                        String.valueOf(secondPB.raceDateFormat),
                        String.valueOf(secondPB.distanceName));

                pagerAdapter.addFragment(fragment);
                firstPB = null;
                secondPB = null;
            }
        }

        // if we didn't add two in the for each loop (didn't add the last one)
        if(firstPB != null){
            // The odd last entry gets a page whose last four arguments are null.
            PPProfilePersonalBestsFragment fragment = PPProfilePersonalBestsFragment.newInstance(String.valueOf(firstPB.raceTime),
                    String.valueOf(firstPB.raceName),
                    String.valueOf(firstPB.raceDateFormat),
                    String.valueOf(firstPB.distanceName),
                    null, null, null, null);
            pagerAdapter.addFragment(fragment);
        }

        // A new adapter is built on each call, replacing any earlier pages, and the indicator is
        // bound again starting at page 0.
        personalBestsPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        // getView() must be non-null here. That holds because profiles reach this method only
        // through subscriptions made once the view exists.
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) getView().findViewById(R.id.personal_bests_cpi);
        circlePageIndicator.setViewPager(personalBestsPager, 0);
    }

    private void setMilestoneStats(MilestoneSchedule milestoneSchedule) {

        // Without a current milestone image, the section is left exactly as it was.
        if (milestoneSchedule.getCurrentMilestoneImageURI() == null) return;

        // Current-only mode shows just the centered current badge and hides the two-badge progress
        // layout.
        if (milestoneSchedule.isCurrentMilestoneOnly()) {
            mMilestoneBadgeRight.setVisibility(View.GONE);
            mMilestoneBadgeLeft.setVisibility(View.GONE);
            mMilestoneTextTop.setVisibility(View.GONE);
            mMilestoneTextBottom.setVisibility(View.GONE);
            mMilestoneArrow.setVisibility(View.GONE);
            mMilestoneBadgeCenter.setVisibility(View.VISIBLE);

            // Image URIs are relative: each is appended to the API base URL.
            com.bumptech.glide.Glide.with(getContext()).load(RuncoachAPI.getApiBaseUrl() + milestoneSchedule.getCurrentMilestoneImageURI())
                .into(mMilestoneBadgeCenter);
        } else {
            com.bumptech.glide.Glide.with(getContext()).load(RuncoachAPI.getApiBaseUrl() + milestoneSchedule.getCurrentMilestoneImageURI())
                .into(mMilestoneBadgeLeft);
            com.bumptech.glide.Glide.with(getContext()).load(RuncoachAPI.getApiBaseUrl() + milestoneSchedule.getNextMilestoneImageURI())
                .into(mMilestoneBadgeRight);
            // Expected as a value and a unit separated by a space. For example, "12.5 miles"
            // splits into "12.5" on top and "miles" below. The limit of 2 keeps any further spaces
            // inside the unit part.
            String distanceToNext = milestoneSchedule.getDistanceToNext();

            // Split into the value and its unit
            String[] prTextArray = distanceToNext.split(" ", 2);
            mMilestoneTextTop.setText(prTextArray[0]);
            mMilestoneTextBottom.setText(prTextArray[1]);
        }
    }

    private void setChallengeStats(PPUserFullStats.CompanyStats companyStats) {
        // The unit name in the title follows the stored user's metric setting, while the two
        // values go through MeasureUtils.formatDistance.
        mChallengeStatsTitle.setText(getString(
                R.string.profile_challenge_stats,
                (SharedPrefs.getUser().useMetric() ? "Kilometers" : "Miles")));
        mYourContributionValue.setText(MeasureUtils.formatDistance(companyStats.personal));
        mCompanyContributionValue.setText(MeasureUtils.formatDistance(companyStats.total));
    }

    /**
     * Singular only for exactly 1: 1.0 gives "km" or "mile", while 0.5 or 2 give "kms" or "miles".
     * For 0 the label is still built, but setPersonalStat then drops the row.
     */
    private String getFormattedStatUnit(double distance) {
        if (SharedPrefs.getUser().useMetric()) {
            return distance == 1 ? "km" : "kms";
        } else {
            return distance == 1 ? "mile" : "miles";
        }
    }

    /**
     * Rebuilds the list from scratch on every call. Rows appear in call order, and any row whose
     * value is zero is skipped, so the list can end up empty.
     */
    private void setPersonalStats(PPUserFullStats.PersonStats personalStats) {
        mPersonalStatsList.removeAllViews();

        // Runcoach builds add a total-distance row first. This check uses App.isRuncoach() rather
        // than the app_type string.
        if(App.isRuncoach()){
            setPersonalStat(getString(R.string.fa_road),
                    personalStats.totalDistance,
                    getFormattedStatUnit(personalStats.totalDistance) + " logged");
        }

        setPersonalStat(getString(R.string.fa_bullseye),
                personalStats.steppedMiles,
                getFormattedStatUnit(personalStats.steppedMiles) + " stepped");

        setPersonalStat(getString(R.string.fa_road),
                personalStats.runMiles,
                getFormattedStatUnit(personalStats.runMiles) + " ran");

        setPersonalStat(getString(R.string.fa_road),
                personalStats.walkMiles,
                getFormattedStatUnit(personalStats.walkMiles) + " walked");

        setPersonalStat(getString(R.string.fa_bicycle),
                personalStats.bikeMiles,
                getFormattedStatUnit(personalStats.bikeMiles) + " cycled");

        setPersonalStat(getString(R.string.fa_life_ring),
                personalStats.swimMiles,
                getFormattedStatUnit(personalStats.swimMiles) + " swam");

        setPersonalStat(getString(R.string.fa_tachometer),
                personalStats.workouts,
                "workouts logged");

        setPersonalStat(getString(R.string.fa_trophy),
                personalStats.milestones,
                "total milestones");

        setPersonalStat(getString(R.string.fa_database),
                personalStats.points,
                "points earned");

        // When every value is zero, no rows were added, so a centered "Keep Moving" placeholder is
        // added instead.
        if (mPersonalStatsList.getChildCount() == 0) {
            TextView keepMoving = new TextView(getContext());
            keepMoving.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // 16dp of extra top padding, in pixels
            final float scale = getContext().getResources().getDisplayMetrics().density;
            // Converts 16dp to pixels with rounding. At density 2.0, 16 * 2.0 + 0.5 = 32.5, which
            // casts to 32 px; at 1.5 it is 24.5, giving 24 px.
            int pixels = (int) (16 * scale + 0.5f);

            keepMoving.setPadding(keepMoving.getPaddingLeft(),keepMoving.getPaddingTop() + pixels,
                    keepMoving.getPaddingRight(), keepMoving.getPaddingBottom());


            keepMoving.setText("Keep Moving");
            keepMoving.setGravity(Gravity.CENTER);
            keepMoving.setTextSize(12);
            keepMoving.setTextColor(getContext().getResources().getColor(R.color.runcoach_mid_light_gray));
            FontManager.setTypeface(keepMoving, FontManager.OPENSANS_BOLD);
            mPersonalStatsList.addView(keepMoving, mPersonalStatsList.getChildCount());
        }
    }

    /**
     * Adds one row: the icon-font glyph goes on the bullet, and the text is the value formatted to
     * one decimal, a space, then the label. A value of exactly zero adds nothing.
     */
    private void setPersonalStat(String iconFontAwesome, double value, String measurement){
        if (value == 0) return;

        // Inflate personal stats item
        View item = View.inflate(getContext(), R.layout.row_personal_stats, null);

        Button bullet = (Button) item.findViewById(R.id.personal_stats_bullet);
        bullet.setText(iconFontAwesome);
        TextView valueText = (TextView) item.findViewById(R.id.personal_stat_value);
        valueText.setText(MeasureUtils.formatDistanceOneDecimal(value) + " " + measurement);

        FontManager.setTypeface(bullet, FontManager.FONTAWESOME);
        FontManager.setTypeface(valueText, FontManager.OPENSANS_BOLD);

        // Insert item
        mPersonalStatsList.addView(item, mPersonalStatsList.getChildCount());
    }

    private void setRecentWorkouts(ArrayList<CompletedWorkout> completedWorkouts) {

        // The pager field is set first because initRecentWorkoutsAdapter changes its layout
        // params.
        workoutsViewPager = ((ViewPager) getView().findViewById(R.id.recent_workouts_pager));

        ProfilePagerAdapter statsFragmentAdapter = initRecentWorkoutsAdapter(completedWorkouts);
        workoutsViewPager.setAdapter(statsFragmentAdapter);
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) getView().findViewById(R.id.recent_workouts_cpi);
        circlePageIndicator.setViewPager(workoutsViewPager, 0);
    }

    private void setWeeklyMonthlyStats(PPUserFullProfile userFullProfile, boolean weekly) {
        // Looked up on every call, so the view must exist; the button taps and onGetUserProfile
        // both run after that.
        ViewPager profileStatsViewPager = ((ViewPager) getView().findViewById(R.id.stats_pager));

        ProfilePagerAdapter statsFragmentAdapter = initStatsAdapter(userFullProfile, weekly);
        profileStatsViewPager.setAdapter(statsFragmentAdapter);
        statsFragmentAdapter.notifyDataSetChanged();
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator) getView().findViewById(R.id.stats_cpi);
        circlePageIndicator.setViewPager(profileStatsViewPager, 0);
    }

    private void setFollowers(ArrayList<FollowersSummary.FollowUser> followers) {
        setFollowUiVisibility();
        // Only the selected tab's list is drawn. A list for the other tab stays in its field and
        // is drawn when that tab's button is tapped.
        if(mFollowersButton.isSelected()) {
            // Plural suffix except for exactly one: 0 gives "0 FOLLOWERS", 1 gives "1 FOLLOWER"
            // and 5 gives "5 FOLLOWERS".
            mFollowersTitle.setText(followers.size() + " FOLLOWER" + (followers.size() <= 1 && followers.size() != 0 ? "" : "S"));
            // replace removes whichever follow list fragment is in the container, so only one is
            // attached at a time.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.followers_container,
                            PPProfileFollowersFragment.newInstance(followers, FOLLOWERS, true, null))
                    .commit();
        }
    }
    private void setFollowing(ArrayList<FollowersSummary.FollowUser> following) {
        setFollowUiVisibility();
        if(mFollowingButton.isSelected()) {
            // The label has no plural form, e.g. "3 FOLLOWING".
            mFollowersTitle.setText(following.size() + " FOLLOWING");
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.followers_container,
                            PPProfileFollowersFragment.newInstance(following, FOLLOWING, true, null))
                    .commit();
        }
    }

    /**
     * The section stays visible while either list is non-empty. It reads both fields, not only the
     * list its caller is drawing.
     */
    private void setFollowUiVisibility() {
        boolean hasFollowers = followers.size() != 0 || following.size() != 0;
        if (hasFollowers) {
            mFollowers.setVisibility(View.VISIBLE);
        } else {
            mFollowers.setVisibility(View.GONE);
        }
    }

    /**
     * Builds three pages for the chosen period: main distance, other distance, then workout
     * counts. Each page compares the current period with the previous one. isFirstWeek true
     * selects the weekly fields and this/last week labels; false selects the monthly ones.
     */
    private ProfilePagerAdapter initStatsAdapter(PPUserFullProfile userFullProfile, boolean isFirstWeek) {
        String thisWeek = getString(R.string.profile_this_week);
        String lastWeek = getString(R.string.profile_last_week);
        String thisMonth = getString(R.string.profile_this_month);
        String lastMonth = getString(R.string.profile_last_month);

        userFullProfile.useMetric();

        ProfilePagerAdapter adapter = new ProfilePagerAdapter(getChildFragmentManager());

        if (isFirstWeek) {
            // Weekly data
            adapter.addFragment(PPProfileStatsFragment.newInstance(
                    getString(R.string.profile_weekly_stats, userFullProfile.athleteVerb, userFullProfile.displayUnits),
                    MeasureUtils.formatDistance(userFullProfile.weeklyCurrentMiles), thisWeek,
                    MeasureUtils.formatDistance(userFullProfile.weeklyPastMiles), lastWeek));
            adapter.addFragment(PPProfileStatsFragment.newInstance(
                    getString(R.string.profile_weekly_other_stats, userFullProfile.displayUnits),
                    MeasureUtils.formatDistance(userFullProfile.weeklyCurrentOtherMiles), thisWeek,
                    MeasureUtils.formatDistance(userFullProfile.weeklyPastOtherMiles), lastWeek));
            // Workout counts are passed as they are, without MeasureUtils formatting.
            adapter.addFragment(PPProfileStatsFragment.newInstance(getString(R.string.profile_weekly_workouts),
                    userFullProfile.weeklyCurrentWorkouts, thisWeek, userFullProfile.weeklyPastWorkouts, lastWeek));

        } else {
            // Monthly data
            adapter.addFragment(PPProfileStatsFragment.newInstance(
                    getString(R.string.profile_monthly_stats, userFullProfile.athleteVerb, userFullProfile.displayUnits),
                    MeasureUtils.formatDistance(userFullProfile.monthlyCurrentMiles), thisMonth,
                    MeasureUtils.formatDistance(userFullProfile.monthlyPastMiles), lastMonth));
            adapter.addFragment(PPProfileStatsFragment.newInstance(
                    getString(R.string.profile_monthly_other_stats, userFullProfile.displayUnits),
                    MeasureUtils.formatDistance(userFullProfile.monthlyCurrentOtherMiles), thisMonth,
                    MeasureUtils.formatDistance(userFullProfile.monthlyPastOtherMiles), lastMonth));
            adapter.addFragment(PPProfileStatsFragment.newInstance(getString(R.string.profile_monthly_workouts),
                    userFullProfile.monthlyCurrentWorkouts, thisMonth, userFullProfile.monthlyPastWorkouts, lastMonth));
        }

        return adapter;
    }

    /**
     * Groups workouts three per page. For example, 7 workouts give pages (1,2,3), (4,5,6) and
     * (7,null,null). It then shortens the pager for short lists, so workoutsViewPager must already
     * be set and its parent must be a LinearLayout.
     */
    private ProfilePagerAdapter initRecentWorkoutsAdapter(ArrayList<CompletedWorkout> completedWorkouts) {
        ProfilePagerAdapter adapter = new ProfilePagerAdapter(getChildFragmentManager());

        ArrayList<CompletedWorkout> workouts = new ArrayList<CompletedWorkout>();
        int i = 0;
        for (CompletedWorkout workout : completedWorkouts) {
            workouts.add(workout);
            // i counts the entries in the current group. After a full page it resets and the
            // buffer is cleared, so only 1 or 2 entries can remain.
            if (++i == 3) {
                adapter.addFragment(PPProfileRecentWorkoutsFragment.newInstance(
                        workouts.get(0), workouts.get(1), workouts.get(2), true));
                i = 0;
                workouts.clear();
            }
        }

        if(i == 2) {
            adapter.addFragment(PPProfileRecentWorkoutsFragment.newInstance(
                    workouts.get(0), workouts.get(1), null, true));
        } else if (i == 1) {
            adapter.addFragment(PPProfileRecentWorkoutsFragment.newInstance(
                    workouts.get(0), null, null, true));
        }

        // Fewer workouts need less height: two remove 70dp, one removes 140dp and none removes
        // 160dp. Each amount is subtracted from the pager's current layout height.
        if (completedWorkouts.size() == 2) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) workoutsViewPager.getLayoutParams();
            params.height = params.height - ((int)TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics()));
            workoutsViewPager.setLayoutParams(params);
            workoutsViewPager.requestLayout();
            mRecentWorkouts.requestLayout();
        } else if (completedWorkouts.size() == 1) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) workoutsViewPager.getLayoutParams();
            params.height = params.height - ((int)TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 140, getResources().getDisplayMetrics()));
            workoutsViewPager.setLayoutParams(params);
            workoutsViewPager.requestLayout();
            mRecentWorkouts.requestLayout();
        } else if (completedWorkouts.size() == 0) {
            // With no workouts, a single empty page is shown and the page indicator is hidden.
            adapter.addFragment(PPProfileRecentWorkoutsFragment.newInstance(null, null, null, true));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) workoutsViewPager.getLayoutParams();
            params.height = params.height - ((int)TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()));
            workoutsViewPager.setLayoutParams(params);
            workoutsViewPager.requestLayout();
            mRecentWorkouts.requestLayout();
            getView().findViewById(R.id.recent_workouts_cpi).setVisibility(View.GONE);
        }

        return adapter;
    }

    /**
     * Public so the host can refresh the picture after it changes. It does nothing before
     * onCreateView has set mProfileImage.
     */
    public void updateProfilePic(String url) {
        ImageView profileImage = mProfileImage;
        if ( profileImage == null ) {
            return;
        }
        // The placeholder defaults to the runner picture. "Walker", "Cyclist" and "Swimmer" choose
        // their own, compared case-sensitively.
        int res = R.drawable.default_pic_runner;
        String athleteType = SharedPrefs.getUser().athleteType;
        if (athleteType.equals("Walker")) {
            res = R.drawable.default_pic_walker;
        } else if (athleteType.equals("Cyclist")) {
            res = R.drawable.default_pic_cyclist;
        } else if (athleteType.equals("Swimmer")) {
            res = R.drawable.default_pic_swimmer;
        }

        // Memory and disk caches are skipped, so every call loads the picture again and a changed
        // image at the same URL is not served from cache. App.fullUrl is given the url and the API
        // base URL.
        com.bumptech.glide.Glide.with(getContext())
                .load(App.fullUrl(url, RuncoachAPI.getApiBaseUrl()))
                .placeholder(res)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(profileImage)
                .onLoadFailed(null, getContext().getResources().getDrawable(res));
    }

    /**
     * ProfilePagerAdapter - pager adapter over a fixed list of fragments
     */

    static class ProfilePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fragments are built in advance. getItem returns these same instances by position, and
         * getCount is the list size.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private ViewPager mViewPager;

        public ProfilePagerAdapter(FragmentManager fm) { super(fm); }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Adding after setAdapter needs notifyDataSetChanged before the pager sees the new count.
         */
        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }
    }

}
