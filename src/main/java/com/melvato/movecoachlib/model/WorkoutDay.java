/*
 * Groups one calendar day's scheduled workout and completed workouts for the calendar list, and
 * carries them across Parcels. areItemsTheSame matches days by their DateTime alone, while
 * areContentsTheSame compares only the scheduled workout and the completed list, so a day whose
 * workouts changed is the same item with new contents. equals also takes the date string and
 * DateTime into account.
 */
package com.melvato.movecoachlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvato.movecoachlib.ui.calendar.CalendarItem;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class WorkoutDay implements CalendarItem, Parcelable {
  /**
   * May be null, and the parcel form keeps null apart from an empty list.
   */
  public final List<CompletedWorkout> completedWorkouts;
  public final ScheduledWorkout scheduledWorkout;
  public final String date;
  /**
   * Identity key for calendar matching; areItemsTheSame calls equals on this day's value, so it
   * must be non-null there.
   */
  private final DateTime dateTimeForAdapter;

  public WorkoutDay(List<CompletedWorkout> completedWorkouts, ScheduledWorkout scheduledWorkout, String date,
      DateTime dateTimeForAdapter) {
    this.completedWorkouts = completedWorkouts;
    this.scheduledWorkout = scheduledWorkout;
    this.date = date;
    this.dateTimeForAdapter = dateTimeForAdapter;
  }

  @Override
  public DateTime getDateTimeForAdapter() {
    return dateTimeForAdapter;
  }

  @Override
  public boolean areContentsTheSame(CalendarItem calendarItem) {
    // The cast assumes the caller passes a WorkoutDay; any other CalendarItem throws
    // ClassCastException.
    WorkoutDay otherWorkoutDay = (WorkoutDay) calendarItem;
    // List equality walks both lists in order and compares elements with their own equals.
    return (scheduledWorkout != null ? scheduledWorkout.equals(otherWorkoutDay.scheduledWorkout)
        : otherWorkoutDay.scheduledWorkout == null) && (completedWorkouts != null ? completedWorkouts.equals(
        otherWorkoutDay.completedWorkouts) : otherWorkoutDay.completedWorkouts == null);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    WorkoutDay that = (WorkoutDay) o;

    if (completedWorkouts != null ? !completedWorkouts.equals(that.completedWorkouts)
        : that.completedWorkouts != null) {
      return false;
    }
    if (scheduledWorkout != null ? !scheduledWorkout.equals(that.scheduledWorkout)
        : that.scheduledWorkout != null) {
      return false;
    }
    if (date != null ? !date.equals(that.date) : that.date != null) {
      return false;
    }
    return dateTimeForAdapter != null ? dateTimeForAdapter.equals(that.dateTimeForAdapter)
        : that.dateTimeForAdapter == null;
  }

  @Override
  public boolean areItemsTheSame(CalendarItem calendarItem) {
    return calendarItem instanceof WorkoutDay && getDateTimeForAdapter().equals(
        calendarItem.getDateTimeForAdapter());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // A flag byte goes first so the reader can tell a null list (0x00) from a present one, even an
    // empty one.
    if (this.completedWorkouts == null) {
      dest.writeByte((byte) (0x00));
    } else {
      dest.writeByte((byte) (0x01));
      dest.writeList(this.completedWorkouts);
    }
    // writeValue records the kind of value, so a null scheduled workout or DateTime survives the
    // round trip.
    dest.writeValue(this.scheduledWorkout);
    dest.writeString(this.date);
    dest.writeValue(this.dateTimeForAdapter);
  }

  protected WorkoutDay(Parcel in) {
    // Reads in write order; CompletedWorkout's class loader is passed so the list elements can be
    // rebuilt.
    if (in.readByte() == 0x01) {
      this.completedWorkouts = new ArrayList<>();
      in.readList(this.completedWorkouts, CompletedWorkout.class.getClassLoader());
    } else {
      this.completedWorkouts = null;
    }
    this.scheduledWorkout = (ScheduledWorkout) in.readValue(ScheduledWorkout.class.getClassLoader());
    this.date = in.readString();
    this.dateTimeForAdapter = (DateTime) in.readValue(DateTime.class.getClassLoader());
  }

  public static final Parcelable.Creator<WorkoutDay> CREATOR = new Parcelable.Creator<WorkoutDay>() {
    @Override
    public WorkoutDay createFromParcel(Parcel source) {
      return new WorkoutDay(source);
    }

    @Override
    public WorkoutDay[] newArray(int size) {
      return new WorkoutDay[size];
    }
  };
}
