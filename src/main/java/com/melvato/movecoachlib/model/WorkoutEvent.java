/*
 * Holds the measurements of one split or interval in a workout (time, distance, pace, total
 * distance so far and target pace) together with their units, and carries them across Parcels.
 * Values are plain doubles set and read through paired getter and setter methods; nothing here
 * converts units or checks ranges.
 */
package com.melvato.movecoachlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvato.movecoachlib.util.MeasureUtils;

/**
 * A WorkoutEvent records a split or interval event of a workout.
 *
 */
public class WorkoutEvent implements Parcelable {
    private static final String TAG = "WorkoutEvent";

    public enum EventType { SplitEvent, IntervalEvent }

    /**
     * The type and units are written as Serializable, so either may be null and still round-trip.
     */
    private EventType mType;
    private MeasureUtils.Units mUnits;
    private double mTime;
    private double mDistance;
    private double mPace;
    private double mTotalDistance;
    private double mTargetPace;

    /**
     * Units start null and every measurement starts at 0 until it is set.
     */
    public WorkoutEvent(EventType eventType) {
        mType = null;
        mUnits = null;
        mTime = 0.0;
        mDistance = 0.0;
        mPace = 0.0;
        mTotalDistance = 0.0;
        mTargetPace = 0.0;
        mType = eventType;
    }

    public WorkoutEvent(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        mType = (EventType) in.readSerializable();
        mUnits = (MeasureUtils.Units) in.readSerializable();

        // The order must match writeToParcel, since Parcel values carry no names.
        mTime = in.readDouble();
        mDistance = in.readDouble();
        mPace = in.readDouble();

        mTotalDistance = in.readDouble();
        mTargetPace = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(mType);
        dest.writeSerializable(mUnits);

        dest.writeDouble(mTime);
        dest.writeDouble(mDistance);
        dest.writeDouble(mPace);

        dest.writeDouble(mTotalDistance);
        dest.writeDouble(mTargetPace);
    }

    /**
     * Rebuilds events from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR =
            new Parcelable.Creator() {
                public WorkoutEvent createFromParcel(Parcel in) {
                    return new WorkoutEvent(in);
                }

                public WorkoutEvent[] newArray(int size) {
                    return new WorkoutEvent[size];
                }
            };

    public void type(EventType eventType) { mType = eventType; }
    public EventType type() { return mType; }

    public void units(MeasureUtils.Units units) { mUnits = units; }
    public MeasureUtils.Units units() { return mUnits; }

    public void time(double time) { mTime = time; }
    public double time() { return mTime; }

    public void distance(double distance) { mDistance = distance; }
    public double distance() { return mDistance; }

    public void pace(double pace) { mPace = pace; }
    public double pace() { return mPace; }

    public void totalDistance(double dist) { mTotalDistance = dist; }
    public double totalDistance() { return mTotalDistance; }

    public double targetPace() { return mTargetPace; }
    public void targetPace(double pace) { mTargetPace = pace; }
}
