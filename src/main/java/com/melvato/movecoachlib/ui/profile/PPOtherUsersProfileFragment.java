/*
 * Shows another athlete's profile. Each resume shows a loading fragment and fetches the full
 * profile. A profile that is private and not followed gets a reduced view. Any other profile gets
 * its sections filled, plus chained fetches for full stats and the follower summary, and the
 * recent-workouts and personal-bests pagers. Follow and unfollow requests change
 * userFullProfile.follow, and setUpFollowButton then redraws the button from that state. Every Rx
 * subscription goes into one CompositeSubscription that onPause clears; the saved-instance bundle
 * keeps the unfollow prompt and the followers/following tab across recreation.
 */
package com.melvato.movecoachlib.ui.profile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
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
import com.melvato.movecoachlib.repository.FetchFollowersSummary;
import com.melvato.movecoachlib.repository.FetchUserFullProfile;
import com.melvato.movecoachlib.repository.FetchUserFullStats;
import com.melvato.movecoachlib.repository.FollowRequest;
import com.melvato.movecoachlib.repository.UnFollowRequest;
import com.melvato.movecoachlib.repository.UserFullProfileRepository;
import com.melvato.movecoachlib.repository.UserFullStatsRepository;
import com.melvato.movecoachlib.ui.PPBaseFragment;
import com.melvato.movecoachlib.ui.PPLoadingFragment;
import com.melvato.movecoachlib.ui.PPSeeAllMilestonesActivity;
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
 * Build instances through newInstance so that the arguments carry the user id; onCreateView reads
 * them without a null check.
 */
public class PPOtherUsersProfileFragment extends PPBaseFragment
{
    private static final String TAG = "PPOtherUsersProfileFragment";

    /**
     * Both request objects are reused for every tap. Their subscriptions go into dataSubscription,
     * so onPause also drops any follow or unfollow result still pending.
     */
    private FollowRequest followRequest = new FollowRequest();
    private UnFollowRequest unFollowRequest = new UnFollowRequest();
    /**
     * Bundle key that onSaveInstanceState writes from the following button's selected state and
     * onCreateView reads to restore the tab.
     */
    private static final String KEY_SHOW_FOLLOWING = "KEY_SHOW_FOLLOWING";

    private Button followButton;

    /**
     * Bundle key for isUnfollowAlertShowing, so a prompt that was open before recreation is shown
     * again in onCreateView.
     */
    private static final String UNFOLLOW_ALERT_SHOWING = "unfollow";

    /**
     * Passed as the second argument of PPProfileFollowersFragment.newInstance: true builds the
     * following list and false the followers list. The following tab handler also uses it for the
     * selected states.
     */
    private static final boolean FOLLOWING = true;
    private static final boolean FOLLOWERS = false;

    private View mProfileView;
    private TextView mName;
    private TextView mAthleteType;
    private TextView mAthleteLocation;
    private TextView mGoalName;
    private TextView mGoalInfo;
    private TextView mYourContributionTitle;
    private TextView mYourContributionValue;
    private TextView mCompanyContributionTitle;
    private TextView mCompanyContributionValue;
    private TextView mChallengeStatsTitle;
    private TextView mPersonalStatsTitle;
    private LinearLayout mPersonalStatsList;
    private TextView mFollowersTitle;
    private TextView mMilestoneTextTop;
    private TextView mMilestoneTextBottom;
    private ImageView mMilestoneArrow;
    private ImageView mProfileImage;
    private Button mFollowersButton;
    private Button mFollowingButton;

    private Button mWeeklyStatsButton;
    private Button mMonthlyStatsButton;
    private TextView mMilestoneSeeAll;
    private ViewPager workoutsViewPager;
    /**
     * Pager height from the layout, captured on the first setRecentWorkouts call; zero means not
     * yet captured. Every later load resets the pager to this value before
     * initRecentWorkoutsAdapter subtracts from it, so the reductions do not pile up.
     */
    private int recentWorkoutsHeight;

    private View mLatestStats;
    private View mMilestones;
    private View mRecentWorkouts;
    private View mPersonalStats;
    private View mFollowers;
    private View mGoals;

    private LinearLayout mChallengeStatsContainer;

    private ImageView mMilestoneBadgeLeft;
    private ImageView mMilestoneBadgeRight;
    private ImageView mMilestoneBadgeCenter;

    private View mMilestoneContainer;

    private View privateProfileView;
    private ViewPager personalBestsPager;
    private TextView personalBestsTitle;
    private View personalBestsContainer;

    /**
     * Holds every subscription this fragment starts. clear() in onPause unsubscribes them but
     * keeps the composite usable, which matters because the next onResume adds to this same
     * instance.
     */
    private CompositeSubscription dataSubscription = new CompositeSubscription();
    private FetchFollowersSummary fetchFollowersSummary = new FetchFollowersSummary();
    private FetchUserFullStats fetchUserFullStats = new FetchUserFullStats();
    private FetchUserFullProfile fetchUserFullProfile = new FetchUserFullProfile();
    private UserFullStatsRepository userFullStatsRepository = new UserFullStatsRepository();
    private UserFullProfileRepository userFullProfileRepository = new UserFullProfileRepository();

    /**
     * Starts as an empty object. onGetPrivateProfile and onGetUserProfile replace it with the
     * fetched profile. The follow handlers read athleteId and write follow on it, and the
     * weekly/monthly handlers redraw from it.
     */
    private PPUserFullProfile userFullProfile = new PPUserFullProfile();

    /**
     * Last lists from the follower summary, kept so a tab switch redraws without a new fetch. A
     * summary with both lists empty leaves these unchanged, so until a non-empty summary arrives
     * they are the initial empty lists.
     */
    private ArrayList<FollowersSummary.FollowUser> followers = new ArrayList<>();
    private ArrayList<FollowersSummary.FollowUser> following = new ArrayList<>();

    private static final String ARG_USER_ID = "USER_ID";
    /**
     * Read from the arguments in onCreateView and used for the profile fetch, the stats fetch and
     * the see-all milestones screen. The follower summary and follow requests use the profile's
     * athleteId instead.
     */
    private String userId = "";

    /**
     * True from just before the prompt is shown until No, Yes or cancel handles it; saved in
     * onSaveInstanceState.
     */
    private boolean isUnfollowAlertShowing = false;
    /**
     * Latest dialog built by showUnfollowAlert; onDestroyView dismisses it and drops the
     * reference.
     */
    private AlertDialog unfollowAlert;

    /**
     * Storing the id in the arguments bundle lets the framework restore it when it recreates the
     * fragment, so onCreateView always finds it there.
     */
    public static PPOtherUsersProfileFragment newInstance(String userId)
    {
        PPOtherUsersProfileFragment fragment = new PPOtherUsersProfileFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Read again on every view creation. getArguments() is null when the fragment was not
        // built by newInstance, and this line would then throw a NullPointerException.
        userId = getArguments().getString(ARG_USER_ID);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_ppprofile, container, false);

        mProfileView = view.findViewById(R.id.profile);
        mProfileImage = (ImageView)view.findViewById(R.id.profile_pic);
        mName = (TextView)view.findViewById(R.id.name);
        mAthleteType = (TextView)view.findViewById(R.id.athlete_type);
        mAthleteLocation = (TextView) view.findViewById(R.id.athlete_location);

        mLatestStats = view.findViewById(R.id.stats_wrapper);
        mMilestones = view.findViewById(R.id.milestones_wrapper);
        mRecentWorkouts = view.findViewById(R.id.recent_workouts_wrapper);
        mPersonalStats = view.findViewById(R.id.personal_stats_wrapper);
        mFollowers = view.findViewById(R.id.followers_wrapper);
        mGoals = view.findViewById(R.id.goals_wrapper);

        mGoalName = (TextView)view.findViewById(R.id.goal_name);
        mGoalInfo = (TextView)view.findViewById(R.id.goal_info);
        mYourContributionTitle = (TextView)view.findViewById(R.id.stats_your_contribution_title);
        mYourContributionValue = (TextView)view.findViewById(R.id.stats_your_contribution_value);
        mCompanyContributionTitle = (TextView)view.findViewById(R.id.stats_company_contribution_title);
        mCompanyContributionValue = (TextView)view.findViewById(R.id.stats_company_contribution_value);

        mChallengeStatsTitle = (TextView)view.findViewById(R.id.challenge_stats_title);
        mPersonalStatsTitle = (TextView)view.findViewById(R.id.personal_stats_title);
        mPersonalStatsList = (LinearLayout)view.findViewById(R.id.personal_stats_list);
        mFollowersTitle = (TextView)view.findViewById(R.id.followers_title);

        mFollowersButton = (Button)view.findViewById(R.id.followers_button);
        mFollowingButton = (Button)view.findViewById(R.id.following_button);

        mWeeklyStatsButton = (Button)view.findViewById(R.id.weekly_button);
        mMonthlyStatsButton = (Button)view.findViewById(R.id.monthly_button);

        mMilestoneSeeAll = (TextView)view.findViewById(R.id.milestones_see_all_button);
        mMilestoneBadgeLeft = (ImageView) view.findViewById(R.id.milestone_left_badge);
        mMilestoneBadgeRight = (ImageView) view.findViewById(R.id.milestone_right_badge);
        mMilestoneBadgeCenter = (ImageView) view.findViewById(R.id.milestone_keep_going_badge);

        mMilestoneTextTop = (TextView) view.findViewById(R.id.milestone_progress_distance);
        mMilestoneTextBottom = (TextView) view.findViewById(R.id.milestone_progress_unit);

        mMilestoneContainer = view.findViewById(R.id.milestone_progress_container);
        mMilestoneArrow = (ImageView) view.findViewById(R.id.milestone_arrow);

        mChallengeStatsContainer = (LinearLayout) view.findViewById(R.id.challenge_stats_container);

        // Private-profile notice, made visible only by onGetPrivateProfile and hidden again by
        // onGetUserProfile.
        privateProfileView = view.findViewById(R.id.private_profile_wrapper);

        Button profilePicButton = (Button)view.findViewById(R.id.profile_pic_button);
        ImageView cameraIcon = (ImageView)view.findViewById(R.id.camera_icon);

        followButton = (Button)view.findViewById(R.id.follow_button);

        personalBestsTitle = (TextView)view.findViewById(R.id.personal_bests_title);
        personalBestsContainer = view.findViewById(R.id.personal_bests_wrapper);
        personalBestsPager = (ViewPager)view.findViewById(R.id.personal_bests_pager);

        // Shows the unfollow prompt again after recreation. followButton is already looked up at
        // this point, and the prompt's No, cancel and result handlers re-enable it.
        if(savedInstanceState != null)
            if(savedInstanceState.getBoolean(UNFOLLOW_ALERT_SHOWING))
                showUnfollowAlert();

        cameraIcon.setVisibility(View.GONE);
        mYourContributionTitle.setText("Participant's Contribution");

        // With this app_type the challenge section stays hidden. onGetUserProfile and
        // onGetFullUserStats make the same comparison, so later loads neither show nor fill it.
        if(getString(R.string.app_type).equals("runcoach")) {
            mChallengeStatsContainer.setVisibility(View.GONE);
        }

        // Opens the milestone list for the viewed user's id, not for the signed-in user.
        mMilestoneSeeAll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PPSeeAllMilestonesActivity.startActivity(getContext(), userId);
            }
        });

        // The selected state set here decides which list onGetFollowerSummary draws and what
        // onSaveInstanceState records. Before any non-empty summary arrives the cached list is
        // empty, so the title reads "0 FOLLOWERS".
        mFollowersButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mFollowersButton.setSelected(true);
                mFollowingButton.setSelected(false);
                if(followers != null)
                    setFollowers(followers);
            }
        });

        mFollowingButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // !FOLLOWING is false, so this deselects the followers tab and selects the
                // following tab.
                mFollowersButton.setSelected(!FOLLOWING);
                mFollowingButton.setSelected(FOLLOWING);
                if(following != null)
                    setFollowing(following);
            }
        });

        // Followers is the default tab. The block below overrides it only when the saved state
        // recorded the following tab, so this default has to come first.
        mFollowersButton.setSelected(true);
        mFollowingButton.setSelected(false);

        if(savedInstanceState != null)
        {
            if(savedInstanceState.getBoolean(KEY_SHOW_FOLLOWING))
            {
                mFollowingButton.setSelected(true);
                mFollowersButton.setSelected(false);
            }
        }

        // Redraws the stats pager with weekly values from the stored profile. Before the first
        // load completes, that profile is the empty default object.
        mWeeklyStatsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mWeeklyStatsButton.setSelected(true);
                mMonthlyStatsButton.setSelected(false);
                if(userFullProfile != null)
                    setWeeklyMonthlyStats(userFullProfile, true);
            }
        });

        mMonthlyStatsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mWeeklyStatsButton.setSelected(false);
                mMonthlyStatsButton.setSelected(true);
                if(userFullProfile != null)
                    setWeeklyMonthlyStats(userFullProfile, false);
            }
        });

        // Weekly is selected on every view creation; this choice is not saved. onGetUserProfile
        // reads it through mWeeklyStatsButton.isSelected().
        mWeeklyStatsButton.setSelected(true);
        mMonthlyStatsButton.setSelected(false);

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

        FontManager.setTypeface(privateProfileView, FontManager.OPENSANS_BOLD);

        FontManager.setTypeface(mAthleteLocation, FontManager.OPENSANS_REGULAR);

        // Sets the root view's bottom padding to zero and keeps the other three sides from the
        // layout.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), 0);
        return view;
    }

    /**
     * Redraws followButton from userFullProfile.follow, setting text, colors, background and click
     * listener each time, so it is called after every state change. follow must be non-null.
     * "notAllowed" is matched ignoring case, but the switch cases are case-sensitive; for example
     * "Following" is not "notAllowed", matches no case, and hits the default branch, which hides
     * the button.
     */
    private void setUpFollowButton()
    {
        if(userFullProfile.follow.equalsIgnoreCase("notAllowed"))
        {
            Log.i(TAG, "NOT ALLOWED TO FOLLOW");
            followButton.setVisibility(View.GONE);
        }
        else
        {
            followButton.setVisibility(View.VISIBLE);
            // Re-enabled on every redraw because the click handlers disable the button while a
            // prompt or request is pending.
            followButton.setEnabled(true);

            Log.i(TAG, "FOLLOW STATE: " + userFullProfile.follow);

            switch (userFullProfile.follow)
            {
                // Shows "Following"; a tap opens the unfollow prompt instead of sending a request
                // at once.
                case "following":
                    followButton.setText("Following");
                    followButton.setTextColor(getContext().getResources().getColor(R.color.following));
                    followButton.setBackground(getResources().getDrawable(R.drawable.following_button));
                    followButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // The button stays disabled while the prompt is up. Answering "No",
                            // cancelling the prompt or the end of the unfollow request re-enables
                            // it.
                            showUnfollowAlert();

                            followButton.setEnabled(false);
                        }
                    });
                    break;
                // Shows "Pending" with the same unfollow prompt as the following state. Confirming
                // sends the same unfollow request, which on success sets the state to
                // "notfollowing".
                case "pending":
                    followButton.setText("Pending");
                    followButton.setTextColor(getContext().getResources().getColor(R.color.windowBackground));
                    followButton.setBackground(getResources().getDrawable(R.drawable.pending_button));
                    followButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            showUnfollowAlert();

                            followButton.setEnabled(false);
                        }
                    });
                    break;
                // Shows "+ Follow"; a tap sends the follow request at once, with no prompt.
                case "notfollowing":
                    followButton.setText("+ Follow");
                    followButton.setTextColor(getContext().getResources().getColor(R.color.windowBackground));
                    followButton.setBackground(getResources().getDrawable(R.drawable.button_sharp_corners));
                    followButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // The request runs on the IO scheduler and its result is delivered on
                            // the main thread, so the callbacks can touch followButton directly.
                            dataSubscription.add(followRequest.execute(userFullProfile.athleteId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<Boolean>()
                                    {
                                        @Override
                                        public void call(Boolean isSuccess)
                                        {
                                            followButton.setEnabled(true);

                                            // A successful follow moves the state to "pending",
                                            // not "following", so the redraw shows the Pending
                                            // button and its unfollow prompt. When the result is
                                            // false the state is unchanged and the redraw shows "+
                                            // Follow" again.
                                            if(isSuccess)
                                                userFullProfile.follow = "pending";
                                            setUpFollowButton();
                                        }
                                    }, new Action1<Throwable>()
                                    {
                                        @Override
                                        public void call(Throwable throwable)
                                        {
                                            // On an error the follow state is kept and the button
                                            // is only re-enabled, not redrawn.
                                            if(throwable != null)
                                                throwable.printStackTrace();

                                            followButton.setEnabled(true);
                                        }
                                    }));
                            // Disabling the button here blocks repeat taps until one of the two
                            // callbacks above re-enables it.
                            followButton.setEnabled(false);
                        }
                    });
                    break;
                // Catches any state other than the three above, including a case variant of one of
                // them, and hides the button.
                default:
                    followButton.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Builds a new dialog on every call. It is called from the following and pending taps and from
     * onCreateView on restore. No and cancel re-enable the button at once; Yes re-enables it only
     * when the unfollow request finishes.
     */
    private void showUnfollowAlert()
    {
        Log.i(TAG, "Showing unfollow alert");

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Unfollow this user?");

        builder.setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                // Clears the flag so that a recreation after this answer does not show the prompt
                // again.
                isUnfollowAlertShowing = false;
                followButton.setEnabled(true);
            }
        });

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                // UNFOLLOW HERE
                isUnfollowAlertShowing = false;

                // Runs on the IO scheduler and delivers on the main thread. If onPause clears the
                // subscription first, neither callback runs, and the button stays disabled until
                // the next resume loads the profile and setUpFollowButton enables it again.
                dataSubscription.add(unFollowRequest.execute(userFullProfile.athleteId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>()
                        {
                            @Override
                            public void call(Boolean isSuccess)
                            {
                                followButton.setEnabled(true);

                                // A successful unfollow sets "notfollowing", so the redraw shows
                                // "+ Follow". When the result is false the state is kept and the
                                // same button is drawn again.
                                if(isSuccess)
                                    userFullProfile.follow = "notfollowing";

                                setUpFollowButton();
                            }
                        }, new Action1<Throwable>()
                        {
                            @Override
                            public void call(Throwable throwable)
                            {
                                if(throwable != null)
                                    throwable.printStackTrace();

                                followButton.setEnabled(true);
                            }
                        }));
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialogInterface)
            {
                isUnfollowAlertShowing = false;
                followButton.setEnabled(true);
            }
        });

        // Set before show() so that onSaveInstanceState can record it and onCreateView can show
        // the prompt again after recreation. Either dialog button, or cancelling the prompt,
        // clears it.
        isUnfollowAlertShowing = true;
        // show() creates and displays the dialog; the reference is kept so onDestroyView can
        // dismiss it.
        unfollowAlert = builder.show();
    }

    /**
     * Reloads the whole profile on every resume, so returning from another screen redraws the
     * follow state, stats and lists.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        getDataForOtherUser();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Unsubscribes every pending fetch and request, so results that arrive after the pause are
        // dropped and never touch the views.
        dataSubscription.clear();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Both values are read back in onCreateView: the first reopens the prompt, the second
        // restores the following tab.
        outState.putBoolean(UNFOLLOW_ALERT_SHOWING, isUnfollowAlertShowing);
        outState.putBoolean(KEY_SHOW_FOLLOWING, mFollowingButton.isSelected());
    }

    @Override
    public void onDestroyView()
    {
        // Dismissed before super so the dialog does not outlive the view. dismiss() does not call
        // the OnCancelListener, so isUnfollowAlertShowing keeps its value.
        if(unfollowAlert != null)
        {
            unfollowAlert.dismiss();
            unfollowAlert = null;
        }
        super.onDestroyView();
    }

    /**
     * Hides the profile content and puts a fresh PPLoadingFragment into profile_container.
     * commitAllowingStateLoss lets the replace run even when the state has already been saved.
     */
    private void showLoadingScreen()
    {
        mProfileView.setVisibility(View.GONE);
        getChildFragmentManager().beginTransaction().replace(R.id.profile_container, new PPLoadingFragment()).commitAllowingStateLoss();
    }

    private void hideLoadingScreen()
    {
        // Looks up R.id.loading_icon in this fragment's view tree. If it is not found, nothing is
        // crossfaded and mProfileView stays GONE.
        View loadingScreen = getView().findViewById(R.id.loading_icon);
        if(loadingScreen != null)
            App.crossfadeViews(mProfileView, loadingScreen);
    }

    /**
     * Chain of loads for the viewed user. A null profile returns with the loading screen still up.
     * A private profile that is not followed gets the reduced view. Any other profile starts the
     * stats fetch and the follower summary, then fills the profile sections and recent workouts.
     * For example, showprofile "Private" with follow "pending" takes the private path, and
     * "private" with follow "following" takes the full path.
     */
    private void getDataForOtherUser()
    {
        showLoadingScreen();
        dataSubscription.add(fetchUserFullProfile.executeForUserId(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PPUserFullProfile>()
                {
                    @Override
                    public void call(PPUserFullProfile userFullProfile)
                    {
                        // A null profile stops here, and the loading screen stays up.
                        if(userFullProfile == null)
                            return;

                        // Both fields must be non-null. Each comparison ignores case, so "PRIVATE"
                        // also counts as private.
                        if(userFullProfile.showprofile.equalsIgnoreCase("private") && !userFullProfile.follow.equalsIgnoreCase("following"))
                        {
                            onGetPrivateProfile(userFullProfile);
                            hideLoadingScreen();
                            return;
                        }
                        else
                        {
                            // Stats are fetched for userId. Their callback hides the loading
                            // screen and fills personal stats, milestones and challenge stats.
                            dataSubscription.add(fetchUserFullStats.executeForUserId(userId)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<PPUserFullStats>()
                                    {
                                        @Override
                                        public void call(PPUserFullStats fullStats)
                                        {
                                            if (fullStats == null)
                                                return;
                                            // On the public path the loading screen is hidden only
                                            // here or when the stats fetch fails. A null stats
                                            // result leaves it showing, even though the profile,
                                            // followers and workouts were filled in behind it.
                                            hideLoadingScreen();
                                            onGetFullUserStats(fullStats);
                                        }
                                    }, new Action1<Throwable>()
                                    {
                                        @Override
                                        public void call(Throwable throwable)
                                        {
                                            if (throwable != null)
                                                throwable.printStackTrace();
                                            hideLoadingScreen();
                                        }
                                    }));
                        }

                        Log.i(TAG, "executing fetch follower summary for other user: " + userFullProfile.athleteId);
                        // Runs only on the full path, with the athleteId from the fetched profile
                        // rather than the userId argument.
                        dataSubscription.add(fetchFollowersSummary.execute(false, userFullProfile.athleteId, "0")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<FollowersSummary>()
                                {
                                    @Override
                                    public void call(FollowersSummary model)
                                    {
                                        if (model != null)
                                            onGetFollowerSummary(model);
                                        else
                                            Log.i(TAG, "followers summary was null!");
                                    }
                                }, new Action1<Throwable>()
                                {
                                    @Override
                                    public void call(Throwable throwable)
                                    {
                                        if (throwable != null)
                                            throwable.printStackTrace();
                                    }
                                }));

                        // Stores the profile, which later callbacks rely on through
                        // userFullProfile, and makes every section visible before the lists are
                        // filled.
                        onGetUserProfile(userFullProfile);

                        ArrayList<CompletedWorkout> workouts = new ArrayList<>();
                        // workouts must be non-null. Each brief becomes one CompletedWorkout, in
                        // the same order.
                        for(PPUserFullProfile.WorkoutBrief workout : userFullProfile.workouts)
                            workouts.add(CompletedWorkout.createFromBrief(workout));

                        setRecentWorkouts(workouts);
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        if(throwable != null)
                            throwable.printStackTrace();
                        hideLoadingScreen();
                    }
                }));
    }

    /**
     * A summary with both lists empty hides the followers section. onGetUserProfile has just made
     * it visible, and this GONE overrides that. Otherwise both lists are cached for tab switches,
     * and the selected tab is drawn from a copy of the matching list.
     */
    private void onGetFollowerSummary(FollowersSummary model)
    {
        if(model.followers.size() == 0 && model.following.size() == 0)
        {
            mFollowers.setVisibility(View.GONE);
        }
        else
        {
            followers = model.followers;
            following = model.following;

            // The selected state is the tab default or the one restored in onCreateView.
            if(mFollowersButton.isSelected()) // Followers is currently selected
                setFollowers(new ArrayList<>(model.followers));
            else
                setFollowing(new ArrayList<>(model.following));
        }

    }

    /**
     * Fills personal stats and milestones in every case. Challenge stats are filled only when the
     * app_type check used in onCreateView does not match, since that section is hidden otherwise.
     */
    private void onGetFullUserStats(PPUserFullStats fullUserStats)
    {
        setPersonalStats(fullUserStats.personStats);
        setMilestoneStats(fullUserStats.milestoneSchedule);

        if(!getString(R.string.app_type).equals("runcoach"))
        {
            PPUserFullStats.CompanyStats companyStats = fullUserStats.companyStats;
            setChallengeStats(companyStats);
        }
    }

    /**
     * Stores the profile so the follow button works, fills the header and picture, shows the
     * private notice and hides every content section, the personal bests included.
     */
    private void onGetPrivateProfile(PPUserFullProfile userFullProfile)
    {
        this.userFullProfile = userFullProfile;
        setUpFollowButton();

        // Only the first letter of each name is upper-cased and the rest is kept as is: firstName
        // "ab" and lastName "cD" give "Ab CD". An empty name makes substring(0, 1) throw
        // StringIndexOutOfBoundsException.
        mName.setText(userFullProfile.firstName.substring(0, 1).toUpperCase() + userFullProfile.firstName.substring(1) + " " +
                userFullProfile.lastName.substring(0, 1).toUpperCase() + userFullProfile.lastName.substring(1));

        mAthleteLocation.setText(userFullProfile.location);

        mAthleteType.setText(userFullProfile.athleteType);

        updateProfilePic(userFullProfile.image);

        privateProfileView.setVisibility(View.VISIBLE);

        mGoals.setVisibility(View.GONE);
        mChallengeStatsContainer.setVisibility(View.GONE);
        mPersonalStats.setVisibility(View.GONE);
        mFollowers.setVisibility(View.GONE);

        mMilestones.setVisibility(View.GONE);
        mLatestStats.setVisibility(View.GONE);
        mRecentWorkouts.setVisibility(View.GONE);
        personalBestsContainer.setVisibility(View.GONE);
    }

    private void onGetUserProfile(PPUserFullProfile userFullProfile)
    {
        this.userFullProfile = userFullProfile;
        setUpFollowButton();

        // Undoes onGetPrivateProfile, for a profile that has become viewable since.
        privateProfileView.setVisibility(View.GONE);
        // Personal bests are left to setPersonalBests, and mFollowers can be hidden again by
        // onGetFollowerSummary.
        for(View section : new View[]{mGoals, mPersonalStats, mFollowers, mMilestones, mLatestStats, mRecentWorkouts})
            section.setVisibility(View.VISIBLE);
        // The challenge section is shown only when the app_type check used in onCreateView does
        // not match.
        if(!getString(R.string.app_type).equals("runcoach"))
            mChallengeStatsContainer.setVisibility(View.VISIBLE);

        mName.setText(userFullProfile.firstName.substring(0, 1).toUpperCase() + userFullProfile.firstName.substring(1) + " " +
                userFullProfile.lastName.substring(0, 1).toUpperCase() + userFullProfile.lastName.substring(1));

        mAthleteLocation.setText(userFullProfile.location);

        mAthleteType.setText(userFullProfile.athleteType);

        updateProfilePic(userFullProfile.image);

        // The personal stats title is built from a string resource with the viewed user's first
        // name.
        mPersonalStatsTitle.setText(getString(R.string.profile_personal_stats, userFullProfile.firstName));

        // Uses whichever period tab is selected, weekly by default.
        setWeeklyMonthlyStats(userFullProfile, mWeeklyStatsButton.isSelected());

        if(userFullProfile.goal != null)
        {
            mGoalName.setText(userFullProfile.goal.name);
            // goal.distance must be non-null. An empty distance picks the resource that leaves the
            // distance out.
            if(userFullProfile.goal.distance.equals(""))
                mGoalInfo.setText(getString(R.string.profile_current_goal_info_no_distance, userFullProfile.goal.dateFormatted));
            else
                mGoalInfo.setText(getString(R.string.profile_current_goal_info, userFullProfile.goal.distance, userFullProfile.goal.dateFormatted));
        }
        else
        {
            mGoalName.setText("No goal currently set");
        }

        setPersonalBests(userFullProfile);
    }

    /**
     * Puts two personal bests on each page. An empty or null list hides the section. For example,
     * five bests give pages (1, 2), (3, 4) and (5 with four nulls).
     */
    private void setPersonalBests(PPUserFullProfile userFullProfile)
    {
        if(userFullProfile.personalBests == null || userFullProfile.personalBests.isEmpty())
        {
            personalBestsContainer.setVisibility(View.GONE);
            return;
        }
        else
            personalBestsContainer.setVisibility(View.VISIBLE);

        // Uses the adapter class nested in PPProfileFragment, not the ProfilePagerAdapter declared
        // at the end of this class.
        PPProfileFragment.ProfilePagerAdapter adapter = new PPProfileFragment.ProfilePagerAdapter(getChildFragmentManager());

        PersonalBest firstPersonalBest = null;
        PersonalBest secondPersonalBest = null;

        for(PersonalBest personalBest : userFullProfile.personalBests)
        {
            // Fills the first slot, then the second. Once both are filled, the check below turns
            // them into a page and clears them.
            if(firstPersonalBest == null)
                firstPersonalBest = personalBest;
            else if(secondPersonalBest == null)
                secondPersonalBest = personalBest;

            if(firstPersonalBest != null && secondPersonalBest != null)
            {
                // String.valueOf turns each field into text, so a null object field arrives as the
                // string "null" rather than as null.
                PPProfilePersonalBestsFragment personalBestsFragment = PPProfilePersonalBestsFragment
                        .newInstance(
                                String.valueOf(firstPersonalBest.raceTime),
                                String.valueOf(firstPersonalBest.raceName),
                                String.valueOf(firstPersonalBest.raceDateFormat),
                                String.valueOf(firstPersonalBest.distanceName),
                                String.valueOf(secondPersonalBest.raceTime),
                                String.valueOf(secondPersonalBest.raceName),
                                String.valueOf(secondPersonalBest.raceDateFormat),
                                String.valueOf(secondPersonalBest.distanceName));
                adapter.addFragment(personalBestsFragment);
                firstPersonalBest = null;
                secondPersonalBest = null;
            }
        }

        // An odd number of bests leaves one in the first slot. It gets a page of its own, with the
        // second half passed as nulls.
        if(firstPersonalBest != null)
        {
            PPProfilePersonalBestsFragment personalBestsFragment = PPProfilePersonalBestsFragment
                    .newInstance(
                            String.valueOf(firstPersonalBest.raceTime),
                            String.valueOf(firstPersonalBest.raceName),
                            String.valueOf(firstPersonalBest.raceDateFormat),
                            String.valueOf(firstPersonalBest.distanceName),
                            null,
                            null,
                            null,
                            null);
            adapter.addFragment(personalBestsFragment);
        }

        // A new adapter replaces the old pager content on each load.
        personalBestsPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        CirclePageIndicator profileCirclePageIndicator = (CirclePageIndicator)getView().findViewById(R.id.personal_bests_cpi);
        // The indicator is rebound to the new adapter and starts at page 0.
        profileCirclePageIndicator.setViewPager(personalBestsPager, 0);
    }

    /**
     * Plural only for sizes other than 1: 0 gives "0 FOLLOWERS", 1 gives "1 FOLLOWER", 2 gives "2
     * FOLLOWERS". The list fragment is replaced each time, and userFullProfile.firstName is passed
     * to it.
     */
    private void setFollowers(ArrayList<FollowersSummary.FollowUser> followersData)
    {
        mFollowersTitle.setText(followersData.size() + " FOLLOWER" + (followersData.size() > 1 || followersData.size() == 0 ? "S" : ""));
        getChildFragmentManager().beginTransaction().replace(R.id.followers_container, PPProfileFollowersFragment.newInstance(followersData, FOLLOWERS, false, userFullProfile.firstName)).commit();
    }

    private void setFollowing(ArrayList<FollowersSummary.FollowUser> followingData)
    {
        // Uses "FOLLOWING" for every count.
        mFollowersTitle.setText(followingData.size() + " FOLLOWING");
        getChildFragmentManager().beginTransaction().replace(R.id.followers_container, PPProfileFollowersFragment.newInstance(followingData, FOLLOWING, false, userFullProfile.firstName)).commit();
    }

    /**
     * Returns at once when there is no current milestone image, leaving the milestone views as
     * they were.
     */
    private void setMilestoneStats(MilestoneSchedule milestones)
    {
        if (milestones.getCurrentMilestoneImageURI() == null)
        {
            return;
        }

        // Only the current milestone is known: hide the two badge layout and show the center badge.
        if (milestones.isCurrentMilestoneOnly())
        {
            mMilestoneBadgeRight.setVisibility(View.GONE);
            mMilestoneBadgeLeft.setVisibility(View.GONE);
            mMilestoneTextTop.setVisibility(View.GONE);
            mMilestoneTextBottom.setVisibility(View.GONE);
            mMilestoneArrow.setVisibility(View.GONE);
            mMilestoneBadgeCenter.setVisibility(View.VISIBLE);

            // Each image URL is the API base URL with the milestone's relative URI appended.
            Glide.with(getContext()).load(RuncoachAPI.getApiBaseUrl() + milestones.getCurrentMilestoneImageURI()).into(mMilestoneBadgeCenter);
        }
        else
        {
            Glide.with(getContext()).load(RuncoachAPI.getApiBaseUrl() + milestones.getCurrentMilestoneImageURI()).into(mMilestoneBadgeLeft);
            Glide.with(getContext()).load(RuncoachAPI.getApiBaseUrl() + milestones.getNextMilestoneImageURI()).into(mMilestoneBadgeRight);

            // Splits on the first space into at most two parts: "12.5 miles" gives "12.5" and
            // "miles", and "12.5 more miles" gives "12.5" and "more miles". A value without a
            // space gives one element, and index 1 then throws ArrayIndexOutOfBoundsException.
            String[] nextMilestoneDistance = milestones.getDistanceToNext().split(" ", 2);
            mMilestoneTextTop.setText(nextMilestoneDistance[0]);
            mMilestoneTextBottom.setText(nextMilestoneDistance[1]);
        }
    }

    /**
     * The unit word comes from the signed-in user's metric setting in SharedPrefs, not from the
     * viewed profile. Both values are formatted by MeasureUtils.formatDistance.
     */
    private void setChallengeStats(PPUserFullStats.CompanyStats companyStats)
    {
        mChallengeStatsTitle.setText(getString(R.string.profile_challenge_stats, SharedPrefs.getUser().useMetric() ? "Kilometers" : "Miles"));

        mYourContributionValue.setText(MeasureUtils.formatDistance(companyStats.personal));
        mCompanyContributionValue.setText(MeasureUtils.formatDistance(companyStats.total));
    }

    /**
     * Singular only for exactly 1.0: 1.0 gives "km" or "mile", while 2.5 or 0.0 gives "kms" or
     * "miles". The choice follows the signed-in user's metric setting.
     */
    private String getFormattedStatUnit(double value)
    {
        if (SharedPrefs.getUser().useMetric())
        {
            return value == 1.0 ? "km" : "kms";
        }
        else
        {
            return value == 1.0 ? "mile" : "miles";
        }
    }

    /**
     * Rebuilds the list from scratch on each call, so repeated loads do not duplicate rows. Rows
     * come in the fixed order below, and a stat with value 0.0 adds no row.
     */
    private void setPersonalStats(PPUserFullStats.PersonStats personStats)
    {
        mPersonalStatsList.removeAllViews();

        // Total distance is listed only when App.isRuncoach() returns true; the other stats are
        // listed regardless.
        if(App.isRuncoach())
            setPersonalStat(getString(R.string.fa_road), personStats.totalDistance, getFormattedStatUnit(personStats.totalDistance) + " logged");
        setPersonalStat(getString(R.string.fa_bullseye), personStats.steppedMiles, getFormattedStatUnit(personStats.steppedMiles) + " stepped");
        setPersonalStat(getString(R.string.fa_road), personStats.runMiles, getFormattedStatUnit(personStats.runMiles) + " ran");
        setPersonalStat(getString(R.string.fa_road), personStats.walkMiles, getFormattedStatUnit(personStats.walkMiles) + " walked");
        setPersonalStat(getString(R.string.fa_bicycle), personStats.bikeMiles, getFormattedStatUnit(personStats.bikeMiles) + " cycled");
        setPersonalStat(getString(R.string.fa_life_ring), personStats.swimMiles, getFormattedStatUnit(personStats.swimMiles) + " swam");
        // Counts go through the same double parameter and the same one-decimal formatter as the
        // distances.
        setPersonalStat(getString(R.string.fa_tachometer), personStats.workouts, "workouts logged");
        setPersonalStat(getString(R.string.fa_trophy), personStats.milestones, "total milestones");
        setPersonalStat(getString(R.string.fa_database), personStats.points, "points earned");

        // When every stat was zero, a single "Keep Moving" line is added instead.
        if(mPersonalStatsList.getChildCount() == 0)
        {
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Converts 16dp to pixels, rounding by adding 0.5 before truncating: density 2.0 gives
            // 32.5, stored as 32; density 1.5 gives 24.5, stored as 24.
            final float scale = getContext().getResources().getDisplayMetrics().density;
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop() + (int) (16 * scale + 0.5f), textView.getPaddingRight(), textView.getPaddingBottom());
            textView.setText("Keep Moving");
            textView.setGravity(Gravity.CENTER);
            // setTextSize(float) takes scaled pixels, so this is 12sp.
            textView.setTextSize(12F);
            textView.setTextColor(getContext().getResources().getColor(R.color.runcoach_mid_light_gray));
            FontManager.setTypeface(textView, FontManager.OPENSANS_BOLD);
            mPersonalStatsList.addView(textView, mPersonalStatsList.getChildCount());
        }
    }

    /**
     * Adds one row per call, or none when the value is exactly 0.0. The row is inflated without a
     * parent, so its root's layout_ attributes are not applied and addView supplies default
     * LinearLayout params.
     */
    private void setPersonalStat(String bullet, double value, String description)
    {
        if(value == 0.0)
            return;

        View v = View.inflate(getContext(), R.layout.row_personal_stats, null);
        Button bulletview = (Button) v.findViewById(R.id.personal_stats_bullet);
        TextView valueTextView = (TextView) v.findViewById(R.id.personal_stat_value);

        bulletview.setText(bullet);
        valueTextView.setText(MeasureUtils.formatDistanceOneDecimal(value) + " " + description);

        FontManager.setTypeface(bulletview, FontManager.FONTAWESOME);
        FontManager.setTypeface(valueTextView, FontManager.OPENSANS_BOLD);
        // Adding at getChildCount() appends at the end, so rows appear in call order.
        mPersonalStatsList.addView(v, mPersonalStatsList.getChildCount());
    }

    private void setRecentWorkouts(ArrayList<CompletedWorkout> recentWorkouts)
    {
        // Assigned before initRecentWorkoutsAdapter, which resizes this pager. Every resume loads
        // again, so the pager goes back to the layout's height before it is shrunk.
        workoutsViewPager = (ViewPager)getView().findViewById(R.id.recent_workouts_pager);
        // The height is captured only once, while recentWorkoutsHeight is still zero.
        if(recentWorkoutsHeight == 0)
            recentWorkoutsHeight = workoutsViewPager.getLayoutParams().height;
        workoutsViewPager.getLayoutParams().height = recentWorkoutsHeight;
        ProfilePagerAdapter adapter = initRecentWorkoutsAdapter(recentWorkouts);
        workoutsViewPager.setAdapter(adapter);

        CirclePageIndicator profileCirclePageIndicator = (CirclePageIndicator)getView().findViewById(R.id.recent_workouts_cpi);
        // The indicator is rebound to the new adapter and starts at page 0.
        profileCirclePageIndicator.setViewPager(workoutsViewPager, 0);
    }

    /**
     * Rebuilds the stats pager with a new adapter on each call; both period tabs and each profile
     * load come through here.
     */
    private void setWeeklyMonthlyStats(PPUserFullProfile userFullProfile, boolean isWeeklyMetric)
    {
        ViewPager mainPager = (ViewPager)getView().findViewById(R.id.stats_pager);

        ProfilePagerAdapter statsAdapter = initStatsAdapter(userFullProfile, isWeeklyMetric);
        mainPager.setAdapter(statsAdapter);
        statsAdapter.notifyDataSetChanged();

        CirclePageIndicator profileCirclePageIndicator = (CirclePageIndicator)getView().findViewById(R.id.stats_cpi);
        profileCirclePageIndicator.setViewPager(mainPager, 0);
    }

    /**
     * Builds three pages for the chosen period: the main activity distance, the other-activity
     * distance and the workout count. Each page carries the current and previous value with their
     * period labels.
     */
    private ProfilePagerAdapter initStatsAdapter(PPUserFullProfile userFullProfile, boolean weeklyMetric)
    {
        String thisWeek = getString(R.string.profile_this_week);
        String lastWeek = getString(R.string.profile_last_week);

        String thisMonth = getString(R.string.profile_this_month);
        String lastMonth = getString(R.string.profile_last_month);

        userFullProfile.useMetric();

        ProfilePagerAdapter adapter = new ProfilePagerAdapter(getChildFragmentManager());
        if(weeklyMetric)
        {
            // The distance values are formatted by MeasureUtils.formatDistance, and the title
            // resource is filled with the profile's athleteVerb and displayUnits.
            adapter.addFragment(PPProfileStatsFragment.newInstance(getString(R.string.profile_weekly_stats, userFullProfile.athleteVerb, userFullProfile.displayUnits), MeasureUtils.formatDistance(userFullProfile.weeklyCurrentMiles), thisWeek, MeasureUtils.formatDistance(userFullProfile.weeklyPastMiles), lastWeek));
            adapter.addFragment(PPProfileStatsFragment.newInstance(getString(R.string.profile_weekly_other_stats, userFullProfile.displayUnits), MeasureUtils.formatDistance(userFullProfile.weeklyCurrentOtherMiles), thisWeek, MeasureUtils.formatDistance(userFullProfile.weeklyPastOtherMiles), lastWeek));
            // Workout counts are passed as they are, without distance formatting.
            adapter.addFragment(PPProfileStatsFragment.newInstance(getString(R.string.profile_weekly_workouts), userFullProfile.weeklyCurrentWorkouts, thisWeek, userFullProfile.weeklyPastWorkouts, lastWeek));
        }
        else
        {
            adapter.addFragment(PPProfileStatsFragment.newInstance(getString(R.string.profile_monthly_stats, userFullProfile.athleteVerb, userFullProfile.displayUnits), MeasureUtils.formatDistance(userFullProfile.monthlyCurrentMiles), thisMonth, MeasureUtils.formatDistance(userFullProfile.monthlyPastMiles), lastMonth));
            adapter.addFragment(PPProfileStatsFragment.newInstance(getString(R.string.profile_monthly_other_stats, userFullProfile.displayUnits), MeasureUtils.formatDistance(userFullProfile.monthlyCurrentOtherMiles), thisMonth, MeasureUtils.formatDistance(userFullProfile.monthlyPastOtherMiles), lastMonth));
            adapter.addFragment(PPProfileStatsFragment.newInstance(getString(R.string.profile_monthly_workouts), userFullProfile.monthlyCurrentWorkouts, thisMonth, userFullProfile.monthlyPastWorkouts, lastMonth));
        }

        return adapter;
    }

    /**
     * Puts three workouts on each page; the leftover one or two go on a last page, padded with
     * nulls. For example, seven workouts give (1, 2, 3), (4, 5, 6) and (7, null, null). The
     * pager's height then shrinks by a fixed dp amount picked from the total count. Three or more
     * keep the full height.
     */
    private ProfilePagerAdapter initRecentWorkoutsAdapter(ArrayList<CompletedWorkout> recentWorkouts)
    {
        ProfilePagerAdapter adapter = new ProfilePagerAdapter(getChildFragmentManager());

        int counter = 0;
        ArrayList<CompletedWorkout> workouts = new ArrayList<>();
        for(CompletedWorkout workout : recentWorkouts)
        {
            workouts.add(workout);
            counter++;

            // A full page of three is added, and the buffer and counter are reset for the next
            // group.
            if(counter == 3)
            {
                PPProfileRecentWorkoutsFragment recentWorkoutsFragment = PPProfileRecentWorkoutsFragment.newInstance(workouts.get(0), workouts.get(1), workouts.get(2), false);
                adapter.addFragment(recentWorkoutsFragment);
                workouts.clear();
                counter = 0;
            }
        }

        // After the loop, counter holds the leftover count, 0 to 2. Zero adds no partial page.
        if(counter == 2)
        {
            PPProfileRecentWorkoutsFragment recentWorkoutsFragment = PPProfileRecentWorkoutsFragment.newInstance(workouts.get(0), workouts.get(1), null, false);
            adapter.addFragment(recentWorkoutsFragment);
        }
        else if(counter == 1)
        {
            PPProfileRecentWorkoutsFragment recentWorkoutsFragment = PPProfileRecentWorkoutsFragment.newInstance(workouts.get(0), null, null, false);
            adapter.addFragment(recentWorkoutsFragment);
        }

        // Resize the recent workouts viewpager
        if(recentWorkouts.size() == 2)
        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) workoutsViewPager.getLayoutParams();
            float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
            layoutParams.height -= (int)pixels;
            workoutsViewPager.setLayoutParams(layoutParams);
            workoutsViewPager.requestLayout();
            mRecentWorkouts.requestLayout();
        }
        else if(recentWorkouts.size() == 1)
        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) workoutsViewPager.getLayoutParams();
            float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 140, getResources().getDisplayMetrics());
            layoutParams.height -= (int)pixels;
            workoutsViewPager.setLayoutParams(layoutParams);
            workoutsViewPager.requestLayout();
            mRecentWorkouts.requestLayout();
        }
        else if(recentWorkouts.size() == 0)
        {
            // With no workouts a single all-null page is added, so the pager is not left without
            // pages, and 160dp comes off the height.
            adapter.addFragment(PPProfileRecentWorkoutsFragment.newInstance(null, null, null, false));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) workoutsViewPager.getLayoutParams();
            float pixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());
            layoutParams.height -= (int)pixels;
            workoutsViewPager.setLayoutParams(layoutParams);
            workoutsViewPager.requestLayout();
            mRecentWorkouts.requestLayout();

            // The page indicator is hidden for this single empty page.
            getView().findViewById(R.id.recent_workouts_cpi).setVisibility(View.GONE);
        }

        return adapter;
    }

    /**
     * Returns at once when the image view has not been looked up yet. The placeholder and error
     * image follow the signed-in user's athleteType from SharedPrefs, not the viewed profile's.
     * "Cyclist" picks the cyclist picture, and any value that is not matched picks the runner
     * picture. athleteType must be non-null.
     */
    public void updateProfilePic(String url)
    {
        if(mProfileImage == null)
            return;

        int defaultPhoto = R.drawable.default_pic_runner;
        String profileType = SharedPrefs.getUser().athleteType;
        if (profileType.equals("Walker"))
        {
            defaultPhoto = R.drawable.default_pic_walker;
        }
        else if (profileType.equals("Cyclist"))
        {
            defaultPhoto = R.drawable.default_pic_cyclist;
        }
        else if (profileType.equals("Swimmer"))
        {
            defaultPhoto = R.drawable.default_pic_swimmer;
        }

        // Glide loads the URL built by App.fullUrl from the given value and the API base URL. The
        // default picture is shown while the image loads and again if the load fails.
        Glide.with(getContext())
                .load(App.fullUrl(url, RuncoachAPI.getApiBaseUrl()))
                .placeholder(defaultPhoto)
                .error(defaultPhoto)
                .into(mProfileImage);
    }

    /**
     * Pages through a fixed list of fragments that are built before the adapter is used. A new
     * adapter is made for every render, so its list is never cleared.
     */
    static class ProfilePagerAdapter extends FragmentStatePagerAdapter
    {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private ViewPager mViewPager;

        public ProfilePagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Returns the stored instance. The position is always below getCount(), so it is a
            // valid index into the list.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount()
        {
            return mFragmentList.size();
        }

        /**
         * List order is page order. Add every fragment before setAdapter, or call
         * notifyDataSetChanged afterwards.
         */
        public void addFragment(Fragment fragment)
        {
            mFragmentList.add(fragment);
        }
    }
}
