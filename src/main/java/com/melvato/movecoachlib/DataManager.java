/*
 * Singleton that keeps app data fresh by running a series of repository fetches from one worker
 * thread. sync() reads per-area timestamps kept in SharedPrefs, mostly in seconds, and runs only
 * the areas whose stamp is older than two minutes, or thirty seconds for messages. syncForLogin()
 * runs the core fetches without any timestamp check. Most results are handled by the repositories
 * themselves. Messages and the Google Fit status reach the caller through Callback, and the step
 * counter and Google Fit results switch their alarms on or off. Both entry points submit to the
 * same single-thread executor, so their passes run one after another, though Rx work they start on
 * other schedulers may still be in flight.
 */
package com.melvato.movecoachlib;

import com.melvato.movecoachlib.model.MessagesResponse;
import com.melvato.movecoachlib.model.PPUserFullProfile;
import com.melvato.movecoachlib.model.PPUserFullStats;
import com.melvato.movecoachlib.model.UserProfile;
import com.melvato.movecoachlib.model.Workout;
import com.melvato.movecoachlib.repository.FetchFollowersSummary;
import com.melvato.movecoachlib.repository.FetchMessages;
import com.melvato.movecoachlib.repository.FetchNotifications;
import com.melvato.movecoachlib.repository.FetchRequests;
import com.melvato.movecoachlib.repository.FetchUserFullProfile;
import com.melvato.movecoachlib.repository.FetchUserFullStats;
import com.melvato.movecoachlib.repository.FetchWorkoutsBetweenDates;
import com.melvato.movecoachlib.repository.GetIsGoogleFitEnabled;
import com.melvato.movecoachlib.repository.GetStepCounterRegistrationStatus;
import com.melvato.movecoachlib.repository.RegisterFirebaseToken;
import com.melvato.movecoachlib.repository.SyncDeletedWorkouts;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.SafeJsonObject;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;

import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * Data manager handles periodic data model refresh
 */
public class DataManager {

    /**
     * Receives results from sync(). onNewMessage gets each MessagesResponse on the main thread.
     * onShouldEnableGoogleFit fires when the Google Fit check reports enabled, just before the
     * sync alarm is scheduled.
     */
    public interface Callback {
        void onNewMessage(MessagesResponse response);
        void onShouldEnableGoogleFit();
    }

    private static final String TAG = "DataManager";
    /**
     * Created eagerly when the class loads, so getInstance() needs no locking and every caller
     * shares the same executor and repository objects.
     */
    private static DataManager instance = new DataManager();
    /**
     * One worker thread, so passes from sync() and syncForLogin() queue up and run in the order
     * they were submitted.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    private FetchFollowersSummary fetchFollowersSummary = new FetchFollowersSummary();
    private FetchNotifications fetchNotifications = new FetchNotifications();
    private FetchRequests fetchRequests = new FetchRequests();
    private FetchWorkoutsBetweenDates fetchWorkoutsBetweenDates = new FetchWorkoutsBetweenDates();
    private SyncDeletedWorkouts syncDeletedWorkouts = new SyncDeletedWorkouts();
    private FetchUserFullProfile fetchUserFullProfile = new FetchUserFullProfile();
    private FetchUserFullStats fetchUserFullStats = new FetchUserFullStats();
    private FetchMessages fetchMessages = new FetchMessages();
    private ScheduleStepCounterAlarm scheduleStepCounterAlarm = new ScheduleStepCounterAlarm();
    private RegisterFirebaseToken postFirebaseToken = new RegisterFirebaseToken();
    private GetStepCounterRegistrationStatus getStepCounterRegistrationStatus = new GetStepCounterRegistrationStatus();
    private GetIsGoogleFitEnabled getIsGoogleFitEnabled = new GetIsGoogleFitEnabled();
    private ScheduleGoogleFitSyncAlarm scheduleGoogleFitSyncAlarm = new ScheduleGoogleFitSyncAlarm();

    public static DataManager getInstance() {
        return instance;
    }

    private DataManager() {
    }

    /**
     * Bypasses both the executor and the two-minute gate used in sync(); the status Observable is
     * subscribed on the calling thread.
     */
    public void syncStepCounter() {
        syncStepCounterRegistration();
    }

    /**
     * Queues one pass that checks each area's stored stamp and runs only the stale ones. The
     * callback is captured and may be invoked from Rx callbacks after this pass has finished. An
     * exception thrown inside run() ends the rest of that pass and is kept in the discarded Future
     * rather than being rethrown.
     */
    public void sync(Callback callback) {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                // Followers and requests share the follower summary stamp, so they refresh
                // together. For example, a stamp of 1,000 s becomes 1,000,000 ms, and the block
                // runs once now exceeds 1,120,000 ms.
                if (twoMinutesPassedSinceFollowerSync()) {
                    syncFollowersSummary();
                    syncRequests();
                }

                if (twoMinutesPassedSinceNotificationSync()) {
                    syncNotifications();
                }

                if (twoMinutesPassedSince(SharedPrefs.getDeletedWorkoutTimestamp())) {
                    syncDeletedWorkouts();
                }

                // The full profile fetch and the older user profile call both depend on the full
                // profile stamp. syncUserProfile() resets that stamp to 0 on failure, which makes
                // this block run again on the next pass.
                if (twoMinutesPassedSince(SharedPrefs.getUserFullProfileTimestamp())) {
                    syncUserFullProfile();
                    syncUserProfile();
                }

                if (twoMinutesPassedSince(SharedPrefs.getUserFullStatsTimestamp())) {
                    syncUserFullStats();
                }

                if (twoMinutesPassedSince(SharedPrefs.getWorkoutsTimestamp())) {
                    syncLastThreeMonthsWorkouts();
                }

                // Messages are gated by the fitness level check stamp and use a shorter
                // thirty-second window than the other areas.
                if (thirtySecondsPassedSince(SharedPrefs.getFitnessLevelCheckTimestamp())) {
                    syncMessages(callback);
                }

                //register step counter if needed
                if (twoMinutesPassedSince(SharedPrefs.getLastStepCounterCheckTimestamp() / 1000)) {
                    // The stamp is divided by 1000 before twoMinutesPassedSince() multiplies it by
                    // 1000, so it is compared as milliseconds. For example, a stored 5,000,000
                    // becomes 5,000 s.
                    syncStepCounterRegistration();
                }

                // Runs on the first pass only: it copies the current Firebase token into the
                // pending slot, then sets the flag so later passes skip this copy.
                if (!SharedPrefs.getHasRegisteredFirebaseTokenOnce()) {
                    SharedPrefs.setUnregisteredFirebaseToken(FirebaseInstanceId.getInstance().getToken());
                    SharedPrefs.setHasRegisteredFirebaseTokenOnce(true);
                }

                //register unregistered firebase token (if needed)
                if (SharedPrefs.getUnregisteredFirebaseToken() != null) {
                    // The pending token is posted on every pass in which the slot is non-null;
                    // nothing in this class clears it.
                    syncFirebaseToken();
                }

                //register google fit if needed
                if (twoMinutesPassedSince(SharedPrefs.getLastGoogleFitCheckTimestamp())) {
                    // syncGoogleFitRegistration() writes this stamp, in seconds, only when the
                    // check succeeds, so a failed check is retried on the next pass.
                    syncGoogleFitRegistration(callback);
                }
            }
        });
    }

    /**
     * Queues a full refresh that ignores every timestamp. Messages, the older user profile call,
     * the step counter, Firebase and Google Fit are left out; only sync() handles those.
     */
    public void syncForLogin() {
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                syncFollowersSummary();
                syncRequests();
                syncNotifications();
                syncDeletedWorkouts();
                syncUserFullProfile();
                syncUserFullStats();
                syncLastThreeMonthsWorkouts();
            }
        });
    }

    private void syncFirebaseToken() {
        // Runs the registration on the io scheduler and ignores both its result and any error.
        // Nothing here touches the pending token.
        postFirebaseToken.registerToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * There is no subscribeOn or observeOn here, so the callback and the alarm calls run on
     * whatever thread the Observable from execute() emits on.
     */
    private void syncGoogleFitRegistration(Callback callback) {
        getIsGoogleFitEnabled.execute()
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean enabled) {
                        // The stamp is written before branching, so both an enabled and a disabled
                        // result hold off the next check for two minutes.
                        SharedPrefs.setLastGoogleFitCheckTimestamp(DateTime.now().getMillis() / 1000);
                        if (enabled) { //pass through to callback in order to initiate google fit connection
                            callback.onShouldEnableGoogleFit();

                            //enable alarms
                            scheduleGoogleFitSyncAlarm.execute(App.getContext());
                        }
                        else {
                            //turn off alarms
                            SharedPrefs.setGoogleFitInitialSync(false);
                            // The initial sync flag is cleared along with the alarm, so a later
                            // enable finds it false.
                            scheduleGoogleFitSyncAlarm.turnOffAlarm(App.getContext());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * A true result schedules the step counter alarm and false cancels it. Errors are swallowed,
     * which leaves the alarm as it was, and no timestamp is written here.
     */
    private void syncStepCounterRegistration() {
        getStepCounterRegistrationStatus.execute()
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean shouldScheduleStepCounter) {
                        if (shouldScheduleStepCounter) {
                            scheduleStepCounterAlarm.execute(App.getContext());
                        }
                        else {
                            scheduleStepCounterAlarm.turnOffAlarm(App.getContext());
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Passes the stored follower summary stamp as a string. SharedPrefs.getUser() is dereferenced
     * directly, so a stored user is required.
     */
    private void syncFollowersSummary() {
        fetchFollowersSummary.execute(true,
                SharedPrefs.getUser().userId,
                String.valueOf(SharedPrefs.getFollowerSummaryTimestamp()))
                .subscribe(Actions.empty(), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Nothing here subscribes to the call or reacts to its outcome.
     */
    private void syncRequests() {
        fetchRequests.execute();
    }

    private void syncNotifications() {
        fetchNotifications.execute(SharedPrefs.getNotificationsSummaryTimestamp())
                .subscribe(Actions.empty(), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (throwable != null) {
                            throwable.printStackTrace();
                        }
                    }
                });
    }

    private void syncDeletedWorkouts() {
        syncDeletedWorkouts.execute();
    }

    private void syncUserFullProfile() {
        fetchUserFullProfile.execute(new FetchUserFullProfile.Callback() {
            @Override
            public void onSuccess(PPUserFullProfile userFullProfile) {

            }

            @Override
            public void onError(FetchUserFullProfile.Error error) {

            }
        });
    }

    /**
     * Calls the older API and retries once on error. A fresh UserProfile, built with the last user
     * token, is stored only when the HTTP response is successful and its status field equals
     * "success".
     */
    private void syncUserProfile() {
        RuncoachRestAdapter.getInstance()
                .getOldApiRetrofit()
                .create(RuncoachApiV2.class)
                .getUserProfile()
                .retry(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // body() is read before the success check but only used after it, because an
                    // unsuccessful Retrofit response carries no body.
                    JsonObject object = response.body();
                    if (!response.isSuccessful()) {
                        return;
                    }

                    if (SafeJsonObject.getString(object, "status").equals("success")) {
                        JsonObject jsonObject = SafeJsonObject.getJsonObject(object, "response");
                        SharedPrefs.setUser(new UserProfile(SharedPrefs.getLastUserToken(), jsonObject));
                    }
                }, throwable -> {
                    // Resetting the stamp to 0 makes twoMinutesPassedSince(0) true, so the next
                    // sync() pass retries both profile calls.
                    SharedPrefs.setUserFullProfileTimestamp(0);
                });
    }

    private void syncUserFullStats() {
        fetchUserFullStats.execute(new FetchUserFullStats.Callback() {
            @Override
            public void onSuccess(PPUserFullStats userFullStats) {

            }

            @Override
            public void onError(FetchUserFullStats.Error error) {

            }
        });
    }

    private void syncLastThreeMonthsWorkouts() {
        // The range covers the current month and the two before it. For a today of 31 May, start
        // moves to 1 May and then 1 March, and end becomes 31 May. Setting day one before
        // subtracting months avoids any month-end clamping.
        DateTime start = App.dateToday().dayOfMonth().withMinimumValue().minusMonths(2);
        DateTime end = App.dateToday().dayOfMonth().withMaximumValue();
        fetchWorkoutsBetweenDates.execute(start, end, new FetchWorkoutsBetweenDates.Callback() {
            @Override
            public void onSuccess(LinkedHashMap<String, ArrayList<Workout>> workouts) {

            }

            @Override
            public void onError(FetchWorkoutsBetweenDates.Error error) {

            }
        });
    }

    /**
     * Fetched on the io scheduler and delivered on the main thread. Each emitted response goes to
     * callback.onNewMessage, and errors are only printed.
     */
    private void syncMessages(Callback callback) {
        fetchMessages.execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MessagesResponse>() {
                    @Override
                    public void call(MessagesResponse messagesResponse) {
                        callback.onNewMessage(messagesResponse);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The timestamp is in seconds. For example, 1,000 s becomes 1,000,000 ms, and this returns
     * true once now exceeds 1,030,000 ms. A stamp of 0 yields true for any current clock.
     */
    private boolean thirtySecondsPassedSince(long timestamp) {
        long lastStoredMilli = timestamp * 1000;
        long nowMilli = DateTime.now().getMillis();

        return nowMilli > (lastStoredMilli + 1000 * 30);
    }

    /**
     * Same rule with a 120,000 ms window. The comparison is strict, so exactly two minutes later
     * still gives false.
     */
    private boolean twoMinutesPassedSince(long timestamp) {
        long lastStoredMilli = timestamp * 1000;
        long nowMilli = DateTime.now().getMillis();

        return nowMilli > (lastStoredMilli + 1000 * 60 * 2);
    }

    /**
     * Same test as twoMinutesPassedSince(), applied to the follower summary stamp.
     */
    private boolean twoMinutesPassedSinceFollowerSync() {
        long lastStoredMilli = SharedPrefs.getFollowerSummaryTimestamp() * 1000;
        long nowMilli = DateTime.now().getMillis();

        return nowMilli > (lastStoredMilli + 1000 * 60 * 2);
    }

    /**
     * Same test, applied to the notifications stamp after converting it with Long.valueOf.
     */
    private boolean twoMinutesPassedSinceNotificationSync() {
        long lastStoredMilli = Long.valueOf(SharedPrefs.getNotificationsSummaryTimestamp()) * 1000;
        long nowMilli = DateTime.now().getMillis();

        return nowMilli > (lastStoredMilli + 1000 * 60 * 2);
    }
}
