/*
 * Models one stage of an interval workout and moves it between three forms: an external JSON
 * layout read by the JSONObject constructor, a field-named JSON layout written by dehydrate and
 * read back by hydrate, and an Android Parcel. The two JSON layouts use different keys and
 * defaults, so output of dehydrate belongs with hydrate, not with the constructor. In both layouts
 * the message collections are JSON objects with integer keys, loaded into sparse arrays by
 * parseTimeMessages. writeToParcel and readFromParcel share one field order that must stay in
 * step.
 */
package com.melvato.movecoachlib.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.melvato.movecoachlib.util.MeasureUtils;
import com.melvato.movecoachlib.util.SparseArrayParcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An interval stage, parcelable and convertible to and from JSON.
 */

public class Stage implements Parcelable {
    private static final String TAG = Stage.class.getSimpleName();
    private final static String UNITS_MILES = "mi";
    private final static String UNITS_METERS = "m";
    private final static String MEASURE_DISTANCE = "distance";
    private final static String MEASURE_TIME = "time";
    private final static String FALSE = "false";
    private final static String TRUE = "true";

    private final static String JSON_DESCRIPTION = "description";
    private final static String JSON_DISTANCE_UNITS = "distance_units";
    private final static String JSON_HARD_LIMIT_FLAG = "hard_limit_flag";
    private final static String JSON_INTERVAL_PACE_MESSAGES = "intervalPaceMessages";
    private final static String JSON_LIMIT_TYPE = "limitType";
    private final static String JSON_LIMIT_VALUE = "limitValue";
    private final static String JSON_MEASURE_TYPE = "measureType";
    private final static String JSON_REPEAT_COUNT = "repeatCount";
    private final static String JSON_SECS_PER_KM = "secs_per_km";
    private final static String JSON_SPLIT_DISTANCE = "splitDistance";
    private final static String JSON_SPLIT_PACE_MESSAGES = "splitPaceMessages";
    private final static String JSON_TRACK_INTERVALS = "trackIntervals";
    private final static String JSON_TRACK_SPLITS = "trackSplits";
    private final static String JSON_WORK = "work";

    private int mRepeatCount = 0; // number of times to repeat
    private MeasureUtils.Type mLimitType = MeasureUtils.Type.None;
    private double mLimitValue = 0;
    private boolean mAutoAdvance = false; // automatically move from this level to the next
    private MeasureUtils.Type mMeasureType = MeasureUtils.Type.None;
    private MeasureUtils.Units mUnitsType = MeasureUtils.Units.Default;
    private String mInstructions = "";
    private double mTargetPace = 0; // in seconds per kilometer
    private double mSplitDistance = 0;
    private boolean mWork = true; // work or rest interval
    /**
     * Keyed by the integer keys of the incoming JSON object; parseTimeMessages appends into this
     * instance, which starts empty for each new Stage.
     */
    private SparseArrayParcelable mIntervalTimeMessages = new SparseArrayParcelable();
    private SparseArrayParcelable mSplitPaceMessages = new SparseArrayParcelable();
    private boolean mTrackSplits = false;
    private boolean mTrackIntervals = false;
    /**
     * Set only through its accessor, hydrate or a Parcel; the external JSON constructor leaves it
     * at 0.
     */
    private int mSkipAhead = 0;

    // Constructor(s)

    public Stage() {}

    public Stage(final Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the external layout, where every key is optional: missing numbers become 0, missing
     * text maps to Type.None and Units.Default, and mSkipAhead is not read at all.
     */
    public Stage(final JSONObject json) {
        mRepeatCount = json.optInt(JSON_REPEAT_COUNT);
        mLimitValue = json.optDouble(JSON_LIMIT_VALUE, 0);
        mInstructions = json.optString(JSON_DESCRIPTION);
        mTargetPace = json.optDouble(JSON_SECS_PER_KM, 0);
        mSplitDistance = json.optDouble(JSON_SPLIT_DISTANCE, 0);
        mLimitType = stringToMeasure(json.optString(JSON_LIMIT_TYPE));
        mMeasureType = stringToMeasure(json.optString(JSON_MEASURE_TYPE));
        mUnitsType = stringToUnits(json.optString(JSON_DISTANCE_UNITS));
        // optString turns a JSON boolean into text, so both false and "false" mark a rest stage;
        // anything else, e.g. "no" or 0, keeps it a work stage.
        mWork = !(json.optString(JSON_WORK).equals(FALSE)); //Must treat unused fields as true!
        // Only true or "true" under hard_limit_flag turns on auto-advance.
        mAutoAdvance = (json.optString(JSON_HARD_LIMIT_FLAG).equals(TRUE));
        // A message key that is not an integer makes parseTimeMessages throw NumberFormatException
        // out of this constructor.
        parseTimeMessages(json.optJSONObject(JSON_INTERVAL_PACE_MESSAGES), mIntervalTimeMessages);
        parseTimeMessages(json.optJSONObject(JSON_SPLIT_PACE_MESSAGES), mSplitPaceMessages);
        // Only the value 1 turns tracking on; 0, other numbers or a missing key leave it off.
        mTrackSplits = (json.optInt(JSON_TRACK_SPLITS) == 1);
        mTrackIntervals = (json.optInt(JSON_TRACK_INTERVALS) == 1);

    }

    // Conversion to and from JSON

    public JSONObject dehydrate() {
        // Keys are the field names, read back only by hydrate. put throws JSONException for a NaN
        // or infinite double; the catch then logs and returns the object holding only the keys put
        // so far, e.g. a NaN mTargetPace leaves just mRepeatCount, mLimitValue and mInstructions.
        JSONObject jsonInterval = new JSONObject();
        try {
            jsonInterval.put("mRepeatCount", mRepeatCount);
            jsonInterval.put("mLimitValue", mLimitValue);
            jsonInterval.put("mInstructions", mInstructions);
            jsonInterval.put("mTargetPace", mTargetPace);
            jsonInterval.put("mSplitDistance", mSplitDistance);
            // Enums are stored by constant name so hydrate can restore them with valueOf.
            jsonInterval.put("mLimitType", mLimitType.toString());
            jsonInterval.put("mMeasureType", mMeasureType.toString());
            jsonInterval.put("mUnitsType", mUnitsType.toString());
            jsonInterval.put("mWork", mWork);
            jsonInterval.put("mAutoAdvance", mAutoAdvance);
            // hydrate reads these back through parseTimeMessages, so they are restored only if
            // toJson yields an object whose keys parse as integers.
            jsonInterval.put("mIntervalTimeMessages", mIntervalTimeMessages.toJson());
            jsonInterval.put("mSplitPaceMessages", mSplitPaceMessages.toJson());
            jsonInterval.put("mSkipAhead", mSkipAhead);
            jsonInterval.put("mTrackSplits", mTrackSplits);
            jsonInterval.put("mTrackIntervals", mTrackIntervals);
        } catch (JSONException e)
        {
            Log.e(TAG, "Failed dehydrating Stage/interval to JSON: " + e.getMessage());
        }
        return jsonInterval;
    }

    /**
     * Inverse of dehydrate, reading the same field-named keys.
     */
    public static Stage hydrate(JSONObject jsonObject) {
        Stage stage = new Stage();

        stage.mRepeatCount = jsonObject.optInt("mRepeatCount");
        stage.mLimitValue = jsonObject.optDouble("mLimitValue", 0);
        stage.mInstructions = jsonObject.optString("mInstructions");
        stage.mTargetPace = jsonObject.optDouble("mTargetPace", 0);
        stage.mSplitDistance = jsonObject.optDouble("mSplitDistance", 0);
        // valueOf throws IllegalArgumentException for any text that is not a constant name,
        // including a missing key, so these three keys must be present.
        stage.mLimitType = MeasureUtils.Type.valueOf(jsonObject.optString("mLimitType"));
        stage.mMeasureType = MeasureUtils.Type.valueOf(jsonObject.optString("mMeasureType"));
        stage.mUnitsType = MeasureUtils.Units.valueOf(jsonObject.optString("mUnitsType"));
        // optBoolean defaults to false, unlike the constructor's rule for work, so a missing mWork
        // yields a rest stage here.
        stage.mWork = jsonObject.optBoolean("mWork");
        stage.mAutoAdvance = jsonObject.optBoolean("mAutoAdvance");

        parseTimeMessages(jsonObject.optJSONObject("mIntervalTimeMessages"),
                stage.mIntervalTimeMessages);
        parseTimeMessages(jsonObject.optJSONObject("mSplitPaceMessages"),
                stage.mSplitPaceMessages);
        stage.mSkipAhead = jsonObject.optInt("mSkipAhead");
        stage.mTrackSplits = jsonObject.optBoolean("mTrackSplits");
        stage.mTrackIntervals = jsonObject.optBoolean("mTrackIntervals");

        return stage;
    }

    /**
     * Appends each entry of root into timeMessages; a null root or one with no names adds nothing.
     * Example: {"400":"Halfway","800":"Done"} appends 400 with "Halfway" and 800 with "Done". A
     * key that is not a decimal integer throws NumberFormatException.
     */
    private static void parseTimeMessages(JSONObject root, SparseArrayParcelable timeMessages)
    {
        // Keys are integer positions, values are the message texts.
        if (root != null) {
            JSONArray array = root.names();
            if (array == null) {
               return;
            }
            for (int i=0; i<array.length(); i++) {
                String key = array.optString(i);
                String message = root.optString(key);
                int distance = Integer.parseInt(key);
                timeMessages.append(distance, message);
            }
        }
    }

    // Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here must match readFromParcel exactly, since Parcel data carries no field
        // names; booleans travel as int 1 or 0.
        dest.writeInt(mTrackIntervals ? 1 : 0);
        dest.writeInt(mTrackSplits ? 1 : 0);
        dest.writeInt(mRepeatCount);
        // Enums go as Serializable, so readFromParcel casts them back to their types.
        dest.writeSerializable(mLimitType);
        dest.writeDouble(mLimitValue);
        dest.writeInt(mAutoAdvance ? 1 : 0);
        dest.writeSerializable(mMeasureType);
        dest.writeSerializable(mUnitsType);
        dest.writeString(mInstructions);
        dest.writeDouble(mTargetPace);
        dest.writeDouble(mSplitDistance);
        dest.writeInt(mWork ? 1 : 0);
        // writeParcelable records the class name before the data, which is why readParcelable
        // needs a class loader that can find SparseArrayParcelable.
        dest.writeParcelable(mIntervalTimeMessages, flags);
        dest.writeParcelable(mSplitPaceMessages, flags);
        dest.writeInt(mSkipAhead);
    }

    /**
     * Overwrites every field in the order writeToParcel used; any reordering in one method must be
     * mirrored in the other.
     */
    public void readFromParcel(Parcel in) {
        // Any nonzero int reads as true.
        mTrackIntervals = in.readInt() != 0;
        mTrackSplits = in.readInt() != 0;
        mRepeatCount = in.readInt();
        mLimitType = (MeasureUtils.Type) in.readSerializable();
        mLimitValue = in.readDouble();
        mAutoAdvance = in.readInt() != 0;
        mMeasureType = (MeasureUtils.Type) in.readSerializable();
        mUnitsType = (MeasureUtils.Units) in.readSerializable();
        mInstructions = in.readString();
        mTargetPace = in.readDouble();
        mSplitDistance = in.readDouble();
        mWork = in.readInt() != 0;
        mIntervalTimeMessages = in.readParcelable(SparseArrayParcelable.class.getClassLoader());
        mSplitPaceMessages = in.readParcelable(SparseArrayParcelable.class.getClassLoader());
        mSkipAhead = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild Stage objects and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Stage createFromParcel(final Parcel in) {
            return new Stage(in);
        }

        @Override
        public Stage[] newArray(final int size) {
            return new Stage[size];
        }
    };

    // Parse JSON

    private MeasureUtils.Type stringToMeasure(String measureType) {
        // Matches "distance" and "time" exactly and case-sensitively; any other text, including a
        // missing key, falls back to None.
        MeasureUtils.Type result = MeasureUtils.Type.None;
        if (measureType.equals(MEASURE_DISTANCE)) {
            result = MeasureUtils.Type.Distance;
        } else if (measureType.equals(MEASURE_TIME)) {
            result = MeasureUtils.Type.Time;
        }
        return result;
    }

    private MeasureUtils.Units stringToUnits(String units) {
        // Maps "m" to Metric and "mi" to Imperial; anything else, e.g. "km", stays Default.
        MeasureUtils.Units result = MeasureUtils.Units.Default;
        if (units.equals(UNITS_METERS)) {
            result = MeasureUtils.Units.Metric;
        } else if (units.equals(UNITS_MILES)) {
            result = MeasureUtils.Units.Imperial;
        }
        return result;
    }

    // Property accessors.

    public int repeat() { return mRepeatCount; }
    /**
     * Each property here uses one overloaded name: no argument reads it, one argument replaces it.
     */
    public void repeat(int repeat) { mRepeatCount = repeat; }

    public MeasureUtils.Type limitType() { return mLimitType; }
    public void limitType(MeasureUtils.Type limitType) { mLimitType = limitType; }

    public double limitValue() { return mLimitValue; }
    public void limitValue(double limitValue) { mLimitValue = limitValue; }

    public boolean autoAdvance() { return mAutoAdvance; }
    public void autoAdvance(boolean autoAdvance) {mAutoAdvance = autoAdvance;}

    public MeasureUtils.Type measureType() { return mMeasureType; }
    public void measureType(MeasureUtils.Type measureType) { mMeasureType = measureType; }

    public MeasureUtils.Units unitsType() { return mUnitsType; }
    public void unitsType(MeasureUtils.Units unitsType) { mUnitsType = unitsType; }

    public String instructions() { return mInstructions; }
    public void instructions(String instructions) { mInstructions = instructions; }

    public double targetPace() { return mTargetPace; }
    public void targetPace(double targetPace) { mTargetPace = targetPace; }

    public double splitDistance() { return mSplitDistance; }
    public void splitDistance(double splitDistance) { mSplitDistance = splitDistance; }

    public boolean work() { return mWork; }
    public void work(boolean work) { mWork = work; }

    public SparseArrayParcelable intervalTimeMessages() { return mIntervalTimeMessages; }
    /**
     * Stores the given reference as is, so later changes to that object show through this stage.
     */
    public void intervalTimeMessages(SparseArrayParcelable messages) { mIntervalTimeMessages = messages; }

    public SparseArrayParcelable splitPaceMessages() { return mSplitPaceMessages; }
    public void splitPaceMessages(SparseArrayParcelable messages) { mSplitPaceMessages = messages; }

    public int skipAhead() { return mSkipAhead; }
    public void skipAhead(int skipAhead) { mSkipAhead = skipAhead; }

    public boolean trackIntervals() { return mTrackIntervals; }
    public boolean trackSplits() { return mTrackSplits; }

    /**
     * Unlike the overloaded accessors above, the two tracking flags use set-prefixed setters.
     */
    public void setTrackSplits(boolean mTrackSplits) {
        this.mTrackSplits = mTrackSplits;
    }

    public void setTrackIntervals(boolean mTrackIntervals) {
        this.mTrackIntervals = mTrackIntervals;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass never equals a plain Stage.
        if (o == null || getClass() != o.getClass()) return false;

        Stage stage = (Stage) o;

        if (mRepeatCount != stage.mRepeatCount) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(stage.mLimitValue, mLimitValue) != 0) return false;
        if (mAutoAdvance != stage.mAutoAdvance) return false;
        if (Double.compare(stage.mTargetPace, mTargetPace) != 0) return false;
        if (Double.compare(stage.mSplitDistance, mSplitDistance) != 0) return false;
        if (mWork != stage.mWork) return false;
        if (mTrackSplits != stage.mTrackSplits) return false;
        if (mTrackIntervals != stage.mTrackIntervals) return false;
        if (mSkipAhead != stage.mSkipAhead) return false;
        if (mLimitType != stage.mLimitType) return false;
        if (mMeasureType != stage.mMeasureType) return false;
        if (mUnitsType != stage.mUnitsType) return false;
        if (mInstructions != null ? !mInstructions.equals(stage.mInstructions) : stage.mInstructions != null)
            return false;
        // Message arrays compare through SparseArrayParcelable.equals, and a null array equals
        // only another null.
        if (mIntervalTimeMessages != null ? !mIntervalTimeMessages.equals(stage.mIntervalTimeMessages) : stage.mIntervalTimeMessages != null)
            return false;
        return mSplitPaceMessages != null ? mSplitPaceMessages.equals(stage.mSplitPaceMessages) : stage.mSplitPaceMessages == null;

    }
}
