/*
 * The app's main screen, where a bottom menu bar switches between five sections. On each switch,
 * setActiveSection builds a new ViewPager adapter holding that section's tabbed fragments, syncs
 * data and may show one message dialog. A central Go button acts as a home button outside the home
 * section and starts a workout inside it. Fragments keep it in step by calling setFreeWorkout,
 * setTodayWorkout and setGoButtonStateForTodayPage. Deep-link and push-notification intents,
 * arriving through onCreate or onNewIntent, are mapped to a section and tab. Between onResume and
 * onPause, Rx subscriptions drive the request/notification badge and the offline indicator.
 */
package com.melvato.movecoachlib.ui.main;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.DataManager;
import com.melvato.movecoachlib.PushNotification;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.ScheduleGoogleFitSyncAlarm;
import com.melvato.movecoachlib.SetNotificationAlarm;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.MessagesResponse;
import com.melvato.movecoachlib.model.Notification;
import com.melvato.movecoachlib.model.NotificationData;
import com.melvato.movecoachlib.model.PPUserFullProfile;
import com.melvato.movecoachlib.model.Request;
import com.melvato.movecoachlib.model.ScheduledWorkout;
import com.melvato.movecoachlib.model.UserProfile;
import com.melvato.movecoachlib.repository.FetchUserFullProfile;
import com.melvato.movecoachlib.repository.NotificationsRepository;
import com.melvato.movecoachlib.repository.RequestsRepository;
import com.melvato.movecoachlib.repository.UserFullProfileRepository;
import com.melvato.movecoachlib.repository.userAppScreen;
import com.melvato.movecoachlib.ui.PPAddEditWorkoutActivity;
import com.melvato.movecoachlib.ui.PPFreeMoveFragment;
import com.melvato.movecoachlib.ui.PPLogFragment;
import com.melvato.movecoachlib.ui.PPSettingsFragment;
import com.melvato.movecoachlib.ui.PPWebViewActivity;
import com.melvato.movecoachlib.ui.ProfilePicActivity;
import com.melvato.movecoachlib.ui.RunActivity;
import com.melvato.movecoachlib.ui.YoutubeActivity;
import com.melvato.movecoachlib.ui.calendar.CalendarFragment;
import com.melvato.movecoachlib.ui.calendar.PPGoalsFragment;
import com.melvato.movecoachlib.ui.dialogs.FitnessLevelDialog;
import com.melvato.movecoachlib.ui.dialogs.GenericMessageDialog;
import com.melvato.movecoachlib.ui.dialogs.GoalDialog;
import com.melvato.movecoachlib.ui.dialogs.MilestoneDialog;
import com.melvato.movecoachlib.ui.dialogs.RecalcMessageDialog;
import com.melvato.movecoachlib.ui.leaderboard.PPChallengesRootFragment;
import com.melvato.movecoachlib.ui.notifications.PPNotificationsFragment;
import com.melvato.movecoachlib.ui.notifications.PPRequestsFragment;
import com.melvato.movecoachlib.ui.profile.PPProfileFragment;
import com.melvato.movecoachlib.ui.today.PPTodayFragment;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.IntercomProfile;
import com.melvato.movecoachlib.util.Log;
import com.github.pwittchen.reactivenetwork.library.ReactiveNetwork;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import su.levenetc.android.badgeview.BadgeView;

/**
 * Hosts the fragments of whichever section is active in one ViewPager, whose adapter is swapped
 * out on every section change. It overrides onSetProfilePicComplete from ProfilePicActivity to
 * spread a new profile image to the stored user and the visible profile fragment.
 */
public class PPMainActivity extends ProfilePicActivity {
    private static final String TAG = "PPMainActivity";
    /**
     * Bundle key under which onSaveInstanceState stores mActiveSection; onCreate reads it back to
     * rebuild the same section after recreation.
     */
    private static final String STATE_ACTIVE_SECTION = "STATE_ACTIVE_SECTION";

    /**
     * Section ids held in mActiveSection. setActiveSection branches on them to pick the tab set:
     * home gets three tabs (free move, today, log), challenge one, and the other sections two
     * each.
     */
    private static final int SECTION_HOME = 0;
    private static final int SECTION_PROFILE = 1;
    private static final int SECTION_CALENDAR = 2;
    private static final int SECTION_CHALLENGE = 3;
    private static final int SECTION_NOTIFICATIONS = 4;
    /**
     * Request code passed to GoogleSignIn.requestPermissions. onActivityResult schedules the
     * step-sync alarm only when a result arrives with this code and RESULT_OK.
     */
    public static final int GOOGLE_FIT_PERMISSIONS_REQUEST_CODE = 733;

    private ViewPager mViewPager;
    private ViewGroup mMenuBar;
    private TabLayout mTabLayout;
    private Button mGoButton;
    private BadgeView notificationBadge;
    private View offlineIndicatorWrapper;

    /**
     * Section currently shown. It is SECTION_HOME on a fresh start, or the saved value after
     * recreation.
     */
    private int mActiveSection;
    /**
     * Last state the today page reported. 0 disables Go while page 1 is shown, 2 makes Go open the
     * add-workout screen, and any other value makes Go start mTodayWorkout.
     */
    private int goButtonState = 0;
    /**
     * Both workouts are set by fragments through setFreeWorkout and setTodayWorkout; while one is
     * null, pressing Go on its tab starts nothing.
     */
    private ScheduledWorkout mFreeWorkout;
    private ScheduledWorkout mTodayWorkout;

    private RequestsRepository requestsRepository = new RequestsRepository();
    private NotificationsRepository notificationsRepository = new NotificationsRepository();
    /**
     * Holds the two subscriptions made in onResume. onPause calls clear, which unsubscribes them
     * but leaves the container usable for the next onResume.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();
    private FetchUserFullProfile fetchUserFullProfile;
    private UserFullProfileRepository userFullProfileRepository;
    private DataManager dataManager;
    /**
     * Request count from the latest badge calculation. It is updated only when the request list is
     * non-null, and setActiveSection uses it to open the requests tab directly.
     */
    private int lastRequestCount = 0;

    /**
     * Reports the name of the screen the user is looking at, such as "today" or "goals", with
     * callbacks that only log or ignore failures.
     */
    userAppScreen UserAppScreen = new userAppScreen();

    /**
     * Creates the profile fetcher and repository and takes the DataManager singleton before
     * onCreate runs, so syncData and the profile fetch can use them there.
     */
    public PPMainActivity() {
        fetchUserFullProfile = new FetchUserFullProfile();
        userFullProfileRepository = new UserFullProfileRepository();
        dataManager = DataManager.getInstance();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null){
            if(intent.getAction() != null){
                if(intent.getAction().equalsIgnoreCase("ACTION_GOOGLE_FIT_LOGIN")){
                    // The "INTENT" extra carries a PendingIntent whose IntentSender is launched
                    // with request code 0. Because that code is not
                    // GOOGLE_FIT_PERMISSIONS_REQUEST_CODE, its result never schedules the sync
                    // alarm in onActivityResult.
                    PendingIntent intent2 = intent.getExtras().getParcelable("INTENT");
                    try {
                        startIntentSenderForResult(intent2.getIntentSender(), 0, null, 0, 0, 0);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // An app link needs both a scheme and a data path. handleAppLink repeats these checks
        // itself before reading them.
        if (intent != null && intent.getScheme() != null && intent.getData().getPath() != null) {
            handleAppLink(intent);
        }

        // Calling equalsIgnoreCase on the constant lets a null action simply fail the match.
        if (intent != null && "ACTION_PUSH_NOTIFICATION".equalsIgnoreCase(intent.getAction())) {
            handlePushNotification(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK && requestCode == GOOGLE_FIT_PERMISSIONS_REQUEST_CODE){
            ScheduleGoogleFitSyncAlarm builder = new ScheduleGoogleFitSyncAlarm();
            builder.execute(App.getContext());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent() != null){
            if(getIntent().getAction() != null){
                if(getIntent().getAction().equalsIgnoreCase("ACTION_GOOGLE_FIT_LOGIN")){
                    PendingIntent intent2 = getIntent().getExtras().getParcelable("INTENT");
                    try {
                        startIntentSenderForResult(intent2.getIntentSender(), 0, null, 0, 0, 0);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        setContentView(R.layout.activity_ppmain);

        Log.d(TAG, "PPMainActivity.onCreate");

        // populate intercom profile
        fetchUserFullProfile.execute(new FetchUserFullProfile.Callback() {
            public void onSuccess(PPUserFullProfile successResponseBody) {
                PPUserFullProfile userProfileSingleton = userFullProfileRepository.getAsObject();
                IntercomProfile.setUserData(userProfileSingleton);
            }
            public void onError(FetchUserFullProfile.Error errorResponseBody) {
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Clears the toolbar's relative start and end insets so custom toolbar content can start
        // at the very edge.
        toolbar.setContentInsetsRelative(0, 0);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.tabs);
        mMenuBar = (ViewGroup) findViewById(R.id.menubar);
        mGoButton = (Button) findViewById(R.id.menubar_go);
        notificationBadge = (BadgeView) mMenuBar.findViewById(R.id.notification_badge);
        offlineIndicatorWrapper = findViewById(R.id.offline_indicator_wrapper);

        FontManager.setTypeface(findViewById(R.id.offline_indicator_text), FontManager.FONTAWESOME);
        FontManager.setTypeface(findViewById(R.id.tabs), R.font.main_menu_tab_font);

        // Restores the section saved in onSaveInstanceState; on a fresh start the activity opens
        // on home.
        int menubarSelection = savedInstanceState != null ? savedInstanceState.getInt(STATE_ACTIVE_SECTION) : SECTION_HOME;
        FontManager.setTypeface(mMenuBar, FontManager.FONTAWESOME);
        mActiveSection = menubarSelection;

        // A page index means something different in each section because every section has its own
        // adapter. For calendar, 0 is training and 1 is goals; for profile, 0 is profile and 1 is
        // more; for notifications, 0 is notifications and 1 is requests. The challenge section
        // reports nothing from here.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                if (mActiveSection == SECTION_CALENDAR) {
                    if (i == 0) {
                        UserAppScreen.execute("training", new userAppScreen.Callback() {
                            @Override
                            public void onSuccess() {
                            }
                            @Override
                            public void onFail() {
                                Log.i(TAG, "bad response");
                            }
                        });
                    } else if (i == 1) {
                        UserAppScreen.execute("goals", new userAppScreen.Callback() {
                            @Override
                            public void onSuccess() {
                            }
                            @Override
                            public void onFail() {
                                Log.i(TAG, "bad response");
                            }
                        });
                    }
                }

                if (mActiveSection == SECTION_PROFILE) {
                    if (i == 0) {
                        UserAppScreen.execute("profile", new userAppScreen.Callback() {
                            @Override
                            public void onSuccess() {
                            }
                            @Override
                            public void onFail() {
                                Log.i(TAG, "bad response");
                            }
                        });
                    } else if (i == 1) {
                        UserAppScreen.execute("more", new userAppScreen.Callback() {
                            @Override
                            public void onSuccess() {
                            }
                            @Override
                            public void onFail() {
                                Log.i(TAG, "bad response");
                            }
                        });
                    }
                }

                // On home, the free-move tab (0) enables Go and the log tab (2) disables it. The
                // today tab (1) reapplies the state the today page last reported, so Go tracks
                // whichever tab is in view.
                if (mActiveSection == SECTION_HOME) {
                    if (i == 0) {
                        mGoButton.setEnabled(true);
                    } else if (i == 1) {
                        // Reapplies the stored state; setGoButtonStateForTodayPage only touches
                        // the button while the pager's current item is 1.
                        setGoButtonStateForTodayPage(goButtonState);
                        UserAppScreen.execute("today", new userAppScreen.Callback() {
                            @Override
                            public void onSuccess() {
                            }
                            @Override
                            public void onFail() {
                                Log.i(TAG, "bad response");
                            }
                        });
                    } else {
                        mGoButton.setEnabled(false);
                    }
                }
                if (mActiveSection == SECTION_NOTIFICATIONS) {
                    if (i == 0) {
                        UserAppScreen.execute("notifications", new userAppScreen.Callback() {
                    @Override
                    public void onSuccess() {
                    }
                    @Override
                    public void onFail() {
                        Log.i(TAG, "bad response");
                    }
                });
                    } else if (i == 1) {
                        UserAppScreen.execute("requests", new userAppScreen.Callback() {
                            @Override
                            public void onSuccess() {
                            }
                            @Override
                            public void onFail() {
                                Log.i(TAG, "bad response");
                            }
                        });
                    }
                }
            }
        });

        // reset the message timestamp
        SharedPrefs.setMessagesTimestamp(0);

        // arm the daily reminder; TimedNotificationReceiver re-arms it each day after
        new SetNotificationAlarm().execute(this);

        // Builds the adapter for the restored or default section. This is also the first syncData
        // call, which may pop a message dialog.
        setActiveSection(menubarSelection, null);

        // check for a deep link or a push notification click
        Log.i(TAG, "Checking intent for deeplinks and push notifications");
        // Routing happens only when savedInstanceState is null. After a rotation, the launch
        // intent is not replayed, and the restored section is not overridden by a deep link that
        // was already handled.
        if (getIntent() != null && savedInstanceState == null) {
            if (getIntent().getScheme() != null) {
                Log.i(TAG, "found intent scheme, handling app link");
                handleAppLink(getIntent());
            }

            if ("ACTION_PUSH_NOTIFICATION".equalsIgnoreCase(getIntent().getAction())) {
                Log.i(TAG, "found intent action, handling push notification");
                handlePushNotification(getIntent());
            }
        }
    }

    /**
     * Lets hosted fragments open a video link in YoutubeActivity with this activity as the
     * context.
     */
    public void loadYoutubeVideo(String link){
        YoutubeActivity.startActivity(this, link);
    }

    /**
     * Runs on every setActiveSection call, so each section switch triggers a sync. Each response
     * shows at most one message, chosen in a fixed order: fitness, goal, milestone, recalc,
     * generic, then custom URL. For example, if both the goal and milestone flags are set, only
     * the goal dialog appears.
     */
    private void syncData() {
        dataManager.sync(new DataManager.Callback() {
            @Override
            public void onNewMessage(MessagesResponse messagesResponse) {
                if (messagesResponse.fitnessMessage.showMessage) {
                    showNewFitnessLevelDialog(messagesResponse.fitnessMessage);
                } else if (messagesResponse.goalMessage.showMessage) {
                    showNewGoalDialog(messagesResponse.goalMessage);
                } else if (messagesResponse.milestoneMessage.showMessage) {
                    showNewMilestoneDialog(messagesResponse.milestoneMessage);
                } else if (messagesResponse.recalcMessage.showMessage) {
                    showRecalc(messagesResponse.recalcMessage);
                } else if (messagesResponse.genericMessage.showMessage) {
                    showGenericMessage(messagesResponse.genericMessage);
                } else if(messagesResponse.customUrlMessage != null && messagesResponse.customUrlMessage.showMessage){
                    navigateToCustomUrlMessage(messagesResponse.customUrlMessage.details);
                }
            }

            @Override
            public void onShouldEnableGoogleFit() {
                // runOnUiThread moves the work onto the main thread, which the Toast and the
                // permission request need.
                runOnUiThread(() -> signIntoGoogleFitIfNeeded());
            }
        });
    }

    /**
     * Asks for read and write access to step-count deltas. If the last signed-in Google account
     * lacks either, the method shows a toast and starts the permission flow, and its result comes
     * back to onActivityResult under code 733.
     */
    final void signIntoGoogleFitIfNeeded(){
        FitnessOptions fitnessOptions =
                FitnessOptions.builder()
                        .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                        .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
                        .build();

        GoogleSignInAccount gsa = GoogleSignIn.getLastSignedInAccount(this);

        if(!GoogleSignIn.hasPermissions(gsa, fitnessOptions)){
            Toast.makeText(this, "You must sign in with Google to track step counts", Toast.LENGTH_LONG).show();
            GoogleSignIn.requestPermissions(this, GOOGLE_FIT_PERMISSIONS_REQUEST_CODE, gsa, fitnessOptions);
        }
    }

    /**
     * Opens the details of a custom URL message in PPWebViewActivity.
     */
    final void navigateToCustomUrlMessage(MessagesResponse.CustomUrlMessage.Details details){
        PPWebViewActivity.startActivity(this, details);
    }

    /**
     * GenericMessageDialog exposes newInstance through its Kotlin companion object, hence the
     * Companion access.
     */
    final void showGenericMessage(MessagesResponse.GenericMessage genericMessage) {
        GenericMessageDialog.Companion
                .newInstance(this, genericMessage)
                .show();
    }

    final void showNewMilestoneDialog(MessagesResponse.MilestoneMessage milestoneMessage) {
        MilestoneDialog.newInstance(this, milestoneMessage).show();
    }

    /**
     * The goal dialog's set-new-goal button leads straight to the goals tab through
     * navigateToGoalsView.
     */
    final void showNewGoalDialog(MessagesResponse.GoalMessage milestoneMessage) {
        GoalDialog.newInstance(this, milestoneMessage, new GoalDialog.Callback() {
            @Override
            public void onSetNewGoalPressed() {
                navigateToGoalsView();
            }
        }).show();
    }

    final void showNewFitnessLevelDialog(MessagesResponse.FitnessMessage fitnessMessage){
        FitnessLevelDialog.newInstance(this, fitnessMessage).show();
    }

    final void showRecalc(MessagesResponse.RecalcMessage message) {
        RecalcMessageDialog.newInstance(this, message).show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_ACTIVE_SECTION, mActiveSection);
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.uploadStoredWorkouts(this);

        // count requests and notifications
        compositeSubscription.add(
                Observable.combineLatest(
                        requestsRepository.get(),
                        notificationsRepository.get(),
                        new Func2<List<Request>, NotificationData, Integer>() {
                            @Override
                            public Integer call(
                                    List<Request> requests, NotificationData notificationData) {
                                int requestsCount = 0;

                                if (requests != null) {
                                    requestsCount = requests.size();
                                    // Kept so setActiveSection can open the requests tab when the
                                    // notifications section is entered with pending requests.
                                    lastRequestCount = requestsCount;
                                }

                                int notificationsCount = 0;

                                if (notificationData != null) {
                                    for (Notification notification : notificationData.notificationList) {
                                        if (!notification.viewed && !notification.isDeleted &&
                                                Notification.isAllowedType(notification)) {
                                            notificationsCount++;
                                        }
                                    }
                                }
                                return requestsCount + notificationsCount;
                            }
                        })
                        .subscribe(new Action1<Integer>() {
                            @Override
                            public void call(Integer count) {
                                updateRequestCount(count);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                if (throwable != null) {
                                    throwable.printStackTrace();
                                }
                            }
                        }));

        // The network observer runs on the io scheduler and its results are observed on the main
        // thread, because they change a view's visibility.
        compositeSubscription.add(
                ReactiveNetwork.observeNetworkConnectivity(this)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(connectivity -> {
                                    Log.i(TAG, "Onnext");
                                    if (connectivity.isAvailable()) {
                                        hideNoConnectivityIndicator();
                                        Log.i(TAG, "yes internet");
                                    } else {
                                        showNoConnectivityIndicator();
                                        Log.i(TAG, "no internet");
                                    }
                                })
        );
    }

    private void showNoConnectivityIndicator() {
        offlineIndicatorWrapper.setVisibility(View.VISIBLE);
    }

    private void hideNoConnectivityIndicator() {
        offlineIndicatorWrapper.setVisibility(View.GONE);
    }

    /**
     * Maps a count to the badge: 0 hides it, 1–99 shows the number, and 100 or more shows "99+".
     * For example, 150 shows "99+" and 42 shows 42. Inside the first branch, count > 99 and count
     * >= 100 are the same test, so only 0 reaches the hide path.
     */
    private void updateRequestCount(int count) {
        if (count == 0 || count >= 100) {
            if (count > 99) {
                notificationBadge.setVisibility(View.VISIBLE);
                notificationBadge.setValue("99+");
            } else {
                notificationBadge.setVisibility(View.GONE);
            }
            return;
        }
        notificationBadge.setVisibility(View.VISIBLE);
        notificationBadge.setValue(count);
    }

    @Override
    protected void onPause() {
        // Stops both resume-time streams so nothing updates views while the activity is paused;
        // onResume subscribes them again.
        super.onPause();
        compositeSubscription.clear();
    }

    @Override
    protected void onSetProfilePicComplete(String imageUrl) {
        Log.d(TAG, "onSetProfilePicComplete(" + imageUrl + ")");
        if (imageUrl.length() > 0) {
            UserProfile user = SharedPrefs.getUser();
            user.image = imageUrl;
            SharedPrefs.setUser(user);
            if (mActiveSection == SECTION_PROFILE) {
                PPProfileFragment fragment = (PPProfileFragment) ((MainActivityPagerAdapter) mViewPager.getAdapter())
                        .getRegisteredFragment(0);
                fragment.updateProfilePic(imageUrl);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onBackPressed() {
        if (mActiveSection == SECTION_HOME) {
            finish();
        } else if (mActiveSection == SECTION_CHALLENGE) {
            // handle navigation inside challenges view ourselves
            PPChallengesRootFragment frag = (PPChallengesRootFragment) ((MainActivityPagerAdapter) mViewPager.getAdapter())
                    .instantiateItem(null, 0);

            if (frag != null && frag.getChildFragmentManager().getBackStackEntryCount() > 0) {
                frag.getChildFragmentManager().popBackStack();
            } else {
                onClickGo(null);
            }
        } else {
            WebView webview = (WebView) findViewById(R.id.webview);

            if (webview != null && webview.canGoBack()) {
                // navigate webview screens
                webview.goBack();
            } else {
                // go home
                onClickGo(null);
            }
        }
    }

    /* BEGIN OnClick handlers */

    public void onClickGo(View view) {
        if (mActiveSection != SECTION_HOME) {
            // Passing null clears the selection from every menu-bar child, including the
            // notifications tab.
            setMenuBarSelection(null);
            setActiveSection(SECTION_HOME, null);
        } else {
            if (mTabLayout.getSelectedTabPosition() == 0) {
                Log.d(TAG, "Start free move");
                if (mFreeWorkout != null) {
                    RunActivity.startActivity(this, mFreeWorkout);
                    // Moves to the today tab so that returning from the run lands on today.
                    mViewPager.setCurrentItem(1);
                }
            } else if (mTabLayout.getSelectedTabPosition() == 1) {
                Log.d(TAG, "Start today's workout");
                if (goButtonState == 2) {
                    PPAddEditWorkoutActivity.startActivityForAdd(this, App.today(), "default");
                } else if (mTodayWorkout != null) {
                    RunActivity.startActivity(this, mTodayWorkout);
                }
            }
        }
    }

    /**
     * Each menu-bar handler returns early when its section is already active, so a repeated tap
     * does not rebuild the adapter, recreate the fragments or sync again.
     */
    public void onClickMenuBarProfile(View view) {
        if (mActiveSection == SECTION_PROFILE)
            return;

        setMenuBarSelection(view);
        setActiveSection(SECTION_PROFILE, null);
    }

    public void onClickMenuBarTrainingCalendar(View view) {
        if (mActiveSection == SECTION_CALENDAR)
            return;

        setMenuBarSelection(view);
        setActiveSection(SECTION_CALENDAR, null);
    }

    public void onClickMenuBarChallenge(View view) {
        if (mActiveSection == SECTION_CHALLENGE)
            return;

        setMenuBarSelection(view);
        setActiveSection(SECTION_CHALLENGE, null);
    }

    public void onClickMenuBarNotifications(View view) {
        if (mActiveSection == SECTION_NOTIFICATIONS)
            return;
        setMenuBarSelection(view);
        setActiveSection(SECTION_NOTIFICATIONS, null);
    }

    /* END OnClick handlers */

    private void setMenuBarSelection(View selectedView) {
        for (int i = 0, n = mMenuBar.getChildCount(); i < n; i++) {
            View child = mMenuBar.getChildAt(i);
            child.setSelected(child == selectedView);
        }
        if (selectedView != null && selectedView.getId() == R.id.tab_notifications) {
            mMenuBar.findViewById(R.id.notification_tab_frame)
                    .findViewById(R.id.tab_notifications)
                    .setSelected(true);
        } else {
            mMenuBar.findViewById(R.id.notification_tab_frame)
                    .findViewById(R.id.tab_notifications)
                    .setSelected(false);
        }
    }

    /**
     * setActiveSection must come first: it installs a new adapter whose default page would replace
     * any tab chosen earlier. After it, tab 1 (goals) is selected.
     */
    public void navigateToGoalsView() {
        setActiveSection(SECTION_CALENDAR, null);
        mViewPager.setCurrentItem(1);
        setMenuBarSelection(findViewById(R.id.menubar_training_calendar));
    }

    /**
     * Opens the profile section on its first tab and highlights the profile menu item.
     */
    public void navigateToProfileScreen(String path) {
        setActiveSection(SECTION_PROFILE, null);
        setMenuBarSelection(findViewById(R.id.menubar_profile));
    }

    /**
     * Moves to profile's settings tab, then opens a web view for device sync. Its URL is made by
     * filling the user id into the format string returned by RuncoachAPI.getSyncDeviceUrl().
     */
    public void navigateToSettingsSyncDevice() {
        setActiveSection(SECTION_PROFILE, null);
        mViewPager.setCurrentItem(1);
        setMenuBarSelection(findViewById(R.id.menubar_profile));
        PPWebViewActivity.startActivity(this,
                String.format(RuncoachAPI.getSyncDeviceUrl(), SharedPrefs.getUser().userId),
                getString(R.string.settings_sync_device),
                false, false);
    }

    /**
     * Every call syncs data and builds a new adapter, so the previous section's fragments are
     * replaced. path reaches only PPSettingsFragment. Callers that want a tab other than the
     * default must call setCurrentItem after this returns.
     */
    private void setActiveSection(int activeSection, String path) {
        syncData();

        mActiveSection = activeSection;

        MainActivityPagerAdapter adapter = new MainActivityPagerAdapter(getSupportFragmentManager());

        if (mActiveSection == SECTION_HOME) {
            // make type friendly name for athlete type
            String athleteType = SharedPrefs.getUser().athleteType;
            String freeMoveTitle;
            // Matching is exact and case-sensitive. For example, "Walker" gives "FREE WALK", while
            // "walker" or any other type gives "FREE MOVE".
            switch (athleteType) {
                case "Runner":
                    freeMoveTitle = "FREE RUN";
                    break;
                case "Walker":
                    freeMoveTitle = "FREE WALK";
                    break;
                case "Cyclist":
                    freeMoveTitle = "FREE BIKE";
                    break;
                default:
                    freeMoveTitle = "FREE MOVE";
                    break;
            }

            adapter.addFragment(new PPFreeMoveFragment(), freeMoveTitle);
            adapter.addFragment(new PPTodayFragment(), getString(R.string.tab_today));
            // The log tab is built for App.today() at the moment the section is built.
            adapter.addFragment(PPLogFragment.newInstance(App.today()), getString(R.string.tab_log));

        } else if (mActiveSection == SECTION_PROFILE) {
            adapter.addFragment(new PPProfileFragment(), getString(R.string.tab_profile));
            adapter.addFragment(PPSettingsFragment.newInstance(path), getString(R.string.tab_settings));

            // The page listener reacts only to page selections, so the first tab's screen name for
            // profile, calendar and challenge is reported here instead.
            UserAppScreen.execute("profile", new userAppScreen.Callback() {
                @Override
                public void onSuccess() {
                }
                @Override
                public void onFail() {
                }
            });

        } else if (mActiveSection == SECTION_CALENDAR) {
            adapter.addFragment(new CalendarFragment(), getString(R.string.tab_training));
            adapter.addFragment(new PPGoalsFragment(), getString(R.string.tab_goals));

            UserAppScreen.execute("training", new userAppScreen.Callback() {
                @Override
                public void onSuccess() {
                }
                @Override
                public void onFail() {
                }
            });
        } else if (mActiveSection == SECTION_CHALLENGE) {
            UserAppScreen.execute("leaderboard", new userAppScreen.Callback() {
                @Override
                public void onSuccess() {
                }
                @Override
                public void onFail() {
                }
            });
            adapter.addFragment(new PPChallengesRootFragment(), getString(R.string.tab_challenges));
        } else if (mActiveSection == SECTION_NOTIFICATIONS) {
            adapter.addFragment(new PPNotificationsFragment(), getString(R.string.tab_notifications));
            adapter.addFragment(new PPRequestsFragment(), getString(R.string.tab_requests));
        }

        // Setting the adapter drops the old section's pages. setupWithViewPager then rebuilds the
        // tabs from getPageTitle.
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // Home opens on its today tab with the "go" label. The button's enabled state there is
        // left to the page listener and the fragment callbacks.
        if (mActiveSection == SECTION_HOME) {
            mViewPager.setCurrentItem(1);
            mGoButton.setText(getString(R.string.go));
            mGoButton.setTextSize(25.0f);
            FontManager.setTypeface(mGoButton, com.melvato.movecoachlib.R.font.go_button_font);
        } else {
            mGoButton.setText(getString(R.string.fa_home));
            mGoButton.setTextSize(35.0f);
            FontManager.setTypeface(mGoButton, FontManager.FONTAWESOME);
            // In every other section, Go is a home button and must stay tappable, whatever state
            // the today page left behind.
            mGoButton.setEnabled(true);
        }

        // jump to the requests tab if requests exist
        if (mActiveSection == SECTION_NOTIFICATIONS && lastRequestCount > 0) {
            mViewPager.setCurrentItem(1);
        }

        // hide the tab indicator if only one tab exists
        if (adapter.getCount() == 1) {
            mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.transparent));
        } else {
            mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.colorAccent));
        }

        // The font is reapplied because setupWithViewPager replaced the tab views that had it.
        FontManager.setTypeface(findViewById(R.id.tabs), R.font.main_menu_tab_font);
    }

    /**
     * Renames the first tab. The guard covers calls made before the views exist or when no tabs
     * are present.
     */
    public void setTabTitle(String title) {
        if (mTabLayout != null && mTabLayout.getTabCount() > 0) {
            mTabLayout.getTabAt(0).setText(title);
            FontManager.setTypeface(findViewById(R.id.tabs), R.font.main_menu_tab_font);
        }
    }

    /**
     * Always stores the state, but applies it to the button only while page 1 is current: 0
     * disables Go and anything else enables it. When page 1 is not current, the page listener
     * applies the stored state once page 1 is selected.
     */
    public void setGoButtonStateForTodayPage(int goButtonState) {
        this.goButtonState = goButtonState;
        if (mViewPager.getCurrentItem() == 1) {
            if (goButtonState == 0) {
                mGoButton.setEnabled(false);
            } else {
                mGoButton.setEnabled(true);
            }
        }
    }

    /**
     * Only records the workout; whether Go is enabled for it is controlled through
     * setGoButtonStateForTodayPage.
     */
    public void setTodayWorkout(ScheduledWorkout workout) {
        mTodayWorkout = workout;
    }

    /**
     * Same as setTabTitle, but guards on getTabAt returning a tab rather than on the tab count.
     */
    public void setTabTitleForFreeMove(String title) {
        TabLayout.Tab tab = mTabLayout.getTabAt(0);
        if (tab != null) {
            tab.setText(title);
            FontManager.setTypeface(findViewById(R.id.tabs), R.font.main_menu_tab_font);
        }
    }

    /**
     * Changes Go only while tab 0 (free move) is selected: a null workout disables it and any
     * workout enables it.
     */
    public void setFreeWorkout(ScheduledWorkout workout) {
        Log.d(TAG, "free workout set");
        mFreeWorkout = workout;
        if (mTabLayout.getSelectedTabPosition() == 0) {
            mGoButton.setEnabled(workout != null);
        }
    }

    /**
     * Plain launch with no data or flags, so onCreate opens the home section.
     */
    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PPMainActivity.class));
    }

    /**
     * CLEAR_TOP finishes the activities above an existing instance of this activity in the task,
     * so the user returns to it.
     */
    public static void startActivityAndClearTop(Context context) {
        Intent i = new Intent(context, PPMainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    /**
     * The data URI uses the fitbit_scheme resource as its scheme, which handleAppLink sends to the
     * sync-device page whatever the path. NEW_TASK allows a non-activity context; CLEAR_TOP with
     * SINGLE_TOP delivers the intent to a running instance through onNewIntent.
     */
    public static void startActivityFromFitbitAuth(Context context) {
        Intent intent = new Intent(context, PPMainActivity.class);
        intent.setData(Uri.parse(context.getString(R.string.fitbit_scheme) + "://launch"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Only the incoming intent's URI is forwarded; its action and extras are not copied.
     */
    public static void startActivityFromAppLink(Context context, Intent intent) {
        Intent newIntent = new Intent(context, PPMainActivity.class);
        newIntent.setData(intent.getData());
        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(newIntent);
    }

    /**
     * Switches to challenges, then waits 1000 ms on the main looper before asking the root
     * fragment to find and expand the record. By then the new adapter has had a chance to create
     * the fragment. If it still is not reachable, the exception is caught and the list simply
     * stays unexpanded.
     */
    public void navigateToSpecificChallenge(String recordId) {
        navigateToChallenges();

        final String finalRecordId = recordId;
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // send the recordId so we can find the correct challenge and expand it
                    PPChallengesRootFragment frag = (PPChallengesRootFragment) ((MainActivityPagerAdapter) mViewPager.getAdapter())
                            .instantiateItem(null, 0);
                    frag.getFragmentByTag().checkForLinkToChallenge(finalRecordId);
                } catch (Exception e) {

                }
            }
        }, 1000);
    }

    /**
     * Opens the single-tab challenge section and highlights its menu item.
     */
    public void navigateToChallenges() {
        setActiveSection(SECTION_CHALLENGE, null);
        setMenuBarSelection(findViewById(R.id.menubar_challenge));
    }

    /**
     * The scheme is checked first: any URI with the fitbit_scheme opens the sync-device page
     * whatever its path. Otherwise the path is compared case-insensitively with string resources.
     * For example, path_goals opens calendar tab 1, and path_log_workout opens home tab 2. The
     * close path and unknown paths leave the current section unchanged.
     */
    private void handleAppLink(Intent intent) {
        if (intent == null || intent.getScheme() == null || intent.getData().getPath() == null)
            return;

        String scheme = intent.getScheme();
        String path = intent.getData().getPath();

        Log.i(TAG, "path is: " + path.toString());

        if (scheme.equalsIgnoreCase(getString(R.string.fitbit_scheme))) {
            navigateToSettingsSyncDevice();
        } else if (path.equalsIgnoreCase(getString(R.string.path_account_settings))) {
            setActiveSection(SECTION_PROFILE, path);
            mViewPager.setCurrentItem(1);
            setMenuBarSelection(findViewById(R.id.menubar_profile));
        } else if (path.equalsIgnoreCase(getString(R.string.path_settings))) {
            setActiveSection(SECTION_PROFILE, path);
            mViewPager.setCurrentItem(1);
            setMenuBarSelection(findViewById(R.id.menubar_profile));
        } else if (path.equalsIgnoreCase(getString(R.string.path_blog))) {
            setActiveSection(SECTION_PROFILE, path);
            mViewPager.setCurrentItem(1);
            setMenuBarSelection(findViewById(R.id.menubar_profile));
        } else if (path.equalsIgnoreCase(getString(R.string.path_calendar))) {
            setActiveSection(SECTION_CALENDAR, path);
            setMenuBarSelection(findViewById(R.id.menubar_training_calendar));
        } else if (path.equalsIgnoreCase(getString(R.string.path_goal_edit))) {
            setActiveSection(SECTION_CALENDAR, path);
            mViewPager.setCurrentItem(1);
            setMenuBarSelection(findViewById(R.id.menubar_training_calendar));
        } else if (path.equalsIgnoreCase(getString(R.string.path_goals))) {
            setActiveSection(SECTION_CALENDAR, path);
            mViewPager.setCurrentItem(1);
            setMenuBarSelection(findViewById(R.id.menubar_training_calendar));
        } else if (path.equalsIgnoreCase(getString(R.string.path_leaderboard))) {
            setActiveSection(SECTION_CHALLENGE, path);
            setMenuBarSelection(findViewById(R.id.menubar_challenge));
        } else if (path.equalsIgnoreCase(getString(R.string.path_notification))) {
            setActiveSection(SECTION_NOTIFICATIONS, path);
            setMenuBarSelection(findViewById(R.id.tab_notifications));
        } else if (path.equalsIgnoreCase(getString(R.string.path_profile))) {
            setActiveSection(SECTION_PROFILE, path);
            setMenuBarSelection(findViewById(R.id.menubar_profile));
        } else if (path.equalsIgnoreCase(getString(R.string.path_request))) {
            setActiveSection(SECTION_NOTIFICATIONS, path);
            mViewPager.setCurrentItem(1);
            setMenuBarSelection(findViewById(R.id.tab_notifications));
        } else if (path.equalsIgnoreCase(getString(R.string.path_sync_service))) {
            setActiveSection(SECTION_PROFILE, path);
            mViewPager.setCurrentItem(1);
            setMenuBarSelection(findViewById(R.id.menubar_profile));
        } else if (path.equalsIgnoreCase(getString(R.string.path_schedule_history))) {
            setActiveSection(SECTION_PROFILE, path);
            mViewPager.setCurrentItem(1);
            setMenuBarSelection(findViewById(R.id.menubar_profile));
        } else if (path.equalsIgnoreCase(getString(R.string.path_log_workout))) {
            setActiveSection(SECTION_HOME, path);
            mViewPager.setCurrentItem(2);
            setMenuBarSelection(findViewById(R.id.menubar_go));
        } else if (path.equalsIgnoreCase(getString(R.string.path_close))) {
            // nothing to do for the close path
        } else if (path.equalsIgnoreCase(getString(R.string.path_today))) {
            setActiveSection(SECTION_HOME, path);
            mViewPager.setCurrentItem(1);
            setMenuBarSelection(findViewById(R.id.menubar_go));
        }

    }

    /**
     * Reads the int "ID" extra; Bundle.getInt returns 0 for a missing key, so 0 and -1 are treated
     * as no notification. The id is then mapped through PushNotification.Type.getFromId, and an
     * unknown id (null type) is ignored.
     */
    private void handlePushNotification(Intent intent) {
        if (intent.getExtras() == null) {
            return;
        }

        int notificationTypeId = intent.getExtras().getInt("ID");

        if (notificationTypeId == -1 || notificationTypeId == 0) {
            return;
        }

        PushNotification.Type type = PushNotification.Type.getFromId(notificationTypeId);

        if (type == null) {
            return;
        }

        // Daily reminder, hi5 and pending notifications open notifications tab 0, and follow
        // requests open the requests tab (1). Inactivity opens the calendar without highlighting
        // its menu item. Challenge join and completion open the specific challenge, but only when
        // the intent carries a record id.
        switch (type) {
            case DAILY_REMINDER:
                setActiveSection(SECTION_NOTIFICATIONS, null);
                mViewPager.setCurrentItem(0);
                setMenuBarSelection(findViewById(R.id.tab_notifications));
                break;
            case FOLLOW_REQUEST:
                setActiveSection(SECTION_NOTIFICATIONS, null);
                mViewPager.setCurrentItem(1);
                setMenuBarSelection(findViewById(R.id.tab_notifications));
                break;
            case INACTIVITY:
                setActiveSection(SECTION_CALENDAR, null);
                break;
            case HI5:
                setActiveSection(SECTION_NOTIFICATIONS, null);
                mViewPager.setCurrentItem(0);
                setMenuBarSelection(findViewById(R.id.tab_notifications));
                break;
            case PENDING_NOTIFICATIONS:
                setActiveSection(SECTION_NOTIFICATIONS, null);
                mViewPager.setCurrentItem(0);
                setMenuBarSelection(findViewById(R.id.tab_notifications));
                break;
            case JOIN_CHALLENGE:
                String challengeId = PushNotification.getRecordIdFromIntent(intent);

                if (challengeId != null) {
                    navigateToSpecificChallenge(challengeId);
                }

                break;
            case CHALLENGE_COMPLETED:
                String challengeId2 = PushNotification.getRecordIdFromIntent(intent);

                if (challengeId2 != null) {
                    navigateToSpecificChallenge(challengeId2);
                }
                break;
              default:
                break;
        }
    }

    /**
     * Fragments and titles are supplied through addFragment before the adapter is set, and kept in
     * two lists that share indexes. mRegisteredFragments records the fragments the pager currently
     * holds, so the activity can reach a live fragment by position.
     */
    class MainActivityPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        /**
         * Keyed by position: instantiateItem fills it and destroyItem removes from it.
         * getRegisteredFragment therefore returns null for any position the pager does not hold at
         * that moment.
         */
        private SparseArray<Fragment> mRegisteredFragments = new SparseArray<>();

        public MainActivityPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in setActiveSection; FragmentStatePagerAdapter asks for
            // it only when it has no fragment for that position yet.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * setActiveSection makes every addFragment call before setAdapter. If the count changes
         * afterwards without notifyDataSetChanged, ViewPager throws.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment it already holds for the position or adds a new
            // one; either way it is recorded for getRegisteredFragment.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mRegisteredFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Dropped so that getRegisteredFragment returns null for a page the pager has
            // released.
            mRegisteredFragments.remove(position);
            super.destroyItem(container, position, object);
        }

        public Fragment getRegisteredFragment(int position) {
            return mRegisteredFragments.get(position);
        }
    }

}
