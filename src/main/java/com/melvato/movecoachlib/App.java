/*
 * Application class that keeps a static reference to itself so that static helpers across the app
 * can reach a Context without one being passed in. Startup sets that reference, then initializes
 * Intercom, the default HTTPS socket factory and activity lifecycle tracking, and registers any
 * stored user with Intercom. The remaining static methods serve the rest of the app. Location
 * lists and workout events convert to and from JSON, with matching key constants on both sides.
 * Other helpers show dialogs, build share intents and draw a recorded path on a map. The API token
 * lives as a single row in the api_auth table of the SqlBrite database.
 */
package com.melvato.movecoachlib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.melvato.movecoachlib.model.CompletedWorkout;
import com.melvato.movecoachlib.model.PersonalRecord;
import com.melvato.movecoachlib.model.WorkoutEvent;
import com.melvato.movecoachlib.repository.CompletedWorkoutRepository;
import com.melvato.movecoachlib.repository.UploadWorkout;
import com.melvato.movecoachlib.repository.UserFullProfileRepository;
import com.melvato.movecoachlib.ui.AlertDialogFragment;
import com.melvato.movecoachlib.ui.base.Lifecycle;
import com.melvato.movecoachlib.ui.login.LoginWebActivity;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.IntercomProfile;
import com.melvato.movecoachlib.util.Log;
import com.melvato.movecoachlib.util.MeasureUtils;
import com.melvato.movecoachlib.util.NetworkManager;
import com.melvato.movecoachlib.util.SafeJsonObject;
import com.melvato.movecoachlib.util.StringUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.JsonObject;
import com.squareup.sqlbrite.BriteDatabase;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.identity.Registration;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The manifest is expected to name this class, so the framework creates the single instance that
 * the static instance field captures; every static helper that calls getContext() or reads
 * instance depends on that having happened.
 */
public class App extends Application {

    public static final boolean DEBUG = false;

    private static final String TAG = "App";
    /**
     * Set in attachBaseContext and again in onCreate; until then getContext() and the
     * resource-flag helpers throw NullPointerException.
     */
    private static App instance;

    private static final String PREF_DATA = "pref_data";

    /**
     * Computed once when the class loads, so it keeps the date the process started on; today()
     * recomputes the date on each call instead.
     */
    private static final String TODAY_DATE = new DateTime().toString(DateTimeFormat.forPattern("yyyy-MM-dd"));

    private static final String HARDCODE_DATE = "2015-07-06";
    private static final String DEBUG_DATE = TODAY_DATE;

    /**
     * Shared pattern for today() and dateToday(); a formatted string can be parsed back with the
     * same formatter only because both use it.
     */
    public static DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd");

    /**
     * Key under which an annotation string ("start", "pause" and so on) is stored in a Location's
     * extras Bundle.
     */
    private static String LOCATION_ANNOTATION = "com.brierwoodapps.LOCATION_ANNOTATION";

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run before classes in secondary dex files are loaded, which is why
        // it comes right after super.attachBaseContext and before anything else.
        MultiDex.install(this);
        // The host may create manifest receivers before onCreate, and their fields read getContext().
        instance = this;
    }

    /**
     * Reads the value of the "com.google.android.maps.v2.API_KEY" meta-data entry from the
     * application's manifest. Returns null if the package lookup fails, or if there is no
     * meta-data Bundle (the NullPointerException is caught); a missing key also yields null from
     * Bundle.getString.
     */
    public static String getYoutubeApiKey() {
        String apiKey = null;
        try {
            ApplicationInfo ai = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            apiKey = bundle.getString("com.google.android.maps.v2.API_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        } catch (NullPointerException e) {
            Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        return apiKey;
    }

    /**
     * Always returns the application context rather than the instance itself, so callers cannot
     * hold an Activity-scoped context through it.
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }

	/**
	 * Order matters: Intercom, stored preferences and the API token are all cleared before the
	 * login screen starts. The calling activity is then finished so the back button cannot return
	 * to a signed-in screen.
	 */
	public static void logout(Activity activity) {
		Intercom.client().logout();
		SharedPrefs.clearAllData();
		clearAPIToken();
		LoginWebActivity.startActivity(activity);
		activity.finish();		
	}

    @Override
    public void onCreate() {
        super.onCreate();
		Intercom.initialize(this,
				getString(R.string.intercom_android_sdk),
				getString(R.string.intercom_appid));

        // getContext() and every static helper dereference instance, so it must be set before any
        // of them run; attachBaseContext sets it first.
        instance = this;

        boolean use_crashlytics = getResources().getBoolean(R.bool.use_crashlytics);

        // Replaces the process-wide default socket factory, so every HttpsURLConnection opened
        // afterwards uses NoSSLv3Factory unless a connection sets its own.
        HttpsURLConnection.setDefaultSSLSocketFactory(new NoSSLv3Factory());

        // Registers activity lifecycle callbacks on this Application so Lifecycle can follow
        // activities app-wide; it runs once, here, at process start.
        Lifecycle.get().bindDefaultInternalActivityLifecycle(this);

        SharedPrefs.setSubscriptionCheckTimestamp(0);  // reset the subscription validation timestamp

        // Only a previously stored user is registered with Intercom at startup. With no stored
        // user nothing is registered here, and logout() calls Intercom's logout.
        if (SharedPrefs.getUser() != null) {
			Registration registration = Registration.create().withUserId(SharedPrefs.getUser().athleteId);
			Intercom.client().registerIdentifiedUser(registration);
			IntercomProfile.setUserData(new UserFullProfileRepository().getAsObject());
        }
    }

    /**
     * Declared as Object, so callers must cast to NetworkManager to use it.
     */
    public static Object getNetworkManager() {
        return NetworkManager.getInstance(getContext());
    }

    /**
     * Reads a boolean resource, so the answer comes from resource qualifiers picked for the
     * current device configuration rather than from a runtime measurement.
     */
    public static boolean isTablet() {
        Resources resource = instance.getResources();
        return resource.getBoolean(R.bool.isTablet);
    }

    /**
     * Compares the app_type string resource exactly, so case matters: "Runcoach" would return
     * false.
     */
    public static boolean isRuncoach() {
        return getContext().getString(R.string.app_type).equals("runcoach");
    }

    public static boolean isRunnersWorld() {
        Resources resource = instance.getResources();
        return resource.getBoolean(R.bool.is_runnersworld);
    }

    public static boolean isSalesforce() {
        Resources resource = instance.getResources();
        return resource.getBoolean(R.bool.is_salesforce);
    }


    /**
     * Divides by scaledDensity, which includes the user's font-size setting; pixelsToDp uses
     * density, which does not.
     */
    public static float pixelsToSp(Context context, float pixels) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return pixels / scaledDensity;
    }

    public static float spToPixels(Context context, float sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static float pixelsToDp(Context context, float pixels) {
        float density = context.getResources().getDisplayMetrics().density;
        return pixels / density;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 3 dp at
     * density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5, where plain truncation would give 4.
     */
    public static int dpToPixels(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Uses its own "APP_PREFS" file, separate from whatever SharedPrefs stores. commit() writes
     * synchronously on the calling thread, and its boolean result is ignored.
     */
    public static void setPref(String key, String value) {
        SharedPreferences pref = getContext().getSharedPreferences("APP_PREFS", MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getPref(String key, String def) {
        SharedPreferences pref = getContext().getSharedPreferences("APP_PREFS", MODE_PRIVATE);
        return pref.getString(key, def);
    }

    public static double intervalInSeconds(Location one, Location two) {
        return intervalInSeconds(one.getTime(), two.getTime());
    }

    /**
     * Math.abs makes the argument order irrelevant: start 4000 ms and end 1500 ms give 2500 ms,
     * returned as 2.5 seconds.
     */
    public static double intervalInSeconds(long start, long end) {
        long duration = Math.abs(start - end);
        return duration / 1000.0;
    }

    /**
     * Reuses any existing extras Bundle so other extras on the Location survive; a new Bundle is
     * created only when there is none.
     */
    public static void setLocationAnnotation(Location location, String annotation) {
        Bundle bundle = location.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(LOCATION_ANNOTATION, annotation);
        location.setExtras(bundle);
    }

    /**
     * Returns null when the Location has no extras or no annotation was stored.
     */
    public static String getLocationAnnotation(Location location) {
        String annotation = null;
        Bundle bundle = location.getExtras();
        if (bundle != null) {
            annotation = bundle.getString(LOCATION_ANNOTATION);
        }
        return annotation;
    }

    /**
     * Key names shared by jsonToLocationArray and locationArrayToJson; changing one changes both
     * the read and the write format.
     */
    private static final String JSON_LOCATION_TIMESTAMP = "timestamp";
    private static final String JSON_LOCATION_LATITUDE = "latitude";
    private static final String JSON_LOCATION_LONGITUDE = "longitude";
    private static final String JSON_LOCATION_ALTITUDE = "altitude";
    private static final String JSON_LOCATION_ACCURACY = "hzAccuracy";
    private static final String JSON_LOCATION_TYPE = "type";

    /**
     * Returns null for a null array, but an empty list for an empty one. Entries that are not JSON
     * objects are skipped silently. Timestamps are read as seconds and multiplied by 1000 into
     * Location milliseconds. A missing coordinate becomes NaN through optDouble, and a missing
     * type becomes the empty-string annotation.
     */
    public static ArrayList<Location> jsonToLocationArray(JSONArray locationArray) {
        if (locationArray == null) {
            return null;
        }

        ArrayList<Location> locations = new ArrayList<Location>();
        for (int i=0; i<locationArray.length(); i++) {
            JSONObject json = locationArray.optJSONObject(i);
            if (json == null) {
                continue;
            }
            Location location = new Location("Runcoach");
            location.setTime(1000 * json.optLong(JSON_LOCATION_TIMESTAMP));
            location.setLatitude(json.optDouble(JSON_LOCATION_LATITUDE));
            location.setLongitude(json.optDouble(JSON_LOCATION_LONGITUDE));
            location.setAltitude(json.optDouble(JSON_LOCATION_ALTITUDE));
            // optDouble yields a double, and Location.setAccuracy takes a float, so precision
            // beyond float range is dropped here.
            location.setAccuracy( (float)json.optDouble(JSON_LOCATION_ACCURACY));
            setLocationAnnotation(location, json.optString(JSON_LOCATION_TYPE));
            locations.add(location);
        }

        return locations;
    }

    public static JSONArray locationArrayToJson(ArrayList<Location> locations) {
        JSONArray locationArray = new JSONArray();
        if (locations.size() > 0) {
            // The division below is integer division, so sub-second offsets are truncated: a fix
            // taken 2,999 ms after the first is written as 2.
            long timeBase = locations.get(0).getTime();
            for (Location loc : locations) {
                JSONObject json = new JSONObject();
                try {
                    // Timestamps are written in whole seconds relative to the first location, as
                    // jsonToLocationArray reads them, so the first entry is always 0; an empty
                    // list gives an empty array.
                    json.put(JSON_LOCATION_TIMESTAMP, (loc.getTime() - timeBase) / 1000);
                    json.put(JSON_LOCATION_LATITUDE, loc.getLatitude());
                    json.put(JSON_LOCATION_LONGITUDE, loc.getLongitude());
                    json.put(JSON_LOCATION_ALTITUDE, loc.getAltitude());
                    json.put(JSON_LOCATION_ACCURACY, loc.getAccuracy());
                    json.put(JSON_LOCATION_TYPE, getLocationAnnotation(loc));
                } catch (JSONException e) {
                    Log.e(TAG, "Failed converting location info to JSON: " + e.getMessage());
                }
                locationArray.put(json);
            }
        }
        return locationArray;
    }

    /**
     * Key names shared by the workout event reader and writer. The type value chooses between
     * split and interval key sets, and units is stored as an enum ordinal.
     */
    private static final String JSON_EVENT_TYPE = "type";
    private static final String JSON_INTERVAL_EVENT = "intervalEvent";
    private static final String JSON_SPLIT_EVENT = "splitEvent";
    private static final String JSON_UNITS = "units";
    private static final String JSON_INTERVAL_DISTANCE = "intervalDistance";
    private static final String JSON_INTERVAL_TIME = "intervalTime";
    private static final String JSON_INTERVAL_PACE = "intervalPace";
    private static final String JSON_SPLIT_DISTANCE = "splitDistance";
    private static final String JSON_SPLIT_TIME = "splitTime";
    private static final String JSON_SPLIT_PACE = "splitPace";
    private static final String JSON_TOTAL_DISTANCE = "totalDistance";
    private static final String JSON_TARGET_PACE = "targetPace";

    /**
     * Any type other than "splitEvent", including a missing one, is read as an interval event.
     * Only split events carry totalDistance. targetPace defaults to 0 when absent, while other
     * missing numbers become NaN. Non-object entries are skipped, and a null array returns null.
     */
    public static ArrayList<WorkoutEvent> jsonToWorkoutEventArray(JSONArray workoutEventArray) {
        if (workoutEventArray == null) {
            return null;
        }

        ArrayList<WorkoutEvent> workoutEvents = new ArrayList<WorkoutEvent>();
        for (int i=0; i<workoutEventArray.length(); i++) {
            JSONObject json = workoutEventArray.optJSONObject(i);
            if (json == null) {
                continue;
            }
            WorkoutEvent event;
            if (json.optString(JSON_EVENT_TYPE).equals(JSON_SPLIT_EVENT)) {
                event = new WorkoutEvent(WorkoutEvent.EventType.SplitEvent);
                event.distance(json.optDouble(JSON_SPLIT_DISTANCE));
                event.time(json.optDouble(JSON_SPLIT_TIME));
                event.pace(json.optDouble(JSON_SPLIT_PACE));
                event.totalDistance(json.optDouble(JSON_TOTAL_DISTANCE));
            } else {
                event = new WorkoutEvent(WorkoutEvent.EventType.IntervalEvent);
                event.distance(json.optDouble(JSON_INTERVAL_DISTANCE));
                event.time(json.optDouble(JSON_INTERVAL_TIME));
                event.pace(json.optDouble(JSON_INTERVAL_PACE));
            }
            event.targetPace(json.optDouble(JSON_TARGET_PACE, 0));
            // Missing units gives ordinal 0, the first Units value; an ordinal outside
            // Units.values throws ArrayIndexOutOfBoundsException and aborts the whole conversion.
            int unitsOrdinal = json.optInt(JSON_UNITS);
            event.units(MeasureUtils.Units.values[unitsOrdinal]);
            workoutEvents.add(event);
        }

        return workoutEvents;
    }

    /**
     * Mirrors jsonToWorkoutEventArray, so each field written here must keep the key the reader
     * expects for that event type.
     */
    public static JSONArray workoutEventArrayToJson(ArrayList<WorkoutEvent> workoutEvents) {
        JSONArray eventsArray = new JSONArray();
        for (WorkoutEvent event : workoutEvents) {
            JSONObject json = new JSONObject();
            try {
                if (event.type() == WorkoutEvent.EventType.SplitEvent) {
                    json.put(JSON_EVENT_TYPE, JSON_SPLIT_EVENT);
                    json.put(JSON_SPLIT_DISTANCE, event.distance());
                    json.put(JSON_SPLIT_TIME, event.time());
                    json.put(JSON_SPLIT_PACE, event.pace());
                    json.put(JSON_TOTAL_DISTANCE, event.totalDistance());
                } else {
                    json.put(JSON_EVENT_TYPE, JSON_INTERVAL_EVENT);
                    json.put(JSON_INTERVAL_DISTANCE, event.distance());
                    json.put(JSON_INTERVAL_TIME, event.time());
                    json.put(JSON_INTERVAL_PACE, event.pace());
                }
                // Stored as the enum ordinal, so reordering MeasureUtils.Units would change what
                // previously saved events decode to.
                json.put(JSON_UNITS, event.units().ordinal());
                json.put(JSON_TARGET_PACE, event.targetPace());
            } catch (JSONException e) {
                Log.e(TAG, "Failed converting workout event to JSON: " + e.getMessage());
            }
            eventsArray.put(json);
        }
        return eventsArray;
    }

    /**
     * Lines are joined with no separators because readLine strips line endings, which is harmless
     * for JSON but changes other text. Any failure, including a missing asset, is logged and
     * returns null.
     */
    public static String readTextFileFromAssets(String fileName) {
        String s = null;
        try {
            InputStreamReader isr = new InputStreamReader(getContext().getAssets().open(fileName));
            BufferedReader br = new BufferedReader(isr);
            Writer writer = new StringWriter();
            while ((s = br.readLine()) != null) {
                writer.write(s);
            }
            br.close();
            s = writer.toString();

        } catch (Exception e) {
            Log.e(TAG, "Failed reading text file from assets: " + e.getMessage());
            s = null;
        }
        return s;
    }

    /**
     * Returns null both when the asset cannot be read and when its content is not a JSON object;
     * the two cases differ only in the log message.
     */
    public static JSONObject loadJSONFromAsset(String fileName) {
        JSONObject json = null;
        String s = readTextFileFromAssets(fileName);
        if (s != null) {
            try {
                json = new JSONObject(s);
            } catch(JSONException e) {
                Log.e(TAG, "Error reading asset file to json: " + e.getMessage());
            }
        }

        return json;
    }

    private static final String JSON_GPS_LOG = "GpsLog";

    /**
     * Wraps the location array under the "GpsLog" key, the same key importGpsLog reads. The file
     * name carries a timestamp in yyyyMMdd_HHmmss form, so exports sort by time. The file goes
     * into a "runcoach" folder on external storage. A failed write is only logged, and the share
     * chooser is still started for the file's URI.
     */
    public static void exportGpsLog(final Activity activity, JSONArray locationJson) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date = sdf.format(new Date());
        String fileName = "GpsLog_" + date + ".json";
        File sdCard = Environment.getExternalStorageDirectory();

        File dir = new File (sdCard.getAbsolutePath() + "/runcoach/");
        // mkdir's result is ignored; if the folder already exists it returns false and the write
        // below proceeds normally.
        dir.mkdir();
        File file = new File(dir, fileName);
        try {
            JSONObject json = new JSONObject();
            json.put(JSON_GPS_LOG, locationJson);
            String jsonStr = json.toString();
            FileOutputStream f = new FileOutputStream(file);
            try {
                f.write(jsonStr.getBytes());
            } finally {
                f.close();
            }
            Log.d(TAG, "Exported gps log to file: " + file);
        } catch (Exception e) {
            Log.e(TAG, "Error writing gps log file: " + e.getMessage());
        }

        Uri uri = Uri.fromFile(file);
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        final String EMAIL_ADDR = "gpslog@mail.example";
        emailIntent.setType("application/octet-stream");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{EMAIL_ADDR});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Runcoach workout: " + date);
        emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(emailIntent, "Send GPS log..."));
    }

    /**
     * Reads from the app's bundled assets, not from the external-storage file that exportGpsLog
     * writes. Returns null when the asset is unreadable, not JSON, or lacks a "GpsLog" array.
     */
    public static ArrayList<Location> importGpsLog(String fileName) {
        JSONObject json = loadJSONFromAsset(fileName);
        ArrayList<Location> locations = null;
        if (json != null) {
            JSONArray locationArray = json.optJSONArray(JSON_GPS_LOG);
            locations = jsonToLocationArray(locationArray);
        }
        return locations;
    }

    /**
     * Uses the platform fragment manager, not the support one. commitAllowingStateLoss avoids the
     * exception a plain commit throws after onSaveInstanceState, at the cost that the dialog may
     * not be restored.
     */
    public static AlertDialogFragment displayAlertDialog(Activity activity, String message, String title,
                                                         DialogInterface.OnDismissListener onDismissListener) {
        AlertDialogFragment alertDialog = AlertDialogFragment.newInstance(0, title, message, getContext().getString(R.string.ok_button), onDismissListener);
        activity.getFragmentManager().beginTransaction().add(alertDialog, "alert_dialog_tag").commitAllowingStateLoss();
        return alertDialog;
    }

    public static AlertDialogFragment displayAlertDialog(Activity activity, String message, String title) {
        return displayAlertDialog(activity, message, title, null);
    }

    /**
     * Falls back to the default error message when "message" is null or empty. It falls back to
     * the app name when "messageTitle" is null or empty.
     */
    public static AlertDialogFragment displayResponseError(Activity activity, JsonObject jsonObject, DialogInterface.OnDismissListener onDismissListener) {
        SafeJsonObject jsonObjectHelper = new SafeJsonObject(jsonObject);
        String message = jsonObjectHelper.getString("message");
        String title = jsonObjectHelper.getString("messageTitle");
        if (message == null || message.length() <= 0) {
            message = getContext().getString(R.string.default_error_message);
        }
        if (title == null || title.length() <= 0) {
            title = getContext().getString(R.string.app_name);
        }
        return displayAlertDialog(activity, message, title, onDismissListener);
    }

    public static AlertDialogFragment displayResponseError(Activity activity, JsonObject jsonObject) {
        return displayResponseError(activity, jsonObject, null);
    }

    /**
     * Always titled with the app name; an empty or null message gets the default error text.
     */
    public static AlertDialogFragment displayResponseErrorString(Activity activity, String message) {
        return displayResponseError(activity, message, null);
    }

    public static AlertDialogFragment displayResponseError(Activity activity, String message, DialogInterface.OnDismissListener onDismissListener) {
        if (message == null || message.length() <= 0) {
            message = getContext().getString(R.string.default_error_message);
        }
        String title = getContext().getString(R.string.app_name);
        return displayAlertDialog(activity, message, title, onDismissListener);
    }

    public static String today() {
        DateTime dateTime = new DateTime();
        return dateTime.toString(dateTimeFormatter);
    }

    /**
     * Formats the current date and parses it back, which drops the time of day and yields midnight
     * at the start of today in the default time zone.
     */
    public static DateTime dateToday() {
        return DateTime.parse(today(), dateTimeFormatter);
    }

    /**
     * The first query is expected to return a document id in column 0, and the text after its last
     * colon is taken as the image id: "image:42" becomes "42". That id is then looked up in the
     * external images table for its DATA path. Returns "" when either query finds nothing.
     */
    public static String getPathFromMediaUri(Uri uri) {
        String filePath = "";

        Cursor cursor = getContext().getContentResolver().query(uri, null, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            String document_id = cursor.getString(0);
            document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
            cursor.close();

            cursor = getContext().getContentResolver()
                    .query(
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null
                    );

            if (cursor != null && cursor.moveToFirst()) {
                int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                filePath = cursor.getString(column);
            }

            if (cursor != null) {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }

        return filePath;
    }

    public static void closeKeyboard(Activity activity) {
        // Check if no view has focus:
        // this line handles case if user clicks outside view, keyboard stays opened
        final InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when nothing has focus, and then there is no window token
        // to hide the keyboard with, so the method does nothing.
        final View view = activity.getCurrentFocus();
        if ((imm != null) && (view != null)) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The view must already be laid out: Bitmap.createBitmap throws IllegalArgumentException when
     * the width or height is 0. Painting the background or white first ensures the bitmap has no
     * transparent areas behind the view's content.
     */
    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);

        // Get the view's background
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            // has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            // does not have background drawable, then draw white background on the canvas
            canvas.drawColor(Color.WHITE);
        }
        // draw the view on the canvas
        view.draw(canvas);

        return returnedBitmap;
    }

    public static byte[] getByteArrayFromView(View view) {
        Bitmap bitmap = getBitmapFromView(view);
        return getByteArrayFromBitmap(bitmap);
    }

    /**
     * PNG is lossless, so the quality argument of 100 has no effect on the output.
     */
    public static byte[] getByteArrayFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Returns false when the connectivity service or an active network is unavailable. Otherwise
     * it reports whether that network is currently connected.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                connected = activeNetworkInfo.isConnected();
            }
        }
        return connected;
    }

    /**
     * Padding in pixels around the path when the camera fits the route's bounds, with line width
     * in pixels and color in ARGB form.
     */
    private static final int MAP_PADDING = 50;
    private static final float MAP_PATH_LINE_WIDTH = 15;
    private static final int MAP_PATH_LINE_COLOR = 0xff0000ff;

    /**
     * Every point widens the camera bounds, but only points inside a segment are drawn. A segment
     * opens at a "start" or "resume" annotation and closes, including that point, at "stop",
     * "pause" or "end". Points before the first opening are never drawn. A segment still open when
     * the path ends is not added to the map.
     */
    public static void drawMapPath(GoogleMap map, ArrayList<Location> path, int width, int height) {
        if (map == null || path == null) {
            return;
        }

        Log.d(TAG, "drawMapPath()");

        PolylineOptions polyline = null;
        LatLngBounds bounds = null;
        LatLngBounds.Builder bounds_b = new LatLngBounds.Builder();

        // iterate through points
        for (Location loc : path) {
            LatLng latlng = new LatLng(loc.getLatitude(), loc.getLongitude());
            bounds_b.include(latlng);

            String annotation = getLocationAnnotation(loc);

            // new path
            if (annotation.equals("start") || annotation.equals("resume")) {
                // A second "start" or "resume" while a segment is open replaces the open
                // PolylineOptions without adding it to the map.
                polyline = new PolylineOptions();
                polyline.width(MAP_PATH_LINE_WIDTH).color(MAP_PATH_LINE_COLOR).geodesic(true);
                polyline.add(latlng);
                continue;
            }

            // end of path
            if (polyline != null) {
                if (annotation.equals("stop") || annotation.equals("pause") || annotation.equals("end")) {
                    polyline.add(latlng);
                    map.addPolyline(polyline);
                    polyline = null;
                } else {
                    polyline.add(latlng);
                }
            }
        }
        try {
            // The Builder throws IllegalStateException when no point was included, which is how an
            // empty path reaches the fallback camera position below.
            bounds = bounds_b.build();
            Log.d(TAG, "Map bounds: NE " + bounds.northeast + " SW " + bounds.southwest);
        } catch (Exception e) {
            Log.d(TAG, "No points to build bounds for map");
        }

        if (bounds != null) {
            // This overload takes the map's size explicitly, so it can be used before the map view
            // has been laid out.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, width, height, MAP_PADDING);
            map.moveCamera(cameraUpdate);
        } else {
            map.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(49.9040, -97.1588)));
        }
    }

    /**
     * Both URIs are added as given; a null URI would still be placed in the EXTRA_STREAM list.
     */
    public static void shareWithPhoto(Activity activity, String body, Uri imageUri1, Uri imageUri2) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, body);

        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        imageUris.add(imageUri1);
        imageUris.add(imageUri2);

        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        activity.startActivity(Intent.createChooser(shareIntent, getContext().getString(R.string.share_intent_label)));
    }

    public static void share(Activity activity, String body, Uri imageUri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, body);
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        activity.startActivity(Intent.createChooser(shareIntent, getContext().getString(R.string.share_intent_label)));
    }

    public static void share(Activity activity, String body) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, body);
        activity.startActivity(Intent.createChooser(shareIntent, getContext().getString(R.string.share_intent_label)));
    }

    /**
     * Picks the verb from the workout, lower-cased, or uses "moved" when it is empty or null. The
     * label is the app_type resource, or a fixed plan label for the Runner's World build, with its
     * first letter capitalized. When the workout has a positive duration, the distance text is
     * replaced by a combined distance-and-time string. The format arguments are verb, distance and
     * label, in that order.
     */
    public static String formatShareMessageWithVerb( CompletedWorkout workout )  {
        int resid = R.string.share_move_no_milestone_with_verb;

        // Move text: description ("I moved " -> "completed")

        //  distance
        String dist = MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Distance, MeasureUtils.Units.Default, workout.totalDistance(), false);

        if (workout.totalSeconds() > 0) {
            // distance + time
            String time = MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Time, MeasureUtils.Units.Default, workout.totalSeconds(), false);
            dist = getContext().getString(R.string.share_distance_and_time, dist, time);
        }

        // Workout type text: Run, Walk, Race, Brisk Walk...
        String type = getContext().getString(R.string.app_type);

        // format

        type = StringUtil.capitalizeFirstLetter(isRunnersWorld() ? "My Run Plan" : type);

        String workoutVerb = TextUtils.isEmpty(workout.getWorkoutVerb()) ? "moved" : workout.getWorkoutVerb().toLowerCase();

        return getContext().getString(resid, workoutVerb, dist, type);
    }


    /**
     * A medal record picks one of four race strings by image name, and a medal with any other
     * image keeps the generic milestone string. Without a medal the no-milestone string is used.
     * The format arguments are distance then app type, in that order.
     */
    public static String formatShareMessage(CompletedWorkout workout) {
        int resid = R.string.share_move_no_milestone;

        // Move text: description ("I moved " -> "completed")
        PersonalRecord pr = workout.personalRecord();
        if (pr != null && pr.isMedal() ) {
            resid = R.string.share_move_milestone;
            if (pr.image.equals("blueMedal")) {
                resid = R.string.share_move_race_4;
            } else if (pr.image.equals("bronzeMedal")) {
                resid = R.string.share_move_race_3;
            } else if (pr.image.equals("silverMedal")) {
                resid = R.string.share_move_race_2;
            } else if (pr.image.equals("goldMedal")) {
                resid = R.string.share_move_race_1;
            }
        } else {
            resid = R.string.share_move_no_milestone;
        }

        // Move text: distance description ("5 Km" -> "5 Km in 17:41")
        String dist = MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Distance, MeasureUtils.Units.Default, workout.totalDistance(), false);

        if (workout.totalSeconds() > 0) {
            // distance + time
            String time = MeasureUtils.stringWithMeasureType(MeasureUtils.Type.Time, MeasureUtils.Units.Default, workout.totalSeconds(), false);
            dist = getContext().getString(R.string.share_distance_and_time, dist, time);
        }

        // Workout type text: Run, Walk, Race
        String type = getContext().getString(R.string.app_type);

        // format
        return getContext().getString(resid, dist, type);
    }

    public static void setStatusBarColor(Activity activity) {
        // setStatusBarColor exists only from API 21. The translucent flag must be cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set for the color to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(ContextCompat.getColor(App.getContext(), R.color.colorPrimaryDark));
        }
    }


    /**
     * Either view may be null, which turns this into a plain fade-in or fade-out. The duration is
     * the platform's medium animation time.
     */
    public static void crossfadeViews(View viewIn, final View viewOut) {
        int animationTime = getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime);
        if (viewIn != null) {
            viewIn.setAlpha(0f);
            viewIn.setVisibility(View.VISIBLE);
            // setListener(null) clears any listener left on the view's reused animator by an
            // earlier fade-out, which would otherwise hide this view again when it ends.
            viewIn.animate().alpha(1f).setDuration(animationTime).setListener(null);
        }
        if (viewOut != null) {
            viewOut.animate().alpha(0f).setDuration(animationTime).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The outgoing view is set to GONE so it no longer takes space or touches. Its
                    // alpha is restored to 1 so it shows normally if made visible again without a
                    // fade.
                    viewOut.setVisibility(View.GONE);
                    viewOut.setAlpha(1f);
                }
            });
        }
    }

    /**
     * Returns true only on API 19 or later when both the step counter and step detector sensors
     * are reported; either one alone is not enough.
     */
    public static boolean isKitkatWithStepSensor() {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        PackageManager packageManager = App.getContext().getPackageManager();
        return ((currentapiVersion >= Build.VERSION_CODES.KITKAT) &&
                packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER) &&
                packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR));
    }

    /**
     * Any string starting with "http", including "https", is returned unchanged. Otherwise the
     * base is prefixed by plain concatenation, so "B" and "x.png" give "Bx.png"; the base must
     * supply any separator itself.
     */
    public static String fullUrl(String urlString, String appendBase) {
        return urlString.startsWith("http") ? urlString : appendBase + urlString;
    }

    /**
     * Does nothing when offline. All workouts still in the NONE state are marked ACTIVE before any
     * upload starts, so a repeated call, which queries NONE, does not pick them up again. Each
     * upload runs on the io scheduler and is observed on the main thread. Success responses are
     * ignored and errors are only printed.
     */
    public static void uploadStoredWorkouts(Activity activity) {

        if (!isNetworkAvailable()) {
            return;
        }

        CompletedWorkoutRepository completedWorkoutRepository = new CompletedWorkoutRepository();
        HashMap<Long, CompletedWorkout> workouts = completedWorkoutRepository.getCompletedWorkoutsByUploadState(CompletedWorkoutRepository.UploadState.NONE);
        Log.d(TAG, "Found " + workouts.size() + " stored workouts to upload");

        // mark set as active
        for (Map.Entry<Long, CompletedWorkout> entry : workouts.entrySet()) {
            completedWorkoutRepository.setCompletedWorkoutUploadState(entry.getKey(), CompletedWorkoutRepository.UploadState.ACTIVE);
        }

        // upload workouts
        for (Map.Entry<Long, CompletedWorkout> entry : workouts.entrySet()) {
            long rowId = entry.getKey();
            final CompletedWorkout workout = entry.getValue();

            Observable<String> observable = new UploadWorkout().execute(workout, true);
                    observable.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<String>() {
                                @Override
                                public void call(String response) {
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            });
        }
    }

    /**
     * Clearing first keeps at most one row in api_auth, which getAPIToken relies on when it reads
     * with LIMIT 1. The insert runs inside a BriteDatabase transaction.
     */
    public static void storeAPIToken(String token) {
        clearAPIToken();
        ContentValues values = new ContentValues();
        SqlBriteSingleton singleton = SqlBriteSingleton.getInstance();
        BriteDatabase db = singleton.getDb();
        final BriteDatabase.Transaction transaction = db.newTransaction();
        values.clear();
        values.put("token", token);
        db.insert("api_auth", values, SQLiteDatabase.CONFLICT_REPLACE);
        transaction.markSuccessful();
        transaction.end();
    }

    /**
     * Returns "" rather than null when no token is stored. The cursor is closed in finally even if
     * reading the column fails.
     */
    public static String getAPIToken() {
        SqlBriteSingleton singleton = SqlBriteSingleton.getInstance();
        BriteDatabase db = singleton.getDb();
        Cursor c = null;
        String token = "";
        try {
            c = db.query("SELECT token FROM api_auth LIMIT 1");
            if (c.getCount() > 0) {
                c.moveToFirst();
                token = c.getString(c.getColumnIndex("token"));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return token;
    }

    /**
     * Passing null selection arguments deletes every row, so all stored tokens are removed.
     */
    public static void clearAPIToken() {
        SqlBriteSingleton singleton = SqlBriteSingleton.getInstance();
        BriteDatabase db = singleton.getDb();
        db.delete("api_auth", null, null);
    }

    /**
     * From API 23, ContextCompat is used. On older versions, Resources.getColor(int) is called,
     * which ignores the context's theme.
     */
    public static final int getColor(Context context, int id) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }
}
