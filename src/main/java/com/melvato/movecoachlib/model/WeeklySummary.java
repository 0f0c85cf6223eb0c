/*
 * Represents one weekly summary row in a calendar list: a description string paired with the
 * DateTime that places it. Identity for list updates rests on the date, content sameness on the
 * description, and equals and hashCode use both; the object can also be passed through an Android
 * Parcel.
 */
package com.melvato.movecoachlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvato.movecoachlib.ui.calendar.CalendarItem;

import org.joda.time.DateTime;

public class WeeklySummary implements CalendarItem, Parcelable{
    public final String weeklyStatsDescription;
    private final DateTime dateTimeForAdapter;

    public WeeklySummary(String weeklyStatsDescription, DateTime dateTimeForAdapter) {
        this.weeklyStatsDescription = weeklyStatsDescription;
        this.dateTimeForAdapter = dateTimeForAdapter;
    }

    @Override
    public DateTime getDateTimeForAdapter() {
        return dateTimeForAdapter;
    }

    /**
     * Casts other without a type check, so callers must pass a WeeklySummary; compares only the
     * description, treating two null descriptions as the same.
     */
    @Override
    public boolean areContentsTheSame(CalendarItem other) {
        return ((WeeklySummary) other).weeklyStatsDescription != null ?
            ((WeeklySummary) other).weeklyStatsDescription.equals(this.weeklyStatsDescription) :
            ((WeeklySummary) other).weeklyStatsDescription == this.weeklyStatsDescription;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        WeeklySummary that = (WeeklySummary) o;

        if (weeklyStatsDescription != null ? !weeklyStatsDescription.equals(that.weeklyStatsDescription) : that.weeklyStatsDescription != null)
            return false;
        return dateTimeForAdapter != null ? dateTimeForAdapter.equals(that.dateTimeForAdapter) : that.dateTimeForAdapter == null;
    }

    /**
     * Combines both fields with the usual 31 multiplier, null giving 0, matching the fields equals
     * compares.
     */
    @Override
    public int hashCode() {
        int result = weeklyStatsDescription != null ? weeklyStatsDescription.hashCode() : 0;
        result = 31 * result + (dateTimeForAdapter != null ? dateTimeForAdapter.hashCode() : 0);
        return result;
    }

    /**
     * The instanceof test lets a list mix item types: any non-WeeklySummary is a different item.
     * Joda's DateTime.equals also compares chronology and zone, so the same instant in two zones
     * makes two items.
     */
    @Override
    public boolean areItemsTheSame(CalendarItem other) {
        return (other instanceof WeeklySummary) && this.getDateTimeForAdapter().equals(((WeeklySummary) other).getDateTimeForAdapter());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The DateTime goes through writeValue as a Serializable; the Parcel constructor must read the
     * string first and the value second to match.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.weeklyStatsDescription);
        dest.writeValue((DateTime) this.dateTimeForAdapter);
    }

    protected WeeklySummary(Parcel in) {
        this.weeklyStatsDescription = in.readString();
        this.dateTimeForAdapter = (DateTime) in.readValue(DateTime.class.getClassLoader());
    }

    public static final Parcelable.Creator<WeeklySummary> CREATOR = new Parcelable.Creator<WeeklySummary>() {
        @Override
        public WeeklySummary createFromParcel(Parcel source) {
            return new WeeklySummary(source);
        }

        @Override
        public WeeklySummary[] newArray(int size) {
            return new WeeklySummary[size];
        }
    };

    @Override
    public String toString() {
        return "WeeklySummary{" +
                "weeklyStatsDescription='" + weeklyStatsDescription + '\'' +
                ", dateTimeForAdapter=" + dateTimeForAdapter +
                '}';
    }
}
