/*
 * Runs a guided workout as a foreground service. The static helpers send command intents that
 * onStartCommand hands to doStart, doPause, doResume, doStop and doSkip. After a start, the
 * location monitor feeds onLocationUpdate, and the first fix launches a 100 ms Handler loop that
 * calls tickWorkout to compute stage time, distance and pace, broadcast them, record split and
 * interval events, speak messages and advance stages. Service state and the id of the last saved
 * completed workout are kept in shared preferences, where the static getters read them, so callers
 * need not bind to the service.
 */
package com.melvato.movecoachlib;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.SparseArray;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melvato.movecoachlib.model.CompletedWorkout;
import com.melvato.movecoachlib.model.ScheduledWorkout;
import com.melvato.movecoachlib.model.Stage;
import com.melvato.movecoachlib.model.WorkoutEvent;
import com.melvato.movecoachlib.repository.CompletedWorkoutRepository;
import com.melvato.movecoachlib.ui.RunActivity;
import com.melvato.movecoachlib.util.LocationMonitor;
import com.melvato.movecoachlib.util.Log;
import com.melvato.movecoachlib.util.MeasureUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

//
// WorkoutService provides the start/pause/resume/stop functions,
// broadcasts the workout progress, and stores the current service
// state into preferences.
//
public class WorkoutService extends Service implements LocationMonitor.LocationMonitorListener {
    public static final String TAG = "WorkoutService";

    /**
     * Intent extra keys for the command intents built by the static helpers and read back in
     * onStartCommand.
     */
    public static final String EXTRA_WORKOUT_COMMAND = "EXTRA_WORKOUT_COMMAND";
    public static final String EXTRA_WORKOUT = "EXTRA_WORKOUT";
    public static final String EXTRA_PLAYBACK_LOG_FILE = "EXTRA_PLAYBACK_LOG_FILE";
    public static final String EXTRA_PLAYBACK_RATE = "EXTRA_PLAYBACK_TIME_RATE";
    /**
     * Action strings for the local broadcasts sent to the UI; registerBroadcastReceiver subscribes
     * to all five.
     */
    public static final String BROADCAST_INIT_COMPLETE = "com.brierwoodapps.BROADCAST_INIT_COMPLETE";
    public static final String BROADCAST_GPS_QUALITY = "com.brierwoodapps.BROADCAST_GPS_QUALITY";
    public static final String BROADCAST_RUN_UPDATE = "com.brierwoodapps.BROADCAST_RUN_UPDATE";
    public static final String BROADCAST_WORKOUT_EVENT = "com.brierwoodapps.BROADCAST_WORKOUT_EVENT";
    public static final String BROADCAST_WORKOUT_COMPLETE = "com.brierwoodapps.BROADCAST_WORKOUT_COMPLETE";
    /**
     * Annotation values attached to logged Location objects through App.setLocationAnnotation, so
     * the saved path marks where the run started, paused, resumed and ended.
     */
    public static final String LOCATION_TAG_START = "start";
    public static final String LOCATION_TAG_PAUSE = "pause";
    public static final String LOCATION_TAG_RESUME = "resume";
    public static final String LOCATION_TAG_GPS = "gps";
    public static final String LOCATION_TAG_END = "end";
    public static final String LOCATION_TAG_STOP = "stop";
    /**
     * Extras of BROADCAST_RUN_UPDATE: time and distance are measured from the start of the current
     * stage, while pace is the location monitor's overall pace.
     */
    public static final String EXTRA_TIME = "EXTRA_TIMER";
    public static final String EXTRA_DISTANCE = "EXTRA_DISTANCE";
    public static final String EXTRA_PACE = "EXTRA_PACE";
    public static final String EXTRA_UNITS = "EXTRA_UNITS";
    public static final String EXTRA_INSTRUCTION = "EXTRA_INSTRUCTION";
    public static final String EXTRA_TARGET_PACE = "EXTRA_TARGET_PACE";
    public static final String EXTRA_WORKOUT_EVENT = "EXTRA_WORKOUT_EVENT";
    public static final String EXTRA_GPS_QUALITY = "EXTRA_GPS_QUALITY";
    public static final String EXTRA_COMPLETED_WORKOUT_ID = "EXTRA_COMPLETED_WORKOUT_ID";
    /**
     * Init has no case of its own in onStartCommand; sending it only creates the service, and so
     * runs onCreate, if the service is not already running.
     */
    public enum WorkoutCommand { Init, Start, Stop, Pause, Resume, Skip };
    /**
     * Persisted lifecycle: Started in onCreate, Initialized once both engines are ready, Running
     * after doStart, and Stopped after doStop or onDestroy.
     */
    public enum WorkoutState { Started, Initialized, Running, Stopped }

    private static final int NOTIFICATION_ID = 1;
    /**
     * Holds the enum constant name, which getServiceState turns back with valueOf, so only
     * WorkoutState names may be written here.
     */
    private static final String PREF_WORKOUT_SERVICE_STATE = "PREF_WORKOUT_SERVICE_STATE";
    /**
     * Stored as a decimal string, with "0" meaning no completed workout is pending.
     */
    private static final String PREF_COMPLETED_WORKOUT_ID = "PREF_COMPLETED_WORKOUT_ID_V2";
    private static final String INSTRUCTION_UTTERANCE_ID = "INSTRUCTION_UTTERANCE_ID";

    private TextToSpeech mTextToSpeech;
    /**
     * Set to true once onInit has run, even when initialisation failed, so checkInitComplete is
     * not blocked by a missing speech engine.
     */
    private boolean mTextToSpeechReady;

    private LocationMonitor mLocationMonitor = null;
    private ScheduledWorkout mWorkout = null;
    private Stage mCurrentStage = null;
    private int mWorkoutStageIndex = 0;
    /**
     * Monitor seconds at the start of the current stage; tickWorkout subtracts it to get the
     * stage's elapsed time.
     */
    private double mStageStartSeconds = 0;
    /**
     * Monitor actual meters at the start of the current stage, subtracted the same way for the
     * stage distance.
     */
    private double mStageStartMeters = 0;
    /**
     * Monitor seconds at the last split boundary, or at the stage start before the first split.
     */
    private double mSplitStartSeconds = 0;
    /**
     * Number of splits already handled in the current stage; tickWorkout compares it with the
     * split index derived from the stage distance.
     */
    private int mStageSplitCount = 0;
    /**
     * Keeps completion handling to once per stage, because the completion test stays true on every
     * later tick until the stage is replaced.
     */
    private boolean mCurrentStageComplete = false;
    private boolean mPaused = false;
    /**
     * Set by doResume so that the next location fix is tagged as a resume point, then cleared in
     * onLocationUpdate.
     */
    private boolean mResuming = false;
    /**
     * Path stored in the completed workout. While it is empty, the timer loop has not yet been
     * started.
     */
    private ArrayList<Location> mLocationLog = new ArrayList<>();
    private ArrayList<WorkoutEvent> mWorkoutEvents = new ArrayList<>();
    private boolean mLocationMonitorReady;

    /**
     * Created on the thread that builds the service, the main thread, so tickWorkout runs there
     * alongside the other service callbacks.
     */
    private final Handler mTimerHandler = new Handler();
    private final Runnable mTimerRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop keeps rescheduling every 100 ms while paused and only skips the tick; it is
            // removed in doStop and onDestroy.
            if (!mPaused) tickWorkout();
            mTimerHandler.postDelayed(this, 100);
        }
    };

    public class LocalBinder extends Binder {
        /**
         * Gives clients bound in the same process direct access to this service instance.
         */
        WorkoutService getService() {
            // Return this instance so clients can call its methods
            return WorkoutService.this;
        }
    }

    private final IBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        // Promotes the service to the foreground with an ongoing notification, then starts the
        // location monitor and text-to-speech, both of which report readiness asynchronously.
        super.onCreate();
        Log.d(TAG, "WorkoutService onCreate()");

        // Force this to stay running as a foreground service.
        Intent notificationIntent = new Intent(this, RunActivity.class);
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Tapping the notification relaunches RunActivity as the launcher entry of its task.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        PushNotification.createNotificationChannel(this);
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, "default")
                        .setSmallIcon(R.drawable.notification_icon)
                        .setColor(ContextCompat.getColor(App.getContext(), R.color.runcoach_light_blue))
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(getString(R.string.notification_text))
                        .setOngoing(true)
                        .setChannelId("default")
                        .setContentIntent(pendingIntent);
        Notification notification = builder.build();
        startForeground(NOTIFICATION_ID, notification);

        // Initialize the location monitor
        mLocationMonitorReady = false;
        mLocationMonitor = new LocationMonitor(this);
        // Readiness comes back through onLocationMonitorInit, which with the text-to-speech onInit
        // feeds checkInitComplete.
        mLocationMonitor.init();

        // Initialize the Text to Speech
        mTextToSpeechReady = false;
        mTextToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status == TextToSpeech.SUCCESS){
                    Log.d(TAG, "Connected to Text to Speech engine.");
                    mTextToSpeech.setLanguage(Locale.getDefault());
                }else{
                    Log.e(TAG, "Failed to initialize Text to Speech engine.");
                    // With the engine set to null, both speak overloads stay silent, and the
                    // callback variant calls its callback at once, so start and stop still
                    // proceed.
                    mTextToSpeech = null;
                }
                mTextToSpeechReady = true;
                checkInitComplete();
            }
        });

        SharedPrefs.setUserPref(PREF_WORKOUT_SERVICE_STATE, WorkoutState.Started.toString());
    }

    @Override
    public void onDestroy() {
        // Removes the timer loop so it cannot tick on a destroyed service, and releases the
        // monitor and speech engine.
        super.onDestroy();
        Log.d(TAG, "WorkoutService onDestroy");
        mTimerHandler.removeCallbacks(mTimerRunnable);
        mLocationMonitor.destroy();
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
        }
        SharedPrefs.setUserPref(PREF_WORKOUT_SERVICE_STATE, WorkoutState.Stopped.toString());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent; no command is run then.
        if (null == intent) {
            Log.e(TAG, "Service started without intent???");
            return START_STICKY;
        }
        // A missing command, or Init, falls through with no action beyond keeping the service
        // started.
        WorkoutCommand command = (WorkoutCommand) intent.getSerializableExtra(EXTRA_WORKOUT_COMMAND);
        if (null != command) {
            switch (command) {
                case Start:
                    doStart(intent.getParcelableExtra(EXTRA_WORKOUT),
                            intent.getStringExtra(EXTRA_PLAYBACK_LOG_FILE),
                            intent.getIntExtra(EXTRA_PLAYBACK_RATE, 1));
                    break;
                case Stop:
                    doStop(false);
                    break;
                case Pause:
                    doPause();
                    break;
                case Resume:
                    doResume();
                    break;
                case Skip:
                    doSkip(true);
                    break;
                default:
                    break;
            }
        }
        return START_STICKY;
    }

    @Override
    public void onLocationMonitorInit() {
        mLocationMonitorReady = true;
        checkInitComplete();
    }

    @Override
    public void onLocationUpdate(Location location) {
        // The first location received starts the timer loop.
        if (0 == mLocationLog.size()) {
            Log.d(TAG, "First location received. Starting timer loop.");
            mTimerHandler.postDelayed(mTimerRunnable, 0);
            App.setLocationAnnotation(location, LOCATION_TAG_START);
        } else {
            // Only the first fix after a resume gets the resume tag; later fixes are plain GPS
            // points.
            if (mResuming) {
                App.setLocationAnnotation(location, LOCATION_TAG_RESUME);
                mResuming = false;
            } else {
                App.setLocationAnnotation(location, LOCATION_TAG_GPS);
            }
        }
        // Every fix is appended, including those that arrive while paused, if the monitor still
        // sends any.
        mLocationLog.add(location);
    }

    @Override
    public void onLocationAccuracyUpdate(LocationMonitor.LocationAccuracy accuracy) {
        // Forwards the monitor's accuracy level to the UI unchanged.
        Intent broadcast = new Intent(BROADCAST_GPS_QUALITY);
        broadcast.putExtra(EXTRA_GPS_QUALITY, accuracy);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    @Override
    public void onPlaybackEnded(){
        // The end of a replayed log is treated like a manual stop, so the "ended" phrase is spoken
        // instead of "finished".
        doStop(false);
    }

    /**
     * Called from both readiness callbacks. Whichever finishes second finds both flags true and
     * sends the broadcast and the Initialized state.
     */
    private void checkInitComplete() {
        if (mLocationMonitorReady && mTextToSpeechReady) {
            Intent broadcast = new Intent(BROADCAST_INIT_COMPLETE);
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
            Log.d(TAG, "Sent BROADCAST_INIT_COMPLETE");
            SharedPrefs.setUserPref(PREF_WORKOUT_SERVICE_STATE, WorkoutState.Initialized.toString());
        }
    }

    /**
     * Queues speech and calls back when it ends. The text itself serves as the utterance id, and
     * the listener installed here replaces any earlier one, so only the most recent utterance with
     * a callback is tracked. The callback receives null. When audio is disabled or the engine is
     * unavailable, the callback runs immediately.
     */
    private void speak(final String text, final TextToSpeech.OnUtteranceCompletedListener callback) {
        if (mTextToSpeech == null || !SharedPrefs.enableAudio()) {
            callback.onUtteranceCompleted(null);
            return;
        }
        // Below API 15 the older completion listener is the only one available; from API 15 the
        // progress listener is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            mTextToSpeech.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
                @Override
                public void onUtteranceCompleted(String utteranceId) {
                    if (utteranceId.equals(text)) {
                        callback.onUtteranceCompleted(null);
                    }
                }
            });
        } else {
            mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String s) {
                    // Nothing to do here
                }

                @Override
                public void onDone(String utteranceId) {
                    if (utteranceId.equals(text)) {
                        callback.onUtteranceCompleted(null);
                    }
                }

                @Override
                public void onError(String s) {
                    // Nothing to do here
                }
            });
        }
        // The legacy map-based speak overload carries the utterance id; QUEUE_ADD lets it play
        // after any speech already queued.
        @SuppressWarnings("deprecation") HashMap params = new HashMap<String, String>();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);
        mTextToSpeech.speak(text, TextToSpeech.QUEUE_ADD, params);
    }

    /**
     * Fire-and-forget speech with no completion tracking, queued behind earlier speech.
     */
    private void speak(final String text) {
        if (mTextToSpeech == null || !SharedPrefs.enableAudio()) {
            return;
        }
        //noinspection deprecation
        mTextToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null);
    }

    /**
     * Rejects a second start, a null workout and an empty stage list. It then resets the
     * per-workout state and speaks the first stage's instructions followed by the start phrase.
     * Location tracking, and therefore the timer loop, starts only after the start phrase
     * finishes.
     */
    private void doStart(ScheduledWorkout workout, final String playbackLogName, final int playbackRate) {
        Log.d(TAG, "WorkoutService start()");

        if (mWorkout != null) {
            Log.e(TAG, "WorkoutService already running!");
            return;
        }
        if (workout == null) {
            Log.e(TAG, "WorkoutService started with null workout");
            return;
        }
        if (workout.stages().size() < 1) {
            Log.e(TAG, "No stages in workout!");
            return;
        }

        mWorkout = workout;
        // Stage 0 is entered without doSkip, so the stage baselines keep their field values for
        // the first stage.
        mCurrentStage = workout.stages().get(0);
        mCurrentStageComplete = false;
        mWorkoutStageIndex = 0;
        mLocationLog.clear();
        mWorkoutEvents.clear();
        mPaused = false;
        mResuming = false;

        // On the initial stage, speak the instructions, speak the start.
        speak(MeasureUtils.replaceStageVars(mCurrentStage.instructions(), mCurrentStage, true));
        // Deferring the monitor start to this callback keeps the announcements out of the
        // workout's measured time.
        speak(getString(R.string.speak_start), new TextToSpeech.OnUtteranceCompletedListener() {
            @Override
            public void onUtteranceCompleted(String utteranceId) {
                if (playbackLogName != null) {
                    // Replays a stored GPS log at playbackRate. If the import fails, nothing is
                    // started, so no fix arrives and the timer loop never runs.
                    ArrayList<Location> locationLog = App.importGpsLog(playbackLogName);
                    if (locationLog != null) {
                        Log.d(TAG, "Starting location monitor for playback");
                        mLocationMonitor.startPlayback(locationLog, playbackRate);
                    } else {
                        Log.e(TAG, "Log file could not be read: " + playbackLogName);
                    }
                } else {
                    Log.d(TAG, "Starting location monitor for GPS data");
                    mLocationMonitor.start();
                }
            }
        });

        // Running is recorded right away, before the start phrase ends and the monitor begins.
        SharedPrefs.setUserPref(PREF_WORKOUT_SERVICE_STATE, WorkoutState.Running.toString());
    }

    /**
     * Repeated pauses are ignored. The timer loop keeps running but skips ticks while paused, and
     * the last logged point is marked as the pause position.
     */
    private void doPause() {
        if (mPaused) return;
        Log.d(TAG, "WorkoutService pause()");
        mPaused = true;
        mResuming = false;
        mLocationMonitor.pause();
        speak(getString(R.string.speak_pause));
        annotateLastLoggedLocation(LOCATION_TAG_PAUSE);
    }

    /**
     * Ignored unless paused; ticks resume on the next 100 ms loop pass.
     */
    private void doResume() {
        if (!mPaused) return;
        Log.d(TAG, "WorkoutService resume()");
        mPaused = false;
        mResuming = true;
        mLocationMonitor.resume();
        speak(getString(R.string.speak_resume));
    }

    /**
     * finished is true only when doSkip moves past the last stage. If no workout was started, the
     * service simply ends. Otherwise it stops tracking, marks the end point, saves a
     * CompletedWorkout, publishes its id and ends the service once the closing phrase is done.
     */
    private void doStop(final boolean finished) {
        Log.d(TAG, "WorkoutService stop()");
        mPaused = false;
        mResuming = false;
        if (null == mWorkout) {
            Log.d(TAG, "Workout was never started");
            terminateService();
            return;
        }
        mLocationMonitor.stop();
        // The timer is removed before the summary is read, so no tick can change stage state while
        // the record is built.
        mTimerHandler.removeCallbacks(mTimerRunnable);
        annotateLastLoggedLocation(LOCATION_TAG_END);

        CompletedWorkout completedWorkout = new CompletedWorkout(App.today(), mWorkout);
        completedWorkout.totalDistance(mLocationMonitor.getMeters());
        completedWorkout.totalSeconds(mLocationMonitor.getSeconds());
        completedWorkout.resultHistory(mWorkoutEvents);
        completedWorkout.workoutPath(mLocationLog);
        completedWorkout.isPlayback(mLocationMonitor.isPlayback());
        // A race workout keeps its scheduled id in the stored record.
        if (mWorkout.isRace()) {
            completedWorkout.id(mWorkout.id());
        }
        completedWorkout.gpsLog(mLocationMonitor.getLocationLog());

        CompletedWorkoutRepository repo = new CompletedWorkoutRepository();
        // The id is also saved in preferences, so getCompletedWorkoutId can still return it after
        // the broadcast has gone out.
        long savedId = repo.storeCompletedWorkout(completedWorkout, CompletedWorkoutRepository.UploadState.NONE);
        SharedPrefs.setUserPref(PREF_COMPLETED_WORKOUT_ID, String.valueOf(savedId));
        SharedPrefs.setUserPref(PREF_WORKOUT_SERVICE_STATE, WorkoutState.Stopped.toString());

        Intent broadcast = new Intent(BROADCAST_WORKOUT_COMPLETE);
        broadcast.putExtra(EXTRA_COMPLETED_WORKOUT_ID, savedId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
        // terminateService runs from the speech callback, so the closing phrase is queued before
        // the service stops.
        speak(getString(finished ? R.string.speak_finished : R.string.speak_ended), new TextToSpeech.OnUtteranceCompletedListener() {
            @Override
            public void onUtteranceCompleted(String utteranceId) {
                // Now that it's actually finished executing, clean up all our things.
                terminateService();
            }
        });
    }

    /**
     * Removes the notification and stops the service, which leads to onDestroy.
     */
    private void terminateService() {
        Log.d(TAG, "terminateService()");
        stopForeground(true);
        stopSelf();
    }

    /**
     * force true is a user skip that jumps ahead by the stage's skipAhead count; false is an
     * automatic advance by one. For example, index 2 with skipAhead 3 becomes 5, and with 5 stages
     * that is past the end, so the workout stops as finished. Otherwise the stage baselines are
     * reset from the monitor, so the next tick reports the new stage from zero.
     */
    private void doSkip(boolean force) {
        if (force) {
            Log.d(TAG, "WorkoutService skip()");
        } else {
            Log.d(TAG, "WorkoutService advanceToNextInterval");
        }
        // A null stage means no workout has been started, so there is nothing to skip.
        if (mCurrentStage == null) return;

        // A manual skip jumps ahead by the stage's skip count,
        // otherwise simply advance to the next stage.
        if (force) {
            mWorkoutStageIndex += mCurrentStage.skipAhead();
        } else {
            mWorkoutStageIndex += 1;
        }
        // Skipping past the last stage, whether forced or automatic, ends the workout with the
        // "finished" phrase.
        if (mWorkoutStageIndex >= mWorkout.stages().size()) {
            Log.d(TAG, "Workout complete");
            doStop(true);
            return;
        }

        mCurrentStage = mWorkout.stages().get(mWorkoutStageIndex);
        mCurrentStageComplete = false;
        mStageStartSeconds = mLocationMonitor.getSeconds();
        // Uses actual meters, the same measure tickWorkout subtracts, so stage distances start at
        // zero.
        mStageStartMeters = mLocationMonitor.getActualMeters();
        mSplitStartSeconds = mStageStartSeconds;
        mStageSplitCount = 0;

        // On the new stage, speak the instructions.
        speak(MeasureUtils.replaceStageVars(mCurrentStage.instructions(), mCurrentStage, true));
        // The true form of the stage text is spoken; the false form is sent to the UI as display
        // text.
        String instructions = MeasureUtils.replaceStageVars(mCurrentStage.instructions(), mCurrentStage, false);

        // Fire the new stage update to the Activity
        Intent broadcast = new Intent(BROADCAST_RUN_UPDATE);
        broadcast.putExtra(EXTRA_UNITS, mCurrentStage.unitsType());
        // Zeros clear the UI's stage readout right away, before the next tick reports real values.
        broadcast.putExtra(EXTRA_TIME, 0.0);
        broadcast.putExtra(EXTRA_DISTANCE, 0.0);
        broadcast.putExtra(EXTRA_PACE, 0.0);
        broadcast.putExtra(EXTRA_INSTRUCTION, instructions);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    /**
     * Runs every 100 ms while not paused. It broadcasts stage progress, handles at most one new
     * split per call, then evaluates stage completion once. Stage values are differences from the
     * baselines set by doSkip.
     */
    private void tickWorkout() {
        if (null == mCurrentStage) {
            return;
        }

        // First update all the logged variables and broadcast to the UI
        double seconds = mLocationMonitor.getSeconds();
        mLocationMonitor.getMeters();
        double pace = mLocationMonitor.getPace();

        // Example: monitor at 300 s and stage start at 240 s gives a stage time of 60 s.
        double stageSeconds = seconds - mStageStartSeconds;
        double stageMeters = mLocationMonitor.getActualMeters() - mStageStartMeters;
        // Clamped so a measured distance lower than the stage baseline never shows as negative.
        if (stageMeters < 0) stageMeters = 0;
        double stagePace = 0;
        // Pace is seconds per 1000 m, left at 0 until more than 1 m is covered to avoid huge
        // values; 60 s over 200 m gives 300 s per km.
        if (stageMeters > 1) {
            stagePace = stageSeconds / stageMeters * 1000;
        }

        Intent broadcast = new Intent(BROADCAST_RUN_UPDATE);
        broadcast.putExtra(EXTRA_UNITS, mCurrentStage.unitsType());
        broadcast.putExtra(EXTRA_TIME, stageSeconds);
        broadcast.putExtra(EXTRA_DISTANCE, stageMeters);
        broadcast.putExtra(EXTRA_PACE, pace);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);

        // Then check to see if any of the splits have been passed.
        if (mCurrentStage.splitDistance() > 0) {
            double splitIndex = Math.floor(stageMeters / mCurrentStage.splitDistance());
            if (splitIndex > mStageSplitCount) {
                mStageSplitCount++;

                // Split时使用的所有数据都以meter为单位
                double splitSeconds = seconds - mSplitStartSeconds;
                double splitDistanceInMeters = mCurrentStage.splitDistance();
                double splitPace = splitSeconds / splitDistanceInMeters * 1000; // pace值为每公里所需时间
                // Nominal stage distance at this boundary, such as 800 m for the second 400 m
                // split, rather than the measured distance.
                double splitStageMeters = mStageSplitCount * splitDistanceInMeters;


                if (mCurrentStage.trackSplits()) {
                    // Build and store a record of this split
                    WorkoutEvent event = new WorkoutEvent(WorkoutEvent.EventType.SplitEvent);
                    event.units(mCurrentStage.unitsType());
                    event.time(splitSeconds);  // 所有数据单位统统都是meter
                    event.distance(mCurrentStage.splitDistance());
                    event.pace(splitSeconds / mCurrentStage.splitDistance() * 1000); // pace值存为每公里所需时间
                    // Total actual meters for the whole workout, not just this stage.
                    event.totalDistance(mLocationMonitor.getActualMeters());    // 实际所跑的总距离
                    event.targetPace(mCurrentStage.targetPace());

                    Log.i(TAG, "currentStage:" + mCurrentStage.toString());
                    // Store it so it goes back in the completed workout, and broadcast to UI
                    mWorkoutEvents.add(event);
                    broadcastWorkoutEvent(event, mCurrentStage.targetPace());
                }

                // Pick the message for the largest time key the split time has reached.
                SparseArray splitMessages = mCurrentStage.splitPaceMessages();
                String splitMessage = "";
                for (int i = 0; i < splitMessages.size(); i++) {
                    int time = splitMessages.keyAt(i); // SparseArray keys are in ascending order.
                    if (splitSeconds >= time) {
                        splitMessage = (String) splitMessages.get(time);
                    } else {
                        break;
                    }
                }
                if (splitMessage.length() > 0) {
                    // The first split reports its own pace, later ones report the stage pace.
                    double messagePace = mStageSplitCount == 1 ? splitPace : stagePace;
                    String speech = MeasureUtils.replaceSplitMessageVars(splitMessage, mCurrentStage, splitSeconds, splitDistanceInMeters, splitStageMeters, messagePace, true);
                    Log.d(TAG, "Split message speech: " + speech);
                    speak(speech);
                }

                // The next split is timed from this tick, so any overshoot past the boundary is
                // counted in the split just handled.
                mSplitStartSeconds = seconds;
            }
        }

        // Then check to see if the interval has been completed and evaluate completion.
        boolean stageComplete = (mCurrentStage.limitType() == MeasureUtils.Type.Time && mCurrentStage.limitValue() <= stageSeconds) ||
                (mCurrentStage.limitType() == MeasureUtils.Type.Distance && mCurrentStage.limitValue() <= stageMeters);

        if (!mCurrentStageComplete && stageComplete) {
            mCurrentStageComplete = true;

            // If this interval is complete, snapshot the interval data.
            double intervalSeconds = stageSeconds;
            if (mCurrentStage.limitType() == MeasureUtils.Type.Time) {
                intervalSeconds = mCurrentStage.limitValue();
            } else if (mCurrentStage.limitType() == MeasureUtils.Type.Distance) {
                stageMeters = mCurrentStage.limitValue();
            }

            if (mCurrentStage.trackIntervals()) {
                // Build and store a record of this interval
                WorkoutEvent event = new WorkoutEvent(WorkoutEvent.EventType.IntervalEvent);
                event.units(mCurrentStage.unitsType());
                event.time(intervalSeconds);
                event.distance(stageMeters);
                // Stores the measured stage pace, computed before the distance was snapped to the
                // limit.
                event.pace(stagePace);
                event.targetPace(mCurrentStage.targetPace());

                // Store it so it goes back in the completed workout, and broadcast to UI
                mWorkoutEvents.add(event);
                broadcastWorkoutEvent(event, mCurrentStage.targetPace());
            }

            // Find the next message to say.
            SparseArray intervalMessages = mCurrentStage.intervalTimeMessages();
            String intervalMessage = "";
            for (int i = 0; i < intervalMessages.size(); i++) {
                int time = intervalMessages.keyAt(i); // SparseArray keys are in ascending order.
                if (stageSeconds >= time) {
                    intervalMessage = (String) intervalMessages.get(time);
                } else {
                    break;
                }
            }
            if (intervalMessage.length() > 0) {
                String speech = MeasureUtils.replaceIntervalMessageVars(intervalMessage, mCurrentStage, intervalSeconds, stageMeters, true);
                Log.d(TAG, "Interval message speech: " + speech);
                speak(speech);
            }

            // IMPORTANT : doSkip() must come at the very end of processing, as it
            // replaces mCurrentStage.
            if (mCurrentStage.autoAdvance()) {
                doSkip(false);
            }
        }
    }

    /**
     * Tags the newest logged point. A plain GPS point is retagged in place; a point that already
     * holds a start, resume or pause tag keeps it, and a copy carrying the new tag is appended. An
     * empty log is left untouched.
     */
    private void annotateLastLoggedLocation(final String tag) {
        int index = mLocationLog.size() - 1;
        if (index >= 0) {
            Location last = mLocationLog.get(index);
            if (App.getLocationAnnotation(last).equals(LOCATION_TAG_GPS)) {
                App.setLocationAnnotation(last, tag);
                mLocationLog.set(index, last);
            } else {
                Location copy = new Location(last);
                App.setLocationAnnotation(copy, tag);
                mLocationLog.add(copy);
            }
        }
    }

    /**
     * The target pace travels as its own extra next to the event.
     */
    private void broadcastWorkoutEvent(WorkoutEvent event, double targetPace) {
        Intent broadcast = new Intent(BROADCAST_WORKOUT_EVENT);
        broadcast.putExtra(EXTRA_WORKOUT_EVENT, event);
        broadcast.putExtra(EXTRA_TARGET_PACE, targetPace);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    /**
     * Subscribes one receiver to all five service actions on the application-wide local broadcast
     * manager; it must be removed with unregisterBroadcastReceiver using the same instance.
     */
    public static void registerBroadcastReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BROADCAST_INIT_COMPLETE);
        filter.addAction(BROADCAST_GPS_QUALITY);
        filter.addAction(BROADCAST_RUN_UPDATE);
        filter.addAction(BROADCAST_WORKOUT_EVENT);
        filter.addAction(BROADCAST_WORKOUT_COMPLETE);
        LocalBroadcastManager.getInstance(App.getContext()).registerReceiver(receiver, filter);
    }

    public static void unregisterBroadcastReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(App.getContext()).unregisterReceiver(receiver);
    }

    /**
     * Each static helper sends one command intent through startService. Whichever arrives first
     * creates the service, so init can be used to warm up the location monitor and speech engine
     * before start.
     */
    public static void init() {
        Intent workoutIntent = new Intent(App.getContext(), WorkoutService.class);
        workoutIntent.putExtra(EXTRA_WORKOUT_COMMAND, WorkoutCommand.Init);
        App.getContext().startService(workoutIntent);
    }

    /**
     * Without playback extras the log name is null and the rate defaults to 1, so doStart uses
     * live GPS.
     */
    public static void start(ScheduledWorkout workout) {
        Intent workoutIntent = new Intent(App.getContext(), WorkoutService.class);
        workoutIntent.putExtra(EXTRA_WORKOUT_COMMAND, WorkoutCommand.Start);
        workoutIntent.putExtra(EXTRA_WORKOUT, workout);
        App.getContext().startService(workoutIntent);
    }

    /**
     * Starts a workout that replays a stored GPS log instead of live GPS, at the given playback
     * rate.
     */
    public static void start(ScheduledWorkout workout, String playbackLogName, int playbackRate) {
        Intent workoutIntent = new Intent(App.getContext(), WorkoutService.class);
        workoutIntent.putExtra(EXTRA_WORKOUT_COMMAND, WorkoutCommand.Start);
        workoutIntent.putExtra(EXTRA_WORKOUT, workout);
        workoutIntent.putExtra(EXTRA_PLAYBACK_LOG_FILE, playbackLogName);
        workoutIntent.putExtra(EXTRA_PLAYBACK_RATE, playbackRate);
        App.getContext().startService(workoutIntent);
    }

    public static void pause() {
        Intent workoutIntent = new Intent(App.getContext(), WorkoutService.class);
        workoutIntent.putExtra(EXTRA_WORKOUT_COMMAND, WorkoutCommand.Pause);
        App.getContext().startService(workoutIntent);
    }

    public static void resume() {
        Intent workoutIntent = new Intent(App.getContext(), WorkoutService.class);
        workoutIntent.putExtra(EXTRA_WORKOUT_COMMAND, WorkoutCommand.Resume);
        App.getContext().startService(workoutIntent);
    }

    public static void stop() {
        Intent workoutIntent = new Intent(App.getContext(), WorkoutService.class);
        workoutIntent.putExtra(EXTRA_WORKOUT_COMMAND, WorkoutCommand.Stop);
        App.getContext().startService(workoutIntent);
    }

    public static void skip() {
        Intent workoutIntent = new Intent(App.getContext(), WorkoutService.class);
        workoutIntent.putExtra(EXTRA_WORKOUT_COMMAND, WorkoutCommand.Skip);
        App.getContext().startService(workoutIntent);
    }

    /**
     * Returns Stopped when nothing was ever stored; an unrecognised stored string makes valueOf
     * throw IllegalArgumentException.
     */
    public static WorkoutState getServiceState() {
        String stateString = SharedPrefs.getUserPref(PREF_WORKOUT_SERVICE_STATE, WorkoutState.Stopped.toString());
        return WorkoutState.valueOf(stateString);
    }

    /**
     * Returns 0 when no workout is pending; a non-numeric stored value makes parseLong throw
     * NumberFormatException.
     */
    public static long getCompletedWorkoutId() {
        String id = SharedPrefs.getUserPref(PREF_COMPLETED_WORKOUT_ID, "0");
        return Long.parseLong(id, 10);
    }

    /**
     * Resets the stored id to "0", so later calls to getCompletedWorkoutId report no pending
     * workout.
     */
    public static void clearCompletedWorkout() {
        SharedPrefs.setUserPref(PREF_COMPLETED_WORKOUT_ID, "0");
    }
}
