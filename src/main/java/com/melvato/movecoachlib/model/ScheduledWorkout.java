/*
 * Represents a workout from the schedule that has not been done yet, extending Workout with a flat
 * list of Stage steps, an action flag, a short description, an id and a video URL. The JSON
 * constructor expands the nested interval definitions into that list recursively, repeating each
 * block repeatCount times. The workout can be saved and restored as JSON through dehydrate and
 * hydrate, which use their own field-named keys rather than the server keys, or passed through a
 * Parcel. createFreeWorkout builds an open-ended one-stage workout for the stored user.
 */
package com.melvato.movecoachlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.R;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.util.Log;
import com.melvato.movecoachlib.util.MeasureUtils;
import com.melvato.movecoachlib.util.SparseArrayParcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduledWorkout extends Workout implements Parcelable {
    private static final String TAG = "ScheduledWorkout";

    /**
     * Values that the gpsFlag key may hold; the workoutAction methods compare against them without
     * regard to case.
     */
    private static final String JSON_EDIT_KEY = "edit";
    private static final String JSON_GO_KEY = "gps";
    private static final String JSON_GPS_FLAG = "gpsFlag";
    private static final String JSON_HIDE_KEY = "hide";
    private static final String JSON_LOG_KEY = "log";
    private static final String JSON_RACE_KEY = "race";

    private static final String JSON_LOG_ID = "logID";
    private static final String JSON_STEPS = "steps";
    private static final String JSON_REPEAT_COUNT = "repeatCount";
    private static final String JSON_WO_INTERVALS_WRAPPER = "wo_intervals";
    private static final String JSON_WO_INTERVALS = "woIntervals";
    private static final String JSON_WO_DETAIL_DISP_TEXT = "wo_detail_disp_text";
    private static final String JSON_VIDEO_URL = "videoUrl";

    /**
     * Already flattened: repeats and nested steps are expanded into one Stage per step to perform.
     */
    private ArrayList<Stage> mStages = new ArrayList<>();
    /**
     * With no flag, the action is hide.
     */
    private String mWorkoutAction = JSON_HIDE_KEY;
    private String mShortDescription = "";
    private String mID = "";
    private String videoUrl = "";
    /**
     * Set to today's millis when parsed from server JSON. It is not written by dehydrate, so a
     * hydrated workout keeps 0.
     */
    private long mRefreshedDate = 0;

    public ScheduledWorkout() {
    }

    public ScheduledWorkout(Parcel parcel) {
        readFromParcel(parcel);
    }

    /**
     * Base Workout fields are parsed first by super, then the intervals and the other fields here.
     */
    public ScheduledWorkout(String dateString, JSONObject jsonObj) {
        super(dateString, jsonObj);

        // intervals parsing
        JSONObject intervalsWrapper = jsonObj.optJSONObject(JSON_WO_INTERVALS_WRAPPER);
        if (intervalsWrapper != null) {
            JSONArray intervals = intervalsWrapper.optJSONArray(JSON_WO_INTERVALS);
            if (intervals != null) {
                // The list is replaced only when an interval array is present. Otherwise the empty
                // list from the field initializer stays.
                mStages = new ArrayList<>();
                for (int i = 0; i < intervals.length(); i++) {
                    try {
                        JSONObject interval = intervals.getJSONObject(i);
                        ArrayList<Stage> stagesList = buildStagesList(interval);
                        mStages.addAll(stagesList);
                    } catch (JSONException e) {
                        Log.e(TAG, "Error parsing json: " + e.getMessage());
                    }
                }
            }
        }

        videoUrl = jsonObj.optString(JSON_VIDEO_URL, "");

        mRefreshedDate = App.dateToday().getMillis();

        mWorkoutAction  = jsonObj.optString(JSON_GPS_FLAG, JSON_HIDE_KEY);
        mShortDescription = jsonObj.optString(JSON_WO_DETAIL_DISP_TEXT, "");
        // optString with no default yields an empty string when logID is missing.
        mID = jsonObj.optString(JSON_LOG_ID);
    }

    /**
     * Writes base fields through Workout.dehydrate, then this class's fields under their field
     * names. hydrate reads the same names. If a put fails, the object built so far is returned.
     */
    public JSONObject dehydrate() {
        JSONObject o = new JSONObject();
        Workout.dehydrate(this, o);

        try {
            o.put("mShortDescription", mShortDescription);
            o.put("mWorkoutAction", mWorkoutAction);
            o.put("mID", mID);
            o.put("videoUrl", videoUrl);

            JSONArray stages = new JSONArray();
            for (Stage s : mStages)
                stages.put(s.dehydrate());
            o.put("mStages", stages);
        } catch (JSONException e) {
            e.printStackTrace();
            android.util.Log.e("ScheduledWorkout", "Failed dehydrating ScheduledWorkout to JSON: " + e.getMessage());
        }

        return o;
    }

    public static ScheduledWorkout hydrate(JSONObject o) {
        ScheduledWorkout w = new ScheduledWorkout();
        Workout.hydrate(w, o);
        w.mID = o.optString("mID");
        w.mShortDescription = o.optString("mShortDescription");
        // A missing key gives an empty action, which matches none of the workoutAction checks, not
        // even hide.
        w.mWorkoutAction = o.optString("mWorkoutAction");
        w.videoUrl = o.optString("videoUrl", "");

        try {
            // getJSONArray throws when mStages is absent. The workout is then returned with
            // whatever stages were added before the failure.
            JSONArray stages = o.getJSONArray("mStages");
            for (int i = 0; i < stages.length(); i++)
                w.stages().add(Stage.hydrate(stages.getJSONObject(i)));
        } catch (JSONException e) {
            android.util.Log.e("ScheduledWorkout", "Failed to hydrate ScheduledWorkout: " + e.getMessage());
        }

        return w;
    }

    /**
     * Expands one interval into stages. Without a steps array, the interval itself becomes
     * repeatCount stages. With steps, each repeat expands every step recursively and appends the
     * results. For example, repeatCount 2 with steps A (repeat 1) and B (repeat 3) gives A, B, B,
     * B, A, B, B, B. A missing or zero repeatCount gives an empty list, so that interval adds
     * nothing.
     */
    private ArrayList<Stage> buildStagesList(JSONObject interval) {
        ArrayList<Stage> stages = new ArrayList<>();
        JSONArray steps = interval.optJSONArray(JSON_STEPS);
        int repeatCount = interval.optInt(JSON_REPEAT_COUNT);
        for (int i = 0; i < repeatCount; i++) {
            if (steps == null) {
                Stage stage = new Stage(interval);
                // Passes how many repeats remain, counting this one. For repeatCount 3, the copies
                // receive 3, 2 and 1.
                stage.skipAhead(repeatCount - i);
                stages.add(stage);
            } else {
                for (int j = 0; j < steps.length(); j++) {
                    try {
                        JSONObject step = steps.getJSONObject(j);
                        ArrayList<Stage> stageChunk = buildStagesList(step);
                        stages.addAll(stageChunk);
                    } catch (JSONException e) {
                        Log.e(TAG, "Error parsing json: " + e.getMessage());
                    }
                }
            }
        }
        return stages;
    }

    @Override
    public boolean isCompleted() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first. The order of the fields that follow must match readFromParcel.
        super.writeToParcel(dest, flags);
        dest.writeString(videoUrl);
        dest.writeLong(mRefreshedDate);
        dest.writeTypedList(mStages);
        dest.writeString(mWorkoutAction);
        dest.writeString(mShortDescription);
        dest.writeString(mID);
    }

    @Override
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);
        videoUrl = in.readString();
        mRefreshedDate = in.readLong();
        // readTypedList appends to the list it is given, so a fresh list is needed to avoid
        // keeping earlier stages.
        mStages = new ArrayList<>();
        in.readTypedList(mStages, Stage.CREATOR);
        mWorkoutAction = in.readString();
        mShortDescription = in.readString();
        mID = in.readString();
    }

    public static final Creator CREATOR = new Creator() {
        public ScheduledWorkout createFromParcel(Parcel in) {
            return new ScheduledWorkout(in);
        }

        public ScheduledWorkout[] newArray(int size) {
            return new ScheduledWorkout[size];
        }
    };

    public long getmRefreshedDate() {
        return mRefreshedDate;
    }

    public void setmRefreshedDate(long mRefreshedDate) {
        this.mRefreshedDate = mRefreshedDate;
    }

    /**
     * True only when at least one stage was parsed or set.
     */
    public boolean hasIntervals() {
        return mStages != null && mStages.size() > 0;
    }
    public ArrayList<Stage> stages() { return mStages; }
    public void stages(ArrayList<Stage> stages) { mStages = stages; }
    public boolean workoutActionGo() { return mWorkoutAction.equalsIgnoreCase(JSON_GO_KEY); }
    public boolean workoutActionLog() { return mWorkoutAction.equalsIgnoreCase(JSON_LOG_KEY); }
    public boolean workoutActionEdit() { return mWorkoutAction.equalsIgnoreCase(JSON_EDIT_KEY); }
    public boolean workoutActionRace() { return mWorkoutAction.equalsIgnoreCase(JSON_RACE_KEY); }
    public boolean workoutActionHide() { return mWorkoutAction.equalsIgnoreCase(JSON_HIDE_KEY); }
    public String shortDescription() { return mShortDescription; }
    public String id() { return mID; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }

    /**
     * Returns null when no user is stored. Otherwise it builds one stage that is limited by time
     * and measures distance. The stage tracks splits but not intervals, with one pace message at
     * key 0. Label and type are chosen by an exact, case-sensitive match on the title: "Cyclist",
     * "Runner", or any other value for the walk default.
     */
    public static ScheduledWorkout createFreeWorkout(String freeWorkoutTitle) {
        UserProfile user = SharedPrefs.getUser();
        if (user == null) {
            return null;
        }
        boolean metric = user.useMetric();
        Stage s = new Stage();
        s.limitType(MeasureUtils.Type.Time);
        s.limitValue(3.1536E08);
        s.measureType(MeasureUtils.Type.Distance);
        MeasureUtils.Units units = metric ? MeasureUtils.Units.Metric : MeasureUtils.Units.Imperial;
        s.unitsType(units);
        // meters per kilometer or per mile
        double splitDistance = metric ? 1000.0 : MeasureUtils.METERS_PER_MILE;
        s.splitDistance(splitDistance);
        SparseArrayParcelable splitMessages = new SparseArrayParcelable();
        String unitsName = metric ? "kilometer" : "mile";
        // The unit name is filled into the string resource, so the message says "kilometer" or
        // "mile" to match the split distance.
        String paceMsg = App.getContext().getString(R.string.free_run_split_pace_message, unitsName);
        splitMessages.append(0, paceMsg);
        s.splitPaceMessages(splitMessages);
        s.setTrackIntervals(false);
        s.setTrackSplits(true);
        int workoutLabel = R.string.free_walk_label;
        String workoutType = "45";
        if (freeWorkoutTitle.equals("Cyclist")) {
            workoutLabel = R.string.free_bike_label;
            workoutType = "43";
        } else if (freeWorkoutTitle.equals("Runner")) {
            workoutLabel = R.string.free_run_label;
            workoutType = "41";
        }
        // Only the type, its label, today's date and the single stage are set. Id, description and
        // video URL keep their empty defaults, and the action stays hide.
        ScheduledWorkout freeWorkout = new ScheduledWorkout();
        freeWorkout.workoutType(workoutType);
        freeWorkout.workoutTypeName(App.getContext().getString(workoutLabel));
        freeWorkout.dateScheduled(App.today());
        ArrayList<Stage> stages = new ArrayList<>();
        stages.add(s);
        freeWorkout.stages(stages);
        return freeWorkout;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScheduledWorkout that = (ScheduledWorkout) o;

        if (mRefreshedDate != that.mRefreshedDate) return false;
        if (mStages != null ? !mStages.equals(that.mStages) : that.mStages != null) return false;
        if (mWorkoutAction != null ? !mWorkoutAction.equals(that.mWorkoutAction) : that.mWorkoutAction != null)
            return false;
        if (mShortDescription != null ? !mShortDescription.equals(that.mShortDescription) : that.mShortDescription != null)
            return false;
        if (mID != null ? !mID.equals(that.mID) : that.mID != null) return false;
        return videoUrl != null ? videoUrl.equals(that.videoUrl) : that.videoUrl == null;
    }
}
