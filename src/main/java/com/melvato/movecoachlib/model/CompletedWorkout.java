/*
 * Holds the results of a finished workout on top of the fields kept by Workout: distance in
 * meters, time in seconds, rating, notes, photo, source and an optional personal record. Instances
 * come from a server JSON record, from a ScheduledWorkout the user just finished, or from a brief
 * or summary object. They are saved with dehydrate and restored with hydrate, and passed between
 * Android components as a Parcel. The workout path, GPS log and result history are kept as JSON
 * strings and parsed into lists only when their accessors are first called. dehydrate fills any of
 * those strings that is still empty from the current lists.
 */
package com.melvato.movecoachlib.model;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.util.MeasureUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompletedWorkout extends Workout implements Parcelable {
	private static final String TAG = "CompletedWorkout";

    /**
     * Keys read by the constructor that parses a server record; note that the "notes" key fills
     * mNotes, and "logInt" holds the interval result history.
     */
    private static final String JSON_COMPLETED_WORKOUT = "completedWorkout";
    private static final String JSON_WORKOUT_MESSAGE = "workoutMessage";
    private static final String JSON_AUDIO = "audio";
    private static final String JSON_LOG_ID = "logID";
    private static final String JSON_LOG_DATE = "log_date";
    private static final String JSON_LOG_MILES = "miles";
    private static final String JSON_LOG_TIME = "time";
    private static final String JSON_RATING = "rating";
    private static final String JSON_LOG_WO_COMPLETED = "notes";
    private static final String JSON_PR_RES = "prRes";
    private static final String JSON_LOG_GPS = "logGps";
    private static final String JSON_SOURCE = "source";
    private static final String JSON_LOG_INT = "logInt";

    private String mWorkoutMessageText = "";
    private String mNotes = "";
    private String mID = "";
    private String mDateCompleted = "";
    /**
     * Stored in meters; the server JSON and summary paths convert from miles before storing.
     */
    private double mTotalDistance = 0;
    private double mTotalSeconds = 0;
    private double mRating = 0.0;
    /**
     * True from the ScheduledWorkout constructor and false from the server JSON constructor;
     * otherwise set through the setter, hydrate or a Parcel.
     */
    private boolean mCreatedLocally = false;
    private boolean mAssignmentCompleted = false;
    private int mOverallPlace = 0;
    private int mAgeGroupPlace = 0;
    private PersonalRecord mPersonalRecord = null;
	private String mSource = "";
	private String mPhotoUri = "";
	private String mPrivateNotes  = "";
	private String mPhotoId  = "";

    /**
     * The three lists start empty, and their getters treat an empty list as "not parsed yet", so
     * an empty list is replaced by parsed data whenever the matching dehydrated string is
     * non-empty.
     */
    private ArrayList<Location> mWorkoutPath = new ArrayList<>();
    private ArrayList<Location> mGpsLog = new ArrayList<>();
    private ArrayList<WorkoutEvent> mResultHistory = new ArrayList<>();
    private boolean mIsPlayback = false;

    // dehydrated JSON strings for the path, GPS log and events; the lists are
    // parsed from them lazily when first requested.
    public String mDehydratedWorkoutPath = "";
    /**
     * Not filled from server JSON; it only gets a value from hydrate, a Parcel, or the first
     * dehydrate call.
     */
    private String mDehydratedGpsLog = "";
    private String mDehydratedResultHistory = "";

    /**
     * Milliseconds of App.dateToday() at construction; it goes into the Parcel and equals but not
     * into dehydrate, so hydrated objects keep 0.
     */
    private long mRefreshedDate = 0;


    /**
     * Leaves every field at its default; hydrate and both factory methods start from this.
     */
    public CompletedWorkout() {}
    /**
     * Field initializers have already created the empty lists by the time readFromParcel fills
     * them.
     */
    public CompletedWorkout(Parcel dest) { readFromParcel(dest); }

    public CompletedWorkout(String dateCompleted, ScheduledWorkout workout) {
        super(workout);
        mDateCompleted = dateCompleted;
        mCreatedLocally = true; // created on the local device
        mRefreshedDate = App.dateToday().getMillis();
    }

    /**
     * Parses one server record; missing numbers become 0 and missing strings become empty, and a
     * "miles" value of 2 becomes twice MeasureUtils.METERS_PER_MILE meters.
     */
    public CompletedWorkout(String date, JSONObject json) {
        super(date, json);

        mRefreshedDate = App.dateToday().getMillis();

        mCreatedLocally = false;

        mID = json.optString(JSON_LOG_ID);
        mDateCompleted = json.optString(JSON_LOG_DATE);
        mTotalDistance = json.optDouble(JSON_LOG_MILES, 0) * MeasureUtils.METERS_PER_MILE;
        mTotalSeconds = json.optDouble(JSON_LOG_TIME, 0);
        mRating = json.optDouble(JSON_RATING, 0);
        mNotes = json.optString(JSON_LOG_WO_COMPLETED);
        // boolean (1 or 0) converted to string
        mAssignmentCompleted = "1".equals(json.optString(JSON_COMPLETED_WORKOUT));

        JSONObject msg = json.optJSONObject(JSON_WORKOUT_MESSAGE);
        if (msg != null)
            mWorkoutMessageText = msg.optString(JSON_AUDIO);

        // store these dehydrated strings until they are needed
        mDehydratedWorkoutPath = json.optString(JSON_LOG_GPS);
        mDehydratedResultHistory = json.optString(JSON_LOG_INT);

        // only the first personal record entry is used
        JSONObject prj = json.optJSONObject(JSON_PR_RES);
        // An absent or empty prRes object leaves mPersonalRecord null.
        if (prj != null) {
            Iterator it = prj.keys();
            if (it.hasNext()) {
                JSONObject pr = prj.optJSONObject((String) it.next());
                mPersonalRecord = new PersonalRecord(pr);
            }
        }

	    this.mSource = json.optString(JSON_SOURCE);
    }

	/**
	 * The brief's date is used as both the completed and the scheduled date, and its meters value
	 * needs no conversion; the path and history stay empty, so hasGps returns false.
	 */
	public static com.melvato.movecoachlib.model.CompletedWorkout createFromBrief( PPUserFullProfile.WorkoutBrief b){
			com.melvato.movecoachlib.model.CompletedWorkout workout = new com.melvato.movecoachlib.model.CompletedWorkout();
			workout.workoutType( b.workoutType);
			workout.workoutTypeName (b.workoutTypeName);
			workout.totalSeconds(b.time);
			workout.totalDistance(b.meters);
			workout.dateCompleted(b.date);
			workout.setmSource(b.source);
			workout.dateScheduled(b.date);
			workout.id(b.id);
		return workout;
	}



	/**
	 * Miles are converted to meters as in the JSON constructor, while the GPS and interval strings
	 * are kept as-is and parsed only when workoutPath() or resultHistory() is first called.
	 */
	public static com.melvato.movecoachlib.model.CompletedWorkout createFromSummary(com.melvato.movecoachlib.model.CompletedWorkoutSummary summary){
		com.melvato.movecoachlib.model.CompletedWorkout w = new com.melvato.movecoachlib.model.CompletedWorkout();
        w.mDehydratedWorkoutPath = summary.getGpsData();
        w.id(summary.getId());
		w.setmPhotoUri(summary.getImageUrl());
        w.dateCompleted( summary.getDate());
        w.totalDistance( Double.valueOf(summary.getMiles())* MeasureUtils.METERS_PER_MILE);
        w.totalSeconds( Double.valueOf(summary.getTime()));
		w.setmSource(summary.getSource());
		w.notes(summary.getNotes());
		w.setmPrivateNotes(summary.getPrivateNotes());
		w.rating(Double.valueOf(summary.getRating()));
        w.mDehydratedResultHistory = summary.getIntervalData();
		w.mPhotoId = summary.getImageId();
		w.workoutVerb = summary.getWorkoutVerb();

	    w.workoutType( summary.getWorkoutTypeId());

        w.dateScheduled(summary.getDate());
        return w;
    }

	/**
	 * Written as completedWorkoutVersion; hydrate restores fields in groups gated by this number,
	 * so a new saved field needs a higher version and a matching branch there.
	 */
	private static  final  int OBJECT_VERSION =  3;

    /**
     * Superclass fields go in first through Workout.dehydrate. Neither workoutVerb nor
     * mRefreshedDate is written here, so hydrate returns them at their defaults.
     */
    public JSONObject dehydrate() {
        JSONObject json = new JSONObject();
        Workout.dehydrate(this, json);

	    try {
		    // top-level keys for the JSONObject that wraps the entire CompletedWorkout object
		    json.put("completedWorkoutVersion", OBJECT_VERSION);
		    json.put("mWorkoutMessageText", mWorkoutMessageText);
		    json.put("mNotes", mNotes);
		    json.put("mID", mID);
		    json.put("mDateCompleted", mDateCompleted);
		    json.put("mTotalDistance", mTotalDistance);
		    json.put("mTotalSeconds", mTotalSeconds);
		    json.put("mRating", mRating);
		    json.put("mCreatedLocally", mCreatedLocally);
		    json.put("mAssignmentCompleted", mAssignmentCompleted);
		    json.put("mOverallPlace", mOverallPlace);
		    json.put("mAgeGroupPlace", mAgeGroupPlace);
		    json.put("mIsPlayback", mIsPlayback);
		    json.put("mSource", mSource);
			json.put("mPhotoUri"  , mPhotoUri);
			json.put("mPrivateNotes"  , mPrivateNotes);
			json.put("mPhotoId"  , mPhotoId);

		    // some dehydration may have to be done the first time being called
		    if (mDehydratedWorkoutPath.length() == 0)
			    mDehydratedWorkoutPath = workoutPathToJson().toString();
		    json.put("mDehydratedWorkoutPath", mDehydratedWorkoutPath);

		    if (mDehydratedGpsLog.length() == 0)
			    mDehydratedGpsLog = gpsLogToJson().toString();
		    json.put("mDehydratedGpsLog", mDehydratedGpsLog);

		    if (mDehydratedResultHistory.length() == 0)
			    mDehydratedResultHistory = resultHistoryToJson().toString();
		    json.put("mDehydratedResultHistory", mDehydratedResultHistory);

		    if (mPersonalRecord != null)
			    json.put("mPersonalRecord", mPersonalRecord.dehydrate() );
	    } catch (JSONException je) {
		    je.printStackTrace();
		    Log.e(TAG, "Failed dehydrating CompletedWorkout to JSON: " + je.getMessage());
	    }
        return json;
    }

    /**
     * A missing version reads as 0, so only the Workout fields are restored. Each higher version
     * adds a group of fields; for example, version 2 restores everything except mPhotoId, which
     * stays empty. The lists are not built here; their getters parse them later.
     */
    public static CompletedWorkout hydrate(JSONObject j) {
        CompletedWorkout cw = new CompletedWorkout();
        Workout.hydrate(cw, j);

	    int completedWorkoutVersion = j.optInt("completedWorkoutVersion");
	    //  version 1 of the object
	    if (completedWorkoutVersion >= 1) {
		    cw.mWorkoutMessageText = j.optString("mWorkoutMessageText");
		    cw.mNotes = j.optString("mNotes");
		    cw.mDateCompleted = j.optString("mDateCompleted");
		    cw.mTotalDistance = j.optDouble("mTotalDistance", 0);
		    cw.mTotalSeconds = j.optDouble("mTotalSeconds", 0);
		    cw.mCreatedLocally = j.optBoolean("mCreatedLocally");
		    cw.mOverallPlace = j.optInt("mOverallPlace");
		    cw.mAgeGroupPlace = j.optInt("mAgeGroupPlace");
		    cw.mIsPlayback = j.optBoolean("mIsPlayback");

		    cw.mDehydratedWorkoutPath = j.optString("mDehydratedWorkoutPath");
		    cw.mDehydratedGpsLog = j.optString("mDehydratedGpsLog");
		    cw.mDehydratedResultHistory = j.optString("mDehydratedResultHistory");
		    cw.mSource = j.optString("mSource");
		    cw.mPhotoUri = j.optString("mPhotoUri");
			cw.mPrivateNotes = j.optString("mPrivateNotes");

		    // personal record may exist because a completed workout was completed and has a record
		    if (j.has("mPersonalRecord")) {
			    try {
				    cw.mPersonalRecord = PersonalRecord.hydrate(new JSONObject(j.optString("mPersonalRecord")));
			    } catch (JSONException je) {
				    Log.e(TAG, "Failed hydrating CompletedWorkout from JSON: " + je.getMessage());
			    }
		    }
	    }

	    //  version 2 of the object
	    if (completedWorkoutVersion >= 2) {
		    cw.mID = j.optString("mID");
		    cw.mRating = j.optDouble("mRating", 0);
		    cw.mAssignmentCompleted = j.optBoolean("mAssignmentCompleted", false);
	    }

	    //  version 3 of the object
	    if (completedWorkoutVersion >= 3) {
		    cw.mPhotoId = j.optString("mPhotoId");
	    }

	    // DO NOT hydrate the workoutPath, gpsLog, and resultHistory from the JSON values yet!
	    // just set the dehydrated strings - the values will be restored when it's time

        return cw;
    }

	/**
	 * The order of writes must match readFromParcel exactly, starting with the superclass fields.
	 * Booleans travel as 1 or 0, and both the lists and their dehydrated strings are sent, so
	 * unparsed data survives the trip.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(mPhotoId);
		dest.writeString(mPrivateNotes);
		dest.writeString(mPhotoUri);
		dest.writeString(mSource);
		dest.writeLong(mRefreshedDate);
        dest.writeString(mWorkoutMessageText);
        dest.writeString(mNotes);
        dest.writeString(mID);
        dest.writeString(mDateCompleted);
        dest.writeDouble(mTotalDistance);
        dest.writeDouble(mTotalSeconds);
        dest.writeDouble(mRating);
        dest.writeInt(mCreatedLocally ? 1 : 0);
		dest.writeInt(mAssignmentCompleted ? 1 : 0);
        dest.writeInt(mOverallPlace);
        dest.writeInt(mAgeGroupPlace);
        dest.writeParcelable(mPersonalRecord, flags);
		dest.writeString( workoutVerb);
        dest.writeTypedList(mWorkoutPath);
        dest.writeTypedList(mGpsLog);
        dest.writeTypedList(mResultHistory);
        dest.writeInt(mIsPlayback ? 1 : 0);
        dest.writeString(mDehydratedWorkoutPath);
        dest.writeString(mDehydratedGpsLog);
        dest.writeString(mDehydratedResultHistory);
	}

	@Override
	public int describeContents() {
		return 0;
	}

    /**
     * Creates instances through the Parcel constructor, which reads fields in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        public CompletedWorkout createFromParcel(Parcel in) {
            return new CompletedWorkout(in);
        }

        public CompletedWorkout[] newArray(int size) {
            return new CompletedWorkout[size];
        }
    };

    @Override
    public void readFromParcel(Parcel dest) {
        super.readFromParcel(dest);
		mPhotoId = dest.readString();
		mPrivateNotes = dest.readString();
		mPhotoUri = dest.readString();
		mSource = dest.readString();
		mRefreshedDate = dest.readLong();
        mWorkoutMessageText = dest.readString();
        mNotes = dest.readString();
        mID = dest.readString();
        mDateCompleted = dest.readString();
        mTotalDistance = dest.readDouble();
        mTotalSeconds = dest.readDouble();
        mRating = dest.readDouble();
        mCreatedLocally = dest.readInt() != 0;
	    mAssignmentCompleted = dest.readInt() != 0;
        mOverallPlace = dest.readInt();
        mAgeGroupPlace = dest.readInt();
        // The PersonalRecord class loader is passed so the nested parcelable can be rebuilt; a
        // null record written by writeParcelable comes back as null.
        mPersonalRecord = (PersonalRecord) dest.readParcelable(PersonalRecord.class.getClassLoader());
	    workoutVerb = dest.readString();
        dest.readTypedList(mWorkoutPath, Location.CREATOR);
        dest.readTypedList(mGpsLog, Location.CREATOR);
        dest.readTypedList(mResultHistory, WorkoutEvent.CREATOR);
        mIsPlayback = dest.readInt() != 0;
        mDehydratedWorkoutPath = dest.readString();
        mDehydratedGpsLog = dest.readString();
        mDehydratedResultHistory = dest.readString();
    }

	@Override
	public boolean isCompleted() {
		return true;
	}

		/**
		 * Set by createFromSummary, the setter or a Parcel; not included in dehydrate output.
		 */
		private String workoutVerb = "";

		public String getWorkoutVerb() {
			return workoutVerb;
		}

		public void setWorkoutVerb(String workoutVerb) {
			this.workoutVerb = workoutVerb;
		}

	public String getmPhotoId() {
		return mPhotoId;
	}

	public void setmPhotoId(String mPhotoId) {
		this.mPhotoId = mPhotoId;
	}

	public String getmPrivateNotes() {
		return mPrivateNotes;
	}

	public void setmPrivateNotes(String mPrivateNotes) {
		this.mPrivateNotes = mPrivateNotes;
	}

	/**
	 * True for any non-null, non-empty URI; no check is made that the URI resolves.
	 */
	public boolean  hasPhoto(){
		return !(mPhotoUri ==null || mPhotoUri.isEmpty() );
	}

	public String getmPhotoUri() {
		return mPhotoUri;
	}

	public void setmPhotoUri(String mPhotoUri) {
		this.mPhotoUri = mPhotoUri;
	}

	public String getmSource() {
		return mSource;
	}

	public void setmSource(String mSource) {
		this.mSource = mSource;
	}

	public long getmRefreshedDate() {
		return mRefreshedDate;
	}

	public void setmRefreshedDate(long mRefreshedDate) {
		this.mRefreshedDate = mRefreshedDate;
	}

	/**
	 * Serializes only the in-memory list, so before workoutPath() has parsed the dehydrated string
	 * this gives an empty array.
	 */
	public JSONArray workoutPathToJson() {
        return App.locationArrayToJson( mWorkoutPath);
    }

    public JSONArray gpsLogToJson() {
        return App.locationArrayToJson( mGpsLog);
    }

    public JSONArray resultHistoryToJson() {
        return App.workoutEventArrayToJson(mResultHistory);
    }

    public boolean hasGps() {
        // the dehydrated path counts as long as it is not an empty JSON array
        return mWorkoutPath.size() > 0 || (!mDehydratedWorkoutPath.isEmpty() && !mDehydratedWorkoutPath.equalsIgnoreCase("[]"));
    }

    /**
     * Seconds per kilometer from meters; for example, 1800 seconds over 5000 meters gives 0.36 *
     * 1000 = 360. Zero distance returns 0 rather than dividing.
     */
    public double totalPace() {
        return mTotalDistance != 0 ? (mTotalSeconds / mTotalDistance) * 1000.0 : 0;
    }

    public void workoutMessageText(String v){ mWorkoutMessageText = v; }
    public String workoutMessageText(){ return mWorkoutMessageText; }

    public void notes(String v){ mNotes = v; }
    public String notes(){ return mNotes; }

    public void id( String v){ mID = v; }
    public String id(){ return mID; }

    public void dateCompleted( String v){ mDateCompleted = v; }
    public String dateCompleted(){ return mDateCompleted; }

    public void totalDistance( double v){ mTotalDistance = v; }
    public double totalDistance(){ return mTotalDistance; }

    public void totalSeconds( double v){ mTotalSeconds = v; }
    public double totalSeconds(){ return mTotalSeconds; }

    public void rating( double v){ mRating = v; }
    public double rating(){ return mRating; }

    public void createdLocally( boolean v){ mCreatedLocally = v; }
    public boolean createdLocally(){ return mCreatedLocally; }

    public void assignmentCompleted( boolean v){ mAssignmentCompleted = v; }
    public boolean assignmentCompleted(){ return mAssignmentCompleted; }

    public void overallPlace( int v){ mOverallPlace = v; }
    public int overallPlace(){ return mOverallPlace; }

    public void ageGroupPlace( int v){  mAgeGroupPlace = v; }
    public int ageGroupPlace(){ return mAgeGroupPlace; }

    public void personalRecord( PersonalRecord v){ mPersonalRecord = v; }
    public PersonalRecord personalRecord(){ return mPersonalRecord; }

    /**
     * Replaces the list but not mDehydratedWorkoutPath, so a non-empty cached string is still what
     * dehydrate writes.
     */
    public void workoutPath( ArrayList<Location> v){ mWorkoutPath = v; }
    public ArrayList<Location> workoutPath(){
        // lazily restore from dehydrated JSON
        if (mWorkoutPath.size() == 0 && mDehydratedWorkoutPath.length() > 0) {
	        try {
	            mWorkoutPath = App.jsonToLocationArray(new JSONArray(mDehydratedWorkoutPath));
	        } catch (JSONException je) {
		        Log.e(TAG, "Error parsing json for location list");
	        }
        }
        return mWorkoutPath;
    }

    public void gpsLog( ArrayList<Location> v){ mGpsLog = v; }
    /**
     * Same lazy parse as workoutPath(), using the GPS log string, which server JSON never fills.
     */
    public ArrayList<Location> gpsLog(){
        // lazily restore from dehydrated JSON
        if (mGpsLog.size() == 0 && mDehydratedGpsLog.length() > 0) {
	        try {
	            mGpsLog = App.jsonToLocationArray(new JSONArray(mDehydratedGpsLog));
	        } catch (JSONException je) {
		        Log.e(TAG, "Error parsing json for gps log");
	        }
        }
        return mGpsLog;
    }

    public void resultHistory( ArrayList<WorkoutEvent> v){ mResultHistory = v; }
    /**
     * Same lazy parse as workoutPath(), turning the interval string into WorkoutEvent objects.
     */
    public ArrayList<WorkoutEvent> resultHistory(){
        // lazily restore from dehydrated JSON
        if (mResultHistory.size() == 0 && mDehydratedResultHistory.length() > 0) {
	        try {
	            mResultHistory = App.jsonToWorkoutEventArray(new JSONArray(mDehydratedResultHistory));
	        } catch (JSONException je) {
		        Log.e(TAG, "Error parsing json for event list");
	        }
        }

        return mResultHistory;
    }

	private ArrayList<WorkoutEvent> fakeResultHistory(){
		ArrayList<WorkoutEvent> li = new ArrayList<>();
			WorkoutEvent e = new WorkoutEvent( WorkoutEvent.EventType.IntervalEvent);
			e.units(MeasureUtils.Units.Metric);
			e.distance(10);
			e.pace(   1);
			e.time(   10);
			e.totalDistance(  100);
			e.targetPace(  10.3);
		li.add(e);
		li.add(e);
		li.add(e);
		li.add(e);
		li.add(e);
		return li;
	}

	public void isPlayback( boolean v){ mIsPlayback = v; }
    public boolean isPlayback(){ return mIsPlayback; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CompletedWorkout that = (CompletedWorkout) o;

        if (Double.compare(that.mTotalDistance, mTotalDistance) != 0) return false;
        if (Double.compare(that.mTotalSeconds, mTotalSeconds) != 0) return false;
        if (Double.compare(that.mRating, mRating) != 0) return false;
        if (mCreatedLocally != that.mCreatedLocally) return false;
        if (mAssignmentCompleted != that.mAssignmentCompleted) return false;
        if (mOverallPlace != that.mOverallPlace) return false;
        if (mAgeGroupPlace != that.mAgeGroupPlace) return false;
        if (mIsPlayback != that.mIsPlayback) return false;
        if (mRefreshedDate != that.mRefreshedDate) return false;
        if (mWorkoutMessageText != null ? !mWorkoutMessageText.equals(that.mWorkoutMessageText) : that.mWorkoutMessageText != null)
            return false;
        if (mNotes != null ? !mNotes.equals(that.mNotes) : that.mNotes != null) return false;
        if (mID != null ? !mID.equals(that.mID) : that.mID != null) return false;
        if (mDateCompleted != null ? !mDateCompleted.equals(that.mDateCompleted) : that.mDateCompleted != null)
            return false;
        if (mPersonalRecord != null ? !mPersonalRecord.equals(that.mPersonalRecord) : that.mPersonalRecord != null)
            return false;
        if (mSource != null ? !mSource.equals(that.mSource) : that.mSource != null) return false;
        if (mPhotoUri != null ? !mPhotoUri.equals(that.mPhotoUri) : that.mPhotoUri != null)
            return false;
        if (mPrivateNotes != null ? !mPrivateNotes.equals(that.mPrivateNotes) : that.mPrivateNotes != null)
            return false;
        if (mPhotoId != null ? !mPhotoId.equals(that.mPhotoId) : that.mPhotoId != null)
            return false;
        if (mWorkoutPath != null ? !mWorkoutPath.equals(that.mWorkoutPath) : that.mWorkoutPath != null)
            return false;
        if (mGpsLog != null ? !mGpsLog.equals(that.mGpsLog) : that.mGpsLog != null) return false;
        if (mResultHistory != null ? !mResultHistory.equals(that.mResultHistory) : that.mResultHistory != null)
            return false;
        if (mDehydratedWorkoutPath != null ? !mDehydratedWorkoutPath.equals(that.mDehydratedWorkoutPath) : that.mDehydratedWorkoutPath != null)
            return false;
        if (mDehydratedGpsLog != null ? !mDehydratedGpsLog.equals(that.mDehydratedGpsLog) : that.mDehydratedGpsLog != null)
            return false;
        if (mDehydratedResultHistory != null ? !mDehydratedResultHistory.equals(that.mDehydratedResultHistory) : that.mDehydratedResultHistory != null)
            return false;
        return workoutVerb != null ? workoutVerb.equals(that.workoutVerb) : that.workoutVerb == null;

    }
}
