/*
 * Runs the live workout screen. It takes a ScheduledWorkout from the launching intent, or builds a
 * free workout, then gets location permission and asks WorkoutService to initialize. It starts the
 * workout once the service broadcasts that initialization is complete. Broadcasts from the service
 * set mInitialized and mRunning and feed the distance, time and pace views, while the buttons set
 * mPaused and send pause, resume, skip and stop calls back to the service. When the service
 * reports completion, the completed workout is uploaded off the main thread and the activity moves
 * on to a summary screen or the main screen, then finishes. Across recreation the flags and shown
 * texts go through the Bundle and are reconciled with WorkoutService.getServiceState().
 */
package com.melvato.movecoachlib.ui;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.WorkoutService;
import com.melvato.movecoachlib.model.CompletedWorkout;
import com.melvato.movecoachlib.model.ScheduledWorkout;
import com.melvato.movecoachlib.model.Stage;
import com.melvato.movecoachlib.model.UserProfile;
import com.melvato.movecoachlib.model.WorkoutEvent;
import com.melvato.movecoachlib.repository.CompletedWorkoutRepository;
import com.melvato.movecoachlib.repository.UploadWorkout;
import com.melvato.movecoachlib.ui.main.PPMainActivity;
import com.melvato.movecoachlib.ui.today.PPWorkoutEventListFragment;
import com.melvato.movecoachlib.ui.workoutSummary.WorkoutSummaryActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.FontManager;
import com.melvato.movecoachlib.util.LocationMonitor;
import com.melvato.movecoachlib.util.Log;
import com.melvato.movecoachlib.util.MeasureUtils;

import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements the permission callback so that onRequestPermissionsResult receives the answer to the
 * location request made from the rationale dialog in onCreate.
 */
public class RunActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "RunActivity";

    /**
     * Key for the ScheduledWorkout parcelable that startActivity puts on the intent; onCreate
     * reads it only when there is no saved state.
     */
    private static final String EXTRA_WORKOUT = "EXTRA_WORKOUT";

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate; the flag and workout
     * keys restore logic state, while the text keys refill the views so they show the last values
     * before the next run update arrives.
     */
    private static final String STATE_INITIALIZED = "STATE_INITIALIZED";
    private static final String STATE_RUNNING = "STATE_RUNNING";
    private static final String STATE_PAUSED = "STATE_PAUSED";
    private static final String STATE_WORKOUT = "STATE_WORKOUT";
    private static final String STATE_TITLE_TEXT = "STATE_TITLE_TEXT";
    private static final String STATE_DISTANCE_TEXT = "STATE_DISTANCE_TEXT";
    private static final String STATE_DISTANCE_UNITS_TEXT = "STATE_DISTANCE_UNITS_TEXT";
    private static final String STATE_TIME_TEXT = "STATE_TIME_TEXT";
    private static final String STATE_PACE_TEXT = "STATE_PACE_TEXT";
    private static final String STATE_INSTRUCTION_TEXT = "STATE_INSTRUCTION_TEXT";

    /**
     * Request code checked in onRequestPermissionsResult; a result with any other code takes the
     * bail-out path to the main screen.
     */
    private static final int PERMISSION_REQ = 1;

    TextView mTitleText;
    TextView mDistanceText;
    TextView mDistanceUnitsText;
    TextView mTimeText;
    TextView mPaceText;
    TextView mInstructionText;
    Button mStartButton;
    Button mPauseButton;
    Button mResumeButton;
    Button mSkipButton;
    Button mStopButton;
    View mLoadingView;
    PPWorkoutEventListFragment mEventList;

    /**
     * mInitialized becomes true on the init-complete broadcast or on restore; updateUI shows only
     * the loading view while it is false.
     */
    private boolean mInitialized = false;
    /**
     * mRunning is set by the first run-update broadcast, not by startWorkout, so startWorkout can
     * call WorkoutService.start again if it is invoked before that first update arrives.
     */
    private boolean mRunning = false;
    private boolean mPaused = false;
    /**
     * Once the user confirms the stop dialog this stays true, making later stop and back presses
     * no-ops until the completion broadcast finishes the activity.
     */
    private boolean mStopRequested = false;
    /**
     * After onCreate this holds either the restored workout, the intent's workout or a free
     * workout; updateUI reads its stages when paused.
     */
    ScheduledWorkout mWorkout = null;

    //
    // RX event subscription
    //
    private CompositeSubscription subscription = new CompositeSubscription();
    private UploadWorkout uploadWorkout = new UploadWorkout();

    //
    // Workout Service broadcast receiver
    //
    private final BroadcastReceiver mWorkoutServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.brierwoodapps.BROADCAST_INIT_COMPLETE")) {
                Log.d(TAG, "Received BROADCAST_INIT_COMPLETE");
                // Initialization is done, so the workout is started right away; mRunning stays
                // false until the first run update.
                mInitialized = true;
                startWorkout();

            } else if (intent.getAction().equals("com.brierwoodapps.BROADCAST_RUN_UPDATE")) {
                // Only the first run update flips mRunning and refreshes the buttons; later
                // updates change only the texts.
                if (!mRunning) {
                    mRunning = true;
                    updateUI();
                }

                // Missing extras read as 0.0, and a missing units extra comes back as null and is
                // passed on to updateDisplay as is.
                double timer = intent.getDoubleExtra("EXTRA_TIMER", 0.0);
                double distance = intent.getDoubleExtra("EXTRA_DISTANCE", 0.0);
                double pace = intent.getDoubleExtra("EXTRA_PACE", 0.0);
                MeasureUtils.Units units = (MeasureUtils.Units)intent.getSerializableExtra("EXTRA_UNITS");
                updateDisplay(timer, distance, pace, units);

                // A null instruction leaves the previous instruction text on screen.
                String instruction = intent.getStringExtra("EXTRA_INSTRUCTION");
                if (instruction != null) {
                    mInstructionText.setText(instruction);
                }

            } else if (intent.getAction().equals("com.brierwoodapps.BROADCAST_WORKOUT_EVENT")) {
                WorkoutEvent workoutEvent = intent.getParcelableExtra("EXTRA_WORKOUT_EVENT");
                double targetPace = intent.getDoubleExtra("EXTRA_TARGET_PACE", 0);

                processWorkoutEvent(workoutEvent, targetPace);

            } else if (intent.getAction().equals("com.brierwoodapps.BROADCAST_WORKOUT_COMPLETE")) {
                // A missing id reads as 0; if the repository returns null, the display keeps the
                // last running values and only the state and navigation steps run.
                long workoutId = intent.getLongExtra("EXTRA_COMPLETED_WORKOUT_ID", 0);
                Log.i(TAG, "workout id from broadcast: " + workoutId);

                CompletedWorkout completedWorkout = new CompletedWorkoutRepository().getCompletedWorkout(workoutId);
                if (completedWorkout != null) {
                    double timer = completedWorkout.totalSeconds();
                    double distance = completedWorkout.totalDistance();
                    double pace = completedWorkout.totalPace();
                    // Final totals are shown in Default units rather than the units carried by the
                    // run updates.
                    updateDisplay(timer, distance, pace, MeasureUtils.Units.Default);
                }

                // With mRunning false, a later back or stop press that is not already blocked by
                // mStopRequested takes the not-started path straight to the main screen.
                mRunning = false;
                updateUI();
                onWorkoutComplete(workoutId);

            } else if (intent.getAction().equals("com.brierwoodapps.BROADCAST_GPS_QUALITY")) {
                LocationMonitor.LocationAccuracy quality =
                        (LocationMonitor.LocationAccuracy)intent.getSerializableExtra("EXTRA_GPS_QUALITY");

                // Every quality value is logged, but only Disabled triggers the pause and settings
                // prompt.
                if (quality != null) {
                    Log.d(TAG, "GPS quality update received from workout service: " + quality);
                    if (quality == LocationMonitor.LocationAccuracy.Disabled) {
                        onGpsDisabled();
                    }
                }
            }
        }
    };

    //----------------------------------------------------------------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run);

        // A signed-in user is needed for the distance units label and the free-workout athlete
        // type; without one the activity finishes before any receiver is registered.
        final UserProfile user = SharedPrefs.getUser();
        if (user == null) {
            // no signed-in user
            finish();
            return;
        }

        // Keeps the display awake for the whole workout while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        App.setStatusBarColor(this);

        //----------------------------------------------------------------------------------------------------------------
        // setup UI

        mTitleText = (TextView)findViewById(R.id.title_text);
        mDistanceText = (TextView)findViewById(R.id.distance_text);
        mDistanceUnitsText = (TextView)findViewById(R.id.distance_units_text);
        mTimeText = (TextView)findViewById(R.id.time_text);
        mPaceText = (TextView)findViewById(R.id.pace_text);
        mInstructionText = (TextView)findViewById(R.id.instruction_text);
        mStartButton = (Button)findViewById(R.id.start_button);
        mPauseButton = (Button)findViewById(R.id.pause_button);
        mResumeButton = (Button)findViewById(R.id.resume_button);
        mSkipButton = (Button)findViewById(R.id.skip_button);
        mStopButton = (Button)findViewById(R.id.stop_button);
        mLoadingView = findViewById(R.id.acquiring_gps);

        FontManager.setTypeface(mTitleText, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(mInstructionText, FontManager.OPENSANS_REGULAR);

        FontManager.setTypeface(mDistanceText, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(mDistanceUnitsText, FontManager.OPENSANS_REGULAR);
        FontManager.setTypeface(findViewById(R.id.time_icon), FontManager.FONTAWESOME);
        FontManager.setTypeface(findViewById(R.id.pace_icon), FontManager.FONTAWESOME);
        FontManager.setTypeface(mTimeText, FontManager.OPENSANS_SEMIBOLD);
        FontManager.setTypeface(mPaceText, FontManager.OPENSANS_SEMIBOLD);

        FontManager.setTypeface(mStartButton, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(mPauseButton, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(mResumeButton, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(mSkipButton, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(mStopButton, FontManager.OPENSANS_BOLD);
        FontManager.setTypeface(mLoadingView, FontManager.OPENSANS_SEMIBOLD);

        //----------------------------------------------------------------------------------------------------------------

        // Workout event list fragment
        mEventList =
                (PPWorkoutEventListFragment)getSupportFragmentManager().findFragmentById(R.id.event_list_container);
        // After recreation the fragment manager has already restored the event list, so a new
        // fragment is added only when none is found; this avoids a second list in the same
        // container.
        if (mEventList == null) {
            mEventList = new PPWorkoutEventListFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.event_list_container, mEventList)
                    .commitAllowingStateLoss();
        }

        //
        // Initialize instance
        //
        if (savedInstanceState != null) {
            // retrieve some core state variables
            mWorkout = savedInstanceState.getParcelable(STATE_WORKOUT);
            // The saved flags are provisional; the switch below overwrites them from the service's
            // current state.
            mInitialized = savedInstanceState.getBoolean(STATE_INITIALIZED);
            mRunning = savedInstanceState.getBoolean(STATE_RUNNING);
            mPaused = savedInstanceState.getBoolean(STATE_PAUSED);

            // reload the same state into the UI
            mTitleText.setText(savedInstanceState.getString(STATE_TITLE_TEXT));
            mDistanceText.setText(savedInstanceState.getString(STATE_DISTANCE_TEXT));
            mDistanceUnitsText.setText(savedInstanceState.getString(STATE_DISTANCE_UNITS_TEXT));
            mTimeText.setText(savedInstanceState.getString(STATE_TIME_TEXT));
            mPaceText.setText(savedInstanceState.getString(STATE_PACE_TEXT));
            mInstructionText.setText(savedInstanceState.getString(STATE_INSTRUCTION_TEXT));

            // determine the workout state
            WorkoutService.WorkoutState state = WorkoutService.getServiceState();
            switch (state) {
                case Started:
                    // service not initialized yet, wait for init to complete
                    mInitialized = false;
                    mRunning = false;
                    break;

                case Initialized:
                    mInitialized = true;
                    mRunning = false;
                    startWorkout();
                    break;

                case Running:
                    mInitialized = true;
                    mRunning = true; // presumably
                    break;

                case Stopped:
                    long workoutId = WorkoutService.getCompletedWorkoutId();
                    // An id of 0 means the service holds no completed workout, the same value the
                    // completion broadcast uses when its id extra is missing.
                    if (workoutId == 0) {
                        // no completed workout recorded
                        mInitialized = false;
                        mRunning = false;
                    } else {
                        mInitialized = true;
                        mRunning = false;
                        mPaused = false;
                        // This starts the upload and navigation flow straight away, since the
                        // completion broadcast is not received here.
                        onWorkoutComplete(workoutId); // complete the workout now
                    }
                    break;
            }

            // Refreshes the buttons for the reconciled flags; the restored texts are already in
            // place.
            updateUI();

        } else {
            // get workout parameters
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The workout comes only from the launch intent here; a missing extra leaves
                // mWorkout null so that the free workout is built below.
                mWorkout = extras.getParcelable(EXTRA_WORKOUT);
            }

            if (mWorkout == null) {
                mWorkout = ScheduledWorkout.createFreeWorkout(user.athleteType);
            }

            // populate UI
            String units = getString(user.useMetric() ? R.string.meters : R.string.miles);
            mDistanceUnitsText.setText(units);

            mTitleText.setText(mWorkout.workoutTypeName());

            // The instruction defaults to the workout's display details, but a first stage
            // replaces it with that stage's instructions after variable substitution. For example,
            // a workout with zero stages shows displayDetails, and if the result is empty the
            // instruction view is hidden.
            String instruction = mWorkout.displayDetails();
            if (mWorkout.stages().size() > 0) {
                // show instruction from first stage, if it exists
                Stage stage = mWorkout.stages().get(0);
                instruction = MeasureUtils.replaceStageVars(stage.instructions(), stage, false);
            }
            if (instruction.length() > 0) {
                mInstructionText.setText(instruction);
            } else {
                mInstructionText.setVisibility(View.GONE);
            }

            // Before initialization this shows only the loading view, because mInitialized is
            // still false.
            updateUI();

            // request location permissions and start workout if appropriate
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                App.displayAlertDialog(this, getString(R.string.gps_permission_rationale),
                        getString(R.string.gps_permission_rationale_title),
                        new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                ActivityCompat.requestPermissions(RunActivity.this,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        PERMISSION_REQ);
                            }
                        });
            } else {
                WorkoutService.init();
            }
        }

        // Reached on both the restore and fresh-launch paths; onDestroy unregisters the same
        // receiver instance.
        WorkoutService.registerBroadcastReceiver(mWorkoutServiceReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // core state
        outState.putParcelable(STATE_WORKOUT, mWorkout);
        outState.putBoolean(STATE_INITIALIZED, mInitialized);
        outState.putBoolean(STATE_RUNNING, mRunning);
        outState.putBoolean(STATE_PAUSED, mPaused);

        // UI state (sort of a secondary level of redundancy, doesn't require reprocessing onscreen data)
        outState.putString(STATE_TITLE_TEXT, mTitleText.getText().toString());
        outState.putString(STATE_DISTANCE_TEXT, mDistanceText.getText().toString());
        outState.putString(STATE_DISTANCE_UNITS_TEXT, mDistanceUnitsText.getText().toString());
        outState.putString(STATE_TIME_TEXT, mTimeText.getText().toString());
        outState.putString(STATE_PACE_TEXT, mPaceText.getText().toString());
        outState.putString(STATE_INSTRUCTION_TEXT, mInstructionText.getText().toString());
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();

        // Unregistering stops broadcasts reaching a destroyed activity, and clearing the
        // subscription drops a pending upload callback.
        WorkoutService.unregisterBroadcastReceiver(mWorkoutServiceReceiver);
        subscription.clear();
    }

    /**
     * Back does not pop the activity directly; it goes through onStopButton, so stopping a running
     * workout needs the confirmation dialog.
     */
    @Override
    public void onBackPressed() {
        // disable soft-back button, use stop button only
        onStopButton(null);
    }

    private void startWorkout() {
        // The guard relies on mRunning, which only a run update sets, so it blocks repeat starts
        // only after the service has reported progress.
        if (mRunning) {
            // already running, ignore request
            return;
        }

        WorkoutService.start(mWorkout);
        updateUI();
    }

    public void onStartButton(View view) {
        startWorkout();
    }

    /**
     * Three cases: a stop already confirmed is ignored, a workout with no run update yet is
     * stopped and the user is sent home at once, and a running workout asks for confirmation
     * first.
     */
    public void onStopButton(View view) {
        if (mStopRequested) {
            // stop already confirmed, wait for the workout to complete
            return;
        }
        if (!mRunning) {
            // haven't actually started, so just send the user home
            WorkoutService.stop();
            startMainActivity(this);
            finish();
            return;
        }

        // alert the user, then on ok, complete the workout
        PromptDialogFragment promptDialog =
                PromptDialogFragment.newInstance(0,
                        null,
                        getString(R.string.end_workout_prompt),
                        getString(R.string.end_workout_yes),
                        getString(R.string.end_workout_no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // stop the workout
                                WorkoutService.stop();
                                // The activity stays open after stop, and the workout-complete
                                // broadcast later drives the upload and navigation in
                                // onWorkoutComplete.
                                mStopRequested = true;
                                mRunning = false;
                                // workfow will continue when the workout completes
                                // (need to do more than just send them to the main activity, because we need to handle the upload first)
                            }
                        },
                        null);
        // Uses the platform fragment manager, which is separate from the support fragment manager
        // that holds the event list.
        promptDialog.show(getFragmentManager(), "stop_dialog_tag");
    }

    /**
     * Repeated pause requests are ignored through mPaused; mRunning is left unchanged while
     * paused.
     */
    public void onPauseButton(View view) {
        if (mPaused) {
            return; // already paused, ignore
        }
        WorkoutService.pause();
        mPaused = true;
        updateUI();
    }

    /**
     * Mirrors onPauseButton, so a resume without a prior pause does not reach the service.
     */
    public void onResumeButton(View view) {
        if (!mPaused) {
            return; // already running, ignore
        }
        WorkoutService.resume();
        mPaused = false;
        updateUI();
    }

    public void onSkipButton(View view) {
        // Skip needs a run update to have arrived; the skip button itself is shown only while
        // paused and when the workout has more than one stage.
        if (!mRunning) {
            // can't skip if not running
            return;
        }

        WorkoutService.skip();
    }

    /**
     * Called from the GPS-quality broadcast. A running workout is paused first (onPauseButton
     * ignores it if already paused), then a dialog offers to open location settings.
     */
    private void onGpsDisabled() {
        // pause workout first
        if (mRunning) {
            onPauseButton(null);
        }

        PromptDialogFragment fragment =
                PromptDialogFragment.newInstance(0,
                        null,
                        getString(R.string.gps_alert_message),
                        getString(R.string.yes_button),
                        getString(R.string.no_button),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // yes
                                Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // NEW_TASK is added to the settings intent, so the settings screen
                                // opens in its own task rather than in this activity's task.
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                            }
                        },
                        null);
        // commitAllowingStateLoss lets the dialog be added even when a broadcast arrives after the
        // activity state has been saved.
        getFragmentManager().beginTransaction()
                .add(fragment, "gps_dialog_tag")
                .commitAllowingStateLoss();

    }

    /**
     * Loads the completed workout, uploads it on an io thread and handles the result on the main
     * thread. A non-null summary URL opens the summary screen, while a null URL or an error goes
     * to the main screen. Both outcomes clear the service's completed-workout record and finish
     * this activity.
     */
    private void onWorkoutComplete(long completedWorkoutId) {
        CompletedWorkout completedWorkout = (new CompletedWorkoutRepository()).getCompletedWorkout(completedWorkoutId);

        subscription.add(uploadWorkout
                .execute(completedWorkout, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String workoutSummaryUrl) {
                        // continue on to the workout summary view
                        if (workoutSummaryUrl != null) {
                            WorkoutSummaryActivity.startWorkoutSummary(RunActivity.this, String.valueOf(workoutSummaryUrl), true, true);
                        } else {
                            startMainActivity(RunActivity.this);
                        }
                        WorkoutService.clearCompletedWorkout();
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // can't do much here
                        if (t != null) {
                            t.printStackTrace();
                        }
                        startMainActivity(RunActivity.this);
                        WorkoutService.clearCompletedWorkout();
                        finish();
                    }
                })
        );
    }

    /**
     * Distance is formatted as one string and split on whitespace; only an exact two-token result
     * such as "3.12 miles" updates both the number and unit views, and any other shape leaves both
     * distance views unchanged.
     */
    private void updateDisplay(final double seconds,
                               final double distanceMeters,
                               final double paceMetersPerSecond,
                               MeasureUtils.Units measureUnits) {

        String distance = MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Distance, measureUnits,
                MeasureUtils.Format.Long, MeasureUtils.Format.Long, false, distanceMeters);
        String[] tokens = distance.split("\\s+");
        if (tokens.length == 2) {
            mDistanceText.setText(tokens[0]);
            mDistanceUnitsText.setText(tokens[1]);
        }

        // The time view is formatted from seconds, and the pace view from meters per second, using
        // the same units as the distance.
        mTimeText.setText(MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Time, measureUnits, seconds, false));
        mPaceText.setText(MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Pace, measureUnits, MeasureUtils.Format.None, MeasureUtils.Format.Short, false, paceMetersPerSecond));
    }

    /**
     * Every control is hidden first and then only the ones for the current state are shown: the
     * loading view before initialization, resume and stop plus skip for multi-stage workouts while
     * paused, and otherwise just pause. mRunning is not consulted, and start is never made visible
     * here, so while not paused a stop is reached only through back.
     */
    private void updateUI() {
        // set button enable/disable states
        mLoadingView.setVisibility(View.GONE);
        mStartButton.setVisibility(View.GONE);
        mPauseButton.setVisibility(View.GONE);
        mResumeButton.setVisibility(View.GONE);
        mSkipButton.setVisibility(View.GONE);
        mStopButton.setVisibility(View.GONE);

        if (!mInitialized) {
            // not initialized (acquiring GPS)
            mLoadingView.setVisibility(View.VISIBLE);

        } else if (mPaused) {
            // paused
            mResumeButton.setVisibility(View.VISIBLE);
            mStopButton.setVisibility(View.VISIBLE);
            if (mWorkout.stages().size() > 1) {
                mSkipButton.setVisibility(View.VISIBLE);
            }

        } else {
            // running or pending
            mPauseButton.setVisibility(View.VISIBLE);
        }
    }

    private void processWorkoutEvent(WorkoutEvent event, double targetPaceMetersPerSecond) {
        // Inserting at index 0 puts the newest event at the top of the list.
        mEventList.insertWorkoutEvent(0, event, targetPaceMetersPerSecond);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a granted result for this request code starts service initialization; a denial, an
        // empty result array or another code sends the user to the main screen.
        if (requestCode == PERMISSION_REQ &&
                grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            WorkoutService.init();
        } else {
            // permission was not granted, bail
            startMainActivity(this);
            finish();
        }
    }

    //----------------------------------------------------------------------------------------------------------------
    //
    // activity navigation
    //

    public static void startActivity(Activity activity, ScheduledWorkout workout) {
        // Entry point for launching a run; the workout travels as a parcelable extra and may be
        // null, in which case onCreate falls back to a free workout.
        Intent intent = new Intent(activity, RunActivity.class);
        intent.putExtra(EXTRA_WORKOUT, workout);
        activity.startActivity(intent);
    }

    public static void startMainActivity(Activity activity) {
        // CLEAR_TOP returns to an existing main activity in the task, removing activities stacked
        // above it, instead of stacking a new copy on top.
        Intent intent = new Intent(activity, PPMainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

}
