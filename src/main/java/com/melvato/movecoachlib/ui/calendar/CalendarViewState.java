/*
 * A snapshot of the calendar screen with final fields, produced from change events and able to be
 * saved in a Parcel. reduce maps each CalendarViewStateChange subtype to a new state and copies
 * across the fields that change leaves untouched. The renderer then reads these fields to update
 * the view. writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.melvato.movecoachlib.ui.calendar;

import android.os.Parcel;
import android.os.Parcelable;

import com.melvato.movecoachlib.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

public class CalendarViewState implements Parcelable {

    /**
     * The initial state uses the current month formatted as full month name and year, and the
     * start of today as the date to center, with centering requested. The last-activity label is
     * empty and the item list is empty.
     */
    public static final CalendarViewState DEFAULT = new CalendarViewState(
            DateUtil.getDateTimeStartOfCurrentMonth().toString("MMMM yyyy"),
            DateUtil.getDateTimeStartOfCurrentDay(),
            true,
            "",
            Collections.<CalendarItem>emptyList()
    );

    public final String currentVisibleMonth;
    public final String lastActivityDateString;
    public final DateTime dateToBeCentered;
    public final boolean shouldDateBeCentered;
    public final List<CalendarItem> calendarItems;

    /**
     * Empties the item list in place, so any other state built from the same list instance sees it
     * emptied too.
     */
    public void dehydrate(){
        calendarItems.clear();
    }

    public CalendarViewState(String currentVisibleMonth,
                      DateTime dateToBeCentered, boolean shouldDateBeCentered,
                      String lastActivityDateString,
                      List<CalendarItem> calendarItems){

        this.currentVisibleMonth = currentVisibleMonth;
        this.shouldDateBeCentered = shouldDateBeCentered;
        this.dateToBeCentered = dateToBeCentered;
        this.lastActivityDateString = lastActivityDateString;
        this.calendarItems = calendarItems;
    }

    /**
     * Each branch returns a new state. Only DateCenteredChange sets shouldDateBeCentered to true,
     * and every other change resets it to false, so later states do not repeat the centering.
     */
    public CalendarViewState reduce(CalendarViewStateChange change){
        if(change instanceof CalendarViewStateChange.DataChanged){
            return new CalendarViewState(
                    currentVisibleMonth,
                    dateToBeCentered,
                    false,
                    lastActivityDateString,
                    ((CalendarViewStateChange.DataChanged) change).data
            );
        }
        else if(change instanceof CalendarViewStateChange.DateCenteredChange){
            CalendarViewStateChange.DateCenteredChange dateCenteredChange =
                    (CalendarViewStateChange.DateCenteredChange) change;

            return new CalendarViewState(
                    dateCenteredChange.currentlyVisibleMonth,
                    dateCenteredChange.dateToCenter,
                    true,
                    lastActivityDateString,
                    calendarItems
            );
        }
        else if(change instanceof CalendarViewStateChange.VisibleMonthChange){
            return new CalendarViewState(
                    ((CalendarViewStateChange.VisibleMonthChange) change).currentVisibleMonth,
                    dateToBeCentered,
                    false,
                    lastActivityDateString,
                    calendarItems
            );
        }
        else if(change instanceof CalendarViewStateChange.LastActivityDateChange){
            return new CalendarViewState(
                    currentVisibleMonth,
                    dateToBeCentered,
                    false,
                    ((CalendarViewStateChange.LastActivityDateChange) change).lastActivityDateString,
                    calendarItems
            );
        }
        else{
            // Any other subtype ends here, and so does a null change, because instanceof is then
            // false.
            throw new RuntimeException("Fatal: View state change not supported in CalendarViewState.");
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.currentVisibleMonth);
        // Joda DateTime is Serializable, so it is written whole, and a null value is written and
        // read back as null.
        dest.writeSerializable(this.dateToBeCentered);
        // The flag is stored as byte 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte(this.shouldDateBeCentered ? (byte) 1 : (byte) 0);
        dest.writeString(this.lastActivityDateString);
        // Each item must be of a type that Parcel.writeList can write, such as a Parcelable or a
        // Serializable.
        dest.writeList(this.calendarItems);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. The list is always a new
     * ArrayList, so a restored state owns its items.
     */
    protected CalendarViewState(Parcel in) {
        this.currentVisibleMonth = in.readString();
        this.dateToBeCentered = (DateTime) in.readSerializable();
        this.shouldDateBeCentered = in.readByte() != 0;
        this.lastActivityDateString = in.readString();
        this.calendarItems = new ArrayList<CalendarItem>();
        // CalendarItem's class loader is passed so that the item classes can be resolved while
        // unparcelling.
        in.readList(this.calendarItems, CalendarItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<CalendarViewState> CREATOR = new Parcelable.Creator<CalendarViewState>() {
        @Override
        public CalendarViewState createFromParcel(Parcel source) {
            return new CalendarViewState(source);
        }

        @Override
        public CalendarViewState[] newArray(int size) {
            return new CalendarViewState[size];
        }
    };

    @Override
    public String toString() {
        // The leading newline puts each state on its own line when several are logged.
        return "\nCalendarViewState{" +
                "currentVisibleMonth='" + currentVisibleMonth + '\'' +
                ", dateToBeCentered=" + dateToBeCentered +
                ", shouldDateBeCentered=" + shouldDateBeCentered +
                ", lastActivityDateString='" + lastActivityDateString + '\'' +
                ", calendarItems=" + calendarItems +
                '}';
    }
}
