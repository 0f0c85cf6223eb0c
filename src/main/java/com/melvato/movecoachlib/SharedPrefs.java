/*
 * Static access to a single private SharedPreferences file, "APP_PREFS". It holds the serialized
 * event data and user profile, sync and fetch timestamps, push-token state, base URLs, and
 * per-user settings. Per-user settings get the stored user's id appended to the key, so they only
 * work while a user is stored. clearAllData performs the full sign-out: it starts token
 * deregistration, wipes the preferences and four repository tables, drops the REST token, cancels
 * notifications, and stops both sync alarms. Getter defaults differ by key (0, 1, -1, "0", false
 * or null), and callers may depend on them.
 */
package com.melvato.movecoachlib;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.melvato.movecoachlib.model.EventData;
import com.melvato.movecoachlib.model.UserProfile;
import com.melvato.movecoachlib.repository.CompletedWorkoutRepository;
import com.melvato.movecoachlib.repository.DeregisterFirebaseToken;
import com.melvato.movecoachlib.repository.FollowersRepository;
import com.melvato.movecoachlib.repository.FollowingRepository;
import com.melvato.movecoachlib.repository.ScheduledWorkoutRepository;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.Log;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

public class SharedPrefs {
    private static final String TAG = SharedPrefs.class.getSimpleName();

    private static final String PREF_DATA = "pref_data";
    private static final String PREF_USER = "pref_user";
    private static final String PREF_SUB_CHECK_TIMESTAMP = "pref_sub_check_timestamp";
    /**
     * The stored string does not match the constant's name. setMessagesTimestamp writes this key
     * and getFitnessLevelCheckTimestamp reads it. Changing any key string here leaves values saved
     * under the old string unreadable.
     */
    private static final String PREF_MESSAGES_TIMESTAMP = "pref_fitness_level_check_timestamp";
    private static final String PREF_DELETED_WORKOUT_TIMESTAMP = "pref_deleted_workout_timestamp";
    private static final String PREF_FOLLOWER_SUMMARY_TIMESTAMP = "pref_follower_summary_timestamp";
    private static final String PREF_USER_FULL_PROFILE = "pref_user_full_profile";
    private static final String PREF_USER_FULL_STATS = "pref_user_full_stats";
    private static final String PREF_WORKOUTS = "pref_workouts";

    private static final String PREF_LAST_ACTIVITY = "pref_last_activity";
    private static final String PREF_NOTIFICATION_TIMESTAMP = "pref_notification_timestamp";
    private static final String PREF_HAS_REGISTERED_FIREBASE = "pref_has_registered_firebase";
    private static final String PREF_LAST_FIREBASE_TOKEN = "pref_last_firebase_token";

    private static final String PREF_UNREGISTERED_FIREBASE_TOKEN = "pref_firebase_token";
    private static final String PREF_EVENT_URL = "pref_event_url";
    private static final String PREF_API_URL = "pref_api_url";

    private static final String PREF_ENABLE_AUDIO = "pref_enable_audio";
    private static final String PREF_GOOGLE_FIT_INITIAL_SYNC = "pref_google_fit_initial_sync";

    private static final String PREF_LAST_GOOGLE_FIT_CHECK_TIMESTAMP = "pref_last_google_fit_check_timestamp";
    private static final String PREF_LAST_STEP_COUNTER_CHECK_TIMESTAMP = "pref_last_step_counter_check_timestamp";

    private static final String PREF_PURCHASE = "pref_purchase";
    private static final String PREF_PURCHASE_SIGNATURE = "pref_purchase_signature";
    private static final String PREF_PURCHASE_TYPE = "pref_purchase_type";

    /**
     * commit writes to disk on the calling thread before returning, unlike the apply calls in most
     * setters below.
     */
    public static void setPref(String pref, String val) {
        SharedPreferences sp = App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putString(pref, val);
        spe.commit();
    }

    public static String getPref(String pref, String def) {
        SharedPreferences sp = App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        return sp.getString(pref, def);
    }

    public static void clearAllData() {
        Action0 emptyAction0 = Actions.empty();

        // deregister before the prefs and SQL tables are cleared
        new DeregisterFirebaseToken()
                .execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toCompletable()
                .subscribe(emptyAction0, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

        // subscribe returns at once and the deregistration continues on the io scheduler. The
        // clearing below therefore goes ahead without waiting, and a failure is only printed.
        clearAllPrefs();

        // SQL tbls
        (new CompletedWorkoutRepository()).deleteEverything();
        (new ScheduledWorkoutRepository()).deleteEverything();
        (new FollowingRepository()).deleteEverything();
        (new FollowersRepository()).deleteEverything();

        // Only the current adapter instance is affected. The interceptor stops adding the
        // Authorization header from the next request on.
        RuncoachRestAdapter.getInstance().setUserAuthorizationToken(null);

        // cancel any workout notifications
        NotificationManager notificationManager = (NotificationManager)App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // This removes every notification this app has posted, not only workout ones.
        notificationManager.cancelAll();

        // "off" the pedometer service if it hasn't run yet and is supposed to
        new ScheduleStepCounterAlarm().turnOffAlarm(App.getContext());
        // "off" the fit service if it hasn't run yet and is supposed to
        new ScheduleGoogleFitSyncAlarm().turnOffAlarm(App.getContext());
    }

    // event data

    public static void setEventData(EventData eventData) {
        // null is stored as an empty string, which getEventData turns back into null.
        setPref(PREF_DATA, eventData != null ? eventData.toString() : "");
    }

    public static EventData getEventData() {
        String data = getPref(PREF_DATA, "");

        if (data.length() > 0) {
            // The stored text is parsed by EventData's String constructor, which is the
            // counterpart of toString above.
            return new EventData(data);
        }

        return null;
    }

    // user prefs

    public static void setUserPref(String pref, String val) {
        UserProfile userProfile = getUser();
        if (userProfile == null) {
            // With no stored user the value is dropped, and only an error is logged.
            Log.e(TAG, "setUserPref failed: no user");
            return;
        }

        // For a user with id 42, "pref_enable_audio" becomes "pref_enable_audio_42". Each user's
        // values are therefore kept apart in the same file.
        pref = pref + "_" + String.valueOf(userProfile.userId);
        setPref(pref, val);
    }

    public static String getUserPref(String pref, String def) {
        UserProfile userProfile = getUser();
        // With no stored user the preferences are not read at all, and the default is returned.
        if (userProfile == null)
            return def;

        pref = pref + "_" + String.valueOf(userProfile.userId);
        return getPref(pref, def);
    }

    public static void setUser(UserProfile user) {
        // Like setEventData, null is stored as "" so that getUser returns null.
        setPref(PREF_USER, user != null ? user.toString() : "");
    }

    public static UserProfile getUser() {
        String data = getPref(PREF_USER, "");

        if (data.length() > 0) {
            return new UserProfile(data);
        }

        return null;
    }

    /**
     * RuncoachRestAdapter reads this when it is constructed to seed its Authorization header.
     */
    public static String getLastUserToken() {
        UserProfile userProfile = getUser();
        return userProfile != null ? userProfile.userToken : null;
    }

    public static void setLastGoogleFitCheckTimestamp(long timestamp) {
        // apply updates memory at once and writes to disk in the background.
        App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putLong(PREF_LAST_GOOGLE_FIT_CHECK_TIMESTAMP, timestamp).apply();
    }

    public static long getLastGoogleFitCheckTimestamp() {
        return App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getLong(PREF_LAST_GOOGLE_FIT_CHECK_TIMESTAMP, 0);
    }

    public static void setLastStepCounterCheckTimestamp(long timestamp) {
        App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putLong(PREF_LAST_STEP_COUNTER_CHECK_TIMESTAMP, timestamp).apply();
    }

    public static long getLastStepCounterCheckTimestamp() {
        return App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getLong(PREF_LAST_STEP_COUNTER_CHECK_TIMESTAMP, 0);
    }

    // last date we got subscription status
    public static void setSubscriptionCheckTimestamp(long val) {
        App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putLong(PREF_SUB_CHECK_TIMESTAMP, val).apply();
    }

    public static long getSubscriptionCheckTimestamp() {
        // When nothing is stored this returns 1, not 0. The next two getters do the same.
        return App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getLong(PREF_SUB_CHECK_TIMESTAMP, 1);
    }

    public static void setMessagesTimestamp(long val) {
        App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putLong(PREF_MESSAGES_TIMESTAMP, val).apply();
    }

    public static long getFitnessLevelCheckTimestamp() {
        return App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getLong(PREF_MESSAGES_TIMESTAMP, 1);
    }

    // last date we got deleted workouts
    public static void setDeletedWorkoutTimestamp(long val) {
        App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putLong(PREF_DELETED_WORKOUT_TIMESTAMP, val).apply();
    }

    public static long getDeletedWorkoutTimestamp() {
        return App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getLong(PREF_DELETED_WORKOUT_TIMESTAMP, 1);
    }

    public static void setFollowerSummaryTimestamp(long val) {
        App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putLong(PREF_FOLLOWER_SUMMARY_TIMESTAMP, val).apply();
    }

    public static long getFollowerSummaryTimestamp() {
        // This getter alone uses -1 as its "never set" value.
        return App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getLong(PREF_FOLLOWER_SUMMARY_TIMESTAMP, -1);
    }

    // notifications

    public static void setNotificationTimestamp(String val) {
        App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putString(PREF_NOTIFICATION_TIMESTAMP, val).apply();;
    }

    public static String getNotificationsSummaryTimestamp() {
        // Stored as a string, with "0" returned when unset.
        return App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getString(PREF_NOTIFICATION_TIMESTAMP, "0");
    }

    // get and set the timestamp of the last time we fetched the full user profile from the API

    public static void setUserFullProfileTimestamp(long val) {
        App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putLong(PREF_USER_FULL_PROFILE, val).apply();;
    }

    public static long getUserFullProfileTimestamp() {
        return App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getLong(PREF_USER_FULL_PROFILE, 0);
    }

    // get and set the timestamp of the last time we fetched the full user stats from the API

    public static void setUserFullStatsTimestamp(long val) {
        App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putLong(PREF_USER_FULL_STATS, val).apply();;
    }

    public static long getUserFullStatsTimestamp() {
        return App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getLong(PREF_USER_FULL_STATS, 0);
    }

    // get and set the timestamp of the last time we fetched the full user workouts from the API

    public static void setWorkoutsTimestamp(long val) {
        App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putLong(PREF_WORKOUTS, val).apply();;
    }

    public static long getWorkoutsTimestamp() {
        return App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getLong(PREF_WORKOUTS, 0);
    }

    // has successfully registered the firebase token

    public static void setHasRegisteredFirebaseTokenOnce(boolean val) {
        App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putBoolean(PREF_HAS_REGISTERED_FIREBASE, val).apply();
    }

    public static boolean getHasRegisteredFirebaseTokenOnce() {
        return App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getBoolean(PREF_HAS_REGISTERED_FIREBASE, false);
    }

    // most recent used firebase token

    public static void setLastUsedFirebaseToken(String lastFirebaseToken) {
        App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putString(PREF_LAST_FIREBASE_TOKEN, lastFirebaseToken).apply();
    }

    public static String getLastUsedFirebaseToken() {
        return App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getString(PREF_LAST_FIREBASE_TOKEN, null);
    }

    // unused firebase token that we may still need to register with server

    public static void setUnregisteredFirebaseToken(String t) {
        App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putString(PREF_UNREGISTERED_FIREBASE_TOKEN, t).apply();
    }

    public static String getUnregisteredFirebaseToken() {
        return App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getString(PREF_UNREGISTERED_FIREBASE_TOKEN, null);
    }

    // base api url

    public static String getApiUrl() {
        // null when unset makes RuncoachRestAdapter use its resource URL instead.
        return App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getString(PREF_API_URL, null);
    }

    public static void setApiUrl(String u) {
        App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putString(PREF_API_URL, u).apply();
    }

    // base event url for the event

    public static String getEventUrl() {
        return App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getString(PREF_EVENT_URL, null);
    }

    public static void setEventUrl(String u) {
        App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putString(PREF_EVENT_URL, u).apply();
    }

    // set the users last activity date

    public static String lastActivityDate() {
        return getUserPref(PREF_LAST_ACTIVITY, "");
    }

    public static void lastActivityDate(String date) {
        // check if this date is newer before adding it
        String oldDate = lastActivityDate();

        // Dates are compared as strings. This matches chronological order only when all values use
        // one fixed-width format such as yyyy-MM-dd. An empty old value always accepts the new
        // date, and a null date throws here.
        if (oldDate.length() == 0 || date.compareTo(oldDate) > 0) {
            Log.d(TAG, "Date is newer than old date " + date + " > " + oldDate);
            setUserPref(PREF_LAST_ACTIVITY, date);
        }
    }

    // audio settings

    public static boolean enableAudio() {
        // The default "1" means audio is on unless the stored value is set. Any stored value other
        // than "1" counts as off.
        return getUserPref(PREF_ENABLE_AUDIO, "1").equals("1");
    }

    public static void enableAudio(boolean flag) {
        setUserPref(PREF_ENABLE_AUDIO, flag ? "1" : "0");
    }

    public static boolean getHasGoogleFitInitialSync() {
        return App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).getBoolean(PREF_GOOGLE_FIT_INITIAL_SYNC, false);
    }

    public static void setGoogleFitInitialSync(boolean bool) {
        // written synchronously with commit
        App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE).edit().putBoolean(PREF_GOOGLE_FIT_INITIAL_SYNC, bool).commit();
    }

    public static void clearAllPrefs() {
        // setUser(null) first writes an empty profile. clear then removes every key, including
        // saved URLs, push-token flags and all users' per-user settings. The next
        // RuncoachRestAdapter will use the resource URLs.
        setUser(null);

        SharedPreferences sharedPreferences = App.getContext().getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
    }
}
