/*
 * Holds one workout assignment as display strings plus low and high distance and time bounds, and
 * moves it between three forms: the server JSON read by the constructor and newInstance, a
 * versioned flat JSON written by dehydrate and read back by hydrate, and an Android Parcel.
 * newInstance picks the subclass from the JSON content, CompletedWorkout or ScheduledWorkout.
 * Distances are stored in meters and time bounds as given, with 0 standing for a value that was
 * not supplied. writeToParcel and readFromParcel must list fields in the same order, and dehydrate
 * and hydrate must agree on key names and on the version that introduced each key.
 */
package com.melvato.movecoachlib.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.JsonObject;
import com.melvato.movecoachlib.util.MeasureUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Workout implements Parcelable {
    private static final String TAG = "Workout";

    // Define object version that supercedes class version to help with JSON changes.
    // Perform a bump in this number after class changes.
    private static final int OBJECT_VERSION = 2;

    // Workout types
    public static final String TYPE_EASYWALK = "45";
    public static final String TYPE_EASYRUN = "41";
    public static final String TYPE_RACE = "52";
    public static final String TYPE_SWIM = "34";
    public static final String TYPE_BIKE = "43";

    // JSON Keys
    private static final String JSON_WO_TYPE = "wo_type";
    private static final String JSON_WORKOUT_MESSAGE = "workoutMessage";
    private static final String JSON_WO_TYPE_NAME = "WoTypeName";
    private static final String JSON_RACE_NAME = "raceName";
    private static final String JSON_WO_DETAIL_DISP = "wo_detail_disp";
    private static final String JSON_WO_TYPE_OPTIONS = "woTypeOptions";
    private static final String JSON_WO_LO_MILEAGE = "wo_lo_mileage";
    private static final String JSON_WO_HI_MILEAGE = "wo_hi_mileage";
    private static final String JSON_LO_TIME = "lotime";
    private static final String JSON_HI_TIME = "hitime";

    // workoutApp fields
    private static final String JSON_WORKOUT_APP = "workoutApp";
    /**
     * These three keys are read from the nested workoutApp object, not from the top level of the
     * workout JSON.
     */
    private static final String JSON_WARM_UP = "warmUp";
    private static final String JSON_ASSIGNMENT = "assignment";
    private static final String JSON_COOL_DOWN = "coolDown";

    /**
     * String fields start as empty strings rather than null, so isRace and the getters work on a
     * default-constructed Workout; readFromParcel can still set them to null if the parcel held
     * null.
     */
    private String mWorkoutType = "";
    private String mWorkoutTypeName = "";
    private String mRaceName = "";
    private String mDisplayDetails = "";
    private String mDisplayWarmup = "";
    private String mDisplayAssignment = "";
    private String mDisplayCooldown = "";
    private String mDateScheduled = "";
    private String mWorkoutTypeOptions = "";
    /**
     * Distance bounds in meters after conversion from miles; 0 means the source gave no value.
     */
    private double mAssignedDistanceLow = 0;
    private double mAssignedDistanceHigh = 0;
    /**
     * Time bounds copied unchanged from lotime and hitime; 0 means the source gave no value.
     */
    private double mAssignedSecondsLow = 0;
    private double mAssignedSecondsHigh = 0;

    /**
     * Gives a blank Workout with empty strings and zeros, for example as a target for hydrate.
     */
    public Workout() {
    }

    /**
     * Reads the server's workout JSON, where every key is optional: optString yields "" and
     * optDouble yields the given 0 for a missing key. dateScheduled is stored as passed in,
     * without parsing.
     */
    public Workout(String dateScheduled, JSONObject wo) {
        mDateScheduled = dateScheduled;

        mWorkoutType = wo.optString(JSON_WO_TYPE);
        mWorkoutTypeName = wo.optString(JSON_WO_TYPE_NAME);
        mRaceName = wo.optString(JSON_RACE_NAME);
        mDisplayDetails = wo.optString(JSON_WO_DETAIL_DISP);

        // Workout type options are kept in their JSON string form
        JSONObject opt = wo.optJSONObject(JSON_WO_TYPE_OPTIONS);
        // If the key is absent or holds something other than an object, the options stay "".
        if (opt != null) {
            mWorkoutTypeOptions = opt.toString();
        }

        // Mileage is converted to meters
        mAssignedDistanceLow = wo.optDouble(JSON_WO_LO_MILEAGE, 0) * MeasureUtils.METERS_PER_MILE;
        // For example, wo_hi_mileage 5 becomes 5 × METERS_PER_MILE meters, while a missing key
        // gives 0 × METERS_PER_MILE = 0.
        mAssignedDistanceHigh = wo.optDouble(JSON_WO_HI_MILEAGE, 0) * MeasureUtils.METERS_PER_MILE;

        // We'll use 0 if we don't know so we can do numeric comparisons
        mAssignedSecondsLow = wo.optDouble(JSON_LO_TIME, 0);
        mAssignedSecondsHigh = wo.optDouble(JSON_HI_TIME, 0);

        // opt is reused for the nested workoutApp object; when it is missing, the three display
        // fields keep their "".
        opt = wo.optJSONObject(JSON_WORKOUT_APP);
        if (opt != null) {
            mDisplayWarmup = opt.optString(JSON_WARM_UP);
            mDisplayAssignment = opt.optString(JSON_ASSIGNMENT);
            mDisplayCooldown = opt.optString(JSON_COOL_DOWN);
        }
    }

    /**
     * Copy constructor
     *
     * @param wo Workout to copy. Members are not referenced, new objects are allocated if needed
     */
    public Workout(Workout wo) {
        // A null source is logged and leaves this Workout with its default empty strings and zeros
        // instead of throwing.
        if (wo == null) {
            Log.e(TAG, "Null workout in copy constructor");
            return;
        }

        // Strings are immutable
        mWorkoutType = wo.workoutType();
        mWorkoutTypeName = wo.workoutTypeName();
        mRaceName = wo.raceName();
        mDisplayDetails = wo.displayDetails();
        mDisplayWarmup = wo.displayWarmup();
        mDisplayAssignment = wo.displayAssignment();
        mDisplayCooldown = wo.displayCooldown();
        mDateScheduled = wo.dateScheduled();
        // Options are held as JSON text, so the copy shares no JSONObject with the source.
        mWorkoutTypeOptions = wo.workoutTypeOptions();
        mAssignedDistanceLow = wo.assignedDistanceLow();
        mAssignedDistanceHigh = wo.assignedDistanceHigh();
        mAssignedSecondsLow = wo.assignedSecondsLow();
        mAssignedSecondsHigh = wo.assignedSecondsHigh();
    }

    /**
     * Dehydrate a @Workout object to JSON.
     *
     * @param wo The @Workout object to serialize
     * @param json A @JSONObject to update
     *
     * @return The updated @JSONObject or the original if there was an error
     */
    public static JSONObject dehydrate(Workout wo, JSONObject json) {
        // Writes every field under its member name plus workoutVersion, overwriting any of those
        // keys json already has; json must be non-null.
        try {
            // hydrate reads this number to decide which keys it may trust, so it has to rise
            // whenever a field is added below.
            json.put("workoutVersion", OBJECT_VERSION);
            json.put("mWorkoutType", wo.mWorkoutType);
            json.put("mWorkoutTypeName", wo.mWorkoutTypeName);
            json.put("mRaceName", wo.mRaceName);
            json.put("mDisplayDetails", wo.mDisplayDetails);
            json.put("mDisplayWarmup", wo.mDisplayWarmup);
            json.put("mDisplayAssignment", wo.mDisplayAssignment);
            json.put("mDisplayCooldown", wo.mDisplayCooldown);
            json.put("mDateScheduled", wo.mDateScheduled);
            json.put("mWorkoutTypeOptions", wo.mWorkoutTypeOptions);
            // JSONObject.put rejects NaN and infinite doubles with JSONException; fields written
            // before the failure stay in json and later ones are skipped.
            json.put("mAssignedDistanceLow", wo.mAssignedDistanceLow);
            json.put("mAssignedDistanceHigh", wo.mAssignedDistanceHigh);
            json.put("mAssignedSecondsLow", wo.mAssignedSecondsLow);
            json.put("mAssignedSecondsHigh", wo.mAssignedSecondsHigh);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, "Failed dehydrating Workout to JSON: " + e.getMessage());
        }

        // The same json instance comes back, whether it was fully or only partly written.
        return json;
    }

    /**
     * Hydrate an @Workout object from JSON data.
     *
     * @param wo The @Workout object to hydrate with JSON data
     * @param json A @JSONObject containing a @Workout in JSON serialized form.
     *
     * @return The updated @Workout
     *
     */
    public static Workout hydrate(Workout wo, JSONObject json) {
        // A missing or non-numeric workoutVersion reads as 0, in which case neither block runs and
        // wo is returned unchanged.
        int version = json.optInt("workoutVersion");
        // Version 1 keys; any that are missing become "" or 0, overwriting whatever wo held
        // before.
        if (version >= 1) {
            wo.mWorkoutType = json.optString("mWorkoutType");
            wo.mWorkoutTypeName = json.optString("mWorkoutTypeName");
            wo.mRaceName = json.optString("mRaceName");
            wo.mDisplayDetails = json.optString("mDisplayDetails");
            wo.mDateScheduled = json.optString("mDateScheduled");
            wo.mWorkoutTypeOptions = json.optString("mWorkoutTypeOptions");
            wo.mAssignedDistanceLow = json.optDouble("mAssignedDistanceLow", 0);
            wo.mAssignedDistanceHigh = json.optDouble("mAssignedDistanceHigh", 0);
            wo.mAssignedSecondsLow = json.optDouble("mAssignedSecondsLow", 0);
            wo.mAssignedSecondsHigh = json.optDouble("mAssignedSecondsHigh", 0);
        }

        // Warm-up, assignment and cool-down text exists only from version 2, so with version 1
        // data wo keeps its current values, e.g. "" on a new Workout.
        if (version >= 2) {
            wo.mDisplayWarmup = json.optString("mDisplayWarmup");
            wo.mDisplayAssignment = json.optString("mDisplayAssignment");
            wo.mDisplayCooldown = json.optString("mDisplayCooldown");
        }

        return wo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values carry no names, so this order must match readFromParcel exactly; moving or
        // inserting a field on one side shifts every later value.
        dest.writeString(mWorkoutType);
        dest.writeString(mWorkoutTypeName);
        dest.writeString(mRaceName);
        dest.writeString(mDisplayDetails);
        dest.writeString(mDisplayWarmup);
        dest.writeString(mDisplayAssignment);
        dest.writeString(mDisplayCooldown);
        dest.writeString(mDateScheduled);
        dest.writeString(mWorkoutTypeOptions);
        dest.writeDouble(mAssignedDistanceLow);
        dest.writeDouble(mAssignedDistanceHigh);
        dest.writeDouble(mAssignedSecondsLow);
        dest.writeDouble(mAssignedSecondsHigh);
    }

    /**
     * Called from the Parcel constructor; reads fields in the order writeToParcel wrote them.
     */
    public void readFromParcel(Parcel in) {
        mWorkoutType = in.readString();
        mWorkoutTypeName = in.readString();
        mRaceName = in.readString();
        mDisplayDetails = in.readString();
        mDisplayWarmup = in.readString();
        mDisplayAssignment = in.readString();
        mDisplayCooldown = in.readString();
        mDateScheduled = in.readString();
        mWorkoutTypeOptions = in.readString();
        mAssignedDistanceLow = in.readDouble();
        mAssignedDistanceHigh = in.readDouble();
        mAssignedSecondsLow = in.readDouble();
        mAssignedSecondsHigh = in.readDouble();
    }

    /**
     * Rebuilds entries from a Parcel through the Parcel constructor, which always yields a base
     * Workout.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public Workout createFromParcel(Parcel in) {
            return new Workout(in);
        }

        public Workout[] newArray(int size) {
            return new Workout[size];
        }
    };

    public Workout(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Converts the Gson object to org.json by printing it and parsing the text again, then hands
     * it to the JSONObject overload.
     */
    public static Workout newInstance(String scheduledDate, JsonObject workoutData) {
        JSONObject woJson = null;
        try {
            woJson = new JSONObject(workoutData.toString());
        } catch (JSONException e) {
            Log.e(TAG, "error parsing json for workout");
        }
        return Workout.newInstance(scheduledDate, woJson);
    }

    /**
     * An object under workoutMessage selects CompletedWorkout; anything else, including a
     * non-object value under that key, gives a ScheduledWorkout.
     */
    public static Workout newInstance(String scheduledDate, JSONObject json) {
        // If the Json workout includes the workoutMessage then it's a completed workout.
        if (json.optJSONObject(JSON_WORKOUT_MESSAGE) != null) {
            return new CompletedWorkout(scheduledDate, json);
        }

        return new ScheduledWorkout(scheduledDate, json);
    }

    /**
     * True only when the type code is exactly TYPE_RACE; this calls equals on mWorkoutType, so
     * that field must be non-null.
     */
    public boolean isRace() {
        return mWorkoutType.equals(Workout.TYPE_RACE);
    }

    //------------------------
    // Getters & Setters
    //------------------------
    public boolean isCompleted() {
        // The base class always reports not completed.
        return false;
    }

    public String workoutType() { return mWorkoutType; }
    public void workoutType(String s) { mWorkoutType = s; }

    public String workoutTypeName() { return mWorkoutTypeName; }
    public void workoutTypeName(String s) { mWorkoutTypeName = s; }

    public String raceName() { return mRaceName; }
    public void raceName(String s) { mRaceName = s; }

    public String displayDetails() { return mDisplayDetails; }
    public void displayDetails(String s) { mDisplayDetails = s; }

    public String displayWarmup() { return mDisplayWarmup; }
    public void displayWarmup(String s) { mDisplayWarmup = s; }

    public String displayAssignment() { return mDisplayAssignment; }
    public void displayAssignment(String s) { mDisplayAssignment = s; }

    public String displayCooldown() { return mDisplayCooldown; }
    public void displayCooldown(String s) { mDisplayCooldown = s; }

    public String dateScheduled() { return mDateScheduled; }
    public void dateScheduled(String s) { mDateScheduled = s; }

    public String workoutTypeOptions() { return mWorkoutTypeOptions; }
    public void workoutTypeOptions(String s) { mWorkoutTypeOptions = s; }

    public double assignedDistanceLow() { return mAssignedDistanceLow; }
    public void assignedDistanceLow(double d) { mAssignedDistanceLow = d; }

    public double assignedDistanceHigh() { return mAssignedDistanceHigh; }
    public void assignedDistanceHigh(double d) { mAssignedDistanceHigh = d; }

    public double assignedSecondsLow() { return mAssignedSecondsLow; }
    public void assignedSecondsLow(double d) { mAssignedSecondsLow = d; }

    public double assignedSecondsHigh() { return mAssignedSecondsHigh; }
    public void assignedSecondsHigh(double d) { mAssignedSecondsHigh = d; }

    /** Compares all fields; workouts of different classes are never equal */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        Workout workout = (Workout) obj;

        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(workout.mAssignedDistanceLow, mAssignedDistanceLow) != 0) return false;
        if (Double.compare(workout.mAssignedDistanceHigh, mAssignedDistanceHigh) != 0) return false;
        if (Double.compare(workout.mAssignedSecondsLow, mAssignedSecondsLow) != 0) return false;
        if (Double.compare(workout.mAssignedSecondsHigh, mAssignedSecondsHigh) != 0) return false;
        // Null-safe string checks, since readFromParcel or the setters can leave any string field
        // null.
        if (mWorkoutType != null ? !mWorkoutType.equals(workout.mWorkoutType) : workout.mWorkoutType != null)
            return false;
        if (mWorkoutTypeName != null ? !mWorkoutTypeName.equals(workout.mWorkoutTypeName) : workout.mWorkoutTypeName != null)
            return false;
        if (mRaceName != null ? !mRaceName.equals(workout.mRaceName) : workout.mRaceName != null)
            return false;
        if (mDisplayDetails != null ? !mDisplayDetails.equals(workout.mDisplayDetails) : workout.mDisplayDetails != null)
            return false;
        if (mDisplayWarmup != null ? !mDisplayWarmup.equals(workout.mDisplayWarmup) : workout.mDisplayWarmup != null)
            return false;
        if (mDisplayAssignment != null ? !mDisplayAssignment.equals(workout.mDisplayAssignment) : workout.mDisplayAssignment != null)
            return false;
        if (mDisplayCooldown != null ? !mDisplayCooldown.equals(workout.mDisplayCooldown) : workout.mDisplayCooldown != null)
            return false;
        if (mDateScheduled != null ? !mDateScheduled.equals(workout.mDateScheduled) : workout.mDateScheduled != null)
            return false;
        return mWorkoutTypeOptions != null ? mWorkoutTypeOptions.equals(workout.mWorkoutTypeOptions) : workout.mWorkoutTypeOptions == null;

    }
}
