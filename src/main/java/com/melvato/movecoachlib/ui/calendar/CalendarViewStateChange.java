/*
 * Holds the messages that describe changes to the calendar view's state, and each message builds
 * its log line in its constructor. The base constructor is private, so only the four nested final
 * classes can be changes, and a consumer that handles those four covers every case. Each subclass
 * exposes its payload as public final fields.
 */
package com.melvato.movecoachlib.ui.calendar;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.util.DateUtil;

import java.util.List;

import org.joda.time.DateTime;

/**
 * Model changes for the calendar view.
 * <p/>
 * Each change carries a text describing it for logging.
 */
public abstract class CalendarViewStateChange {

    /**
     * Set once by the constructor. No code here changes it afterwards.
     */
    private String logText;

    /**
     * Private, so only the nested classes in this file can call it.
     */
    private CalendarViewStateChange(String logText) {
        this.logText = logText;
    }

    public String getLogText() {
        return logText;
    }

    public static final class DataChanged extends CalendarViewStateChange {
        public final List<CalendarItem> data;

        public DataChanged(List<CalendarItem> data) {
            // A range is logged only for two or more items, read from the first and last entries
            // in list order. A null, empty or one-item list logs "Nothing set yet". For three
            // items it logs item 0's date, then " to ", then item 2's date.
            super("Data -> Data changed. Date range: " + (data != null && !data.isEmpty() && data.size() > 1 ?
                    data.get(0).getDateTimeForAdapter().toString(App.dateTimeFormatter) + " to " +
                            data.get(data.size() - 1).getDateTimeForAdapter().toString(App.dateTimeFormatter)
                    : "Nothing set yet"));
            this.data = data;
        }
    }

    public static final class VisibleMonthChange extends CalendarViewStateChange {
        public final String currentVisibleMonth;

        public VisibleMonthChange(String currentVisibleMonth) {
            super("User -> Scrolled to: " + currentVisibleMonth);
            this.currentVisibleMonth = currentVisibleMonth;
        }
    }

    public static final class DateCenteredChange extends CalendarViewStateChange {
        public final DateTime dateToCenter;
        public final String currentlyVisibleMonth;

        public DateCenteredChange(DateTime dateToCenter) {
            // dateToCenter must be non-null, as it is formatted here before it is stored.
            super("User -> Switched month to: " + dateToCenter.toString(App.dateTimeFormatter));
            this.dateToCenter = dateToCenter;
            // Derived from dateToCenter at construction, so the two fields always describe the
            // same date.
            currentlyVisibleMonth = DateUtil.getFormattedDateStringForCalendar(dateToCenter);
        }
    }

    public static final class LastActivityDateChange extends CalendarViewStateChange {
        public final String lastActivityDateString;

        public LastActivityDateChange(String lastActivityDateString) {
            super("Data -> Last Activity Date changed to: " + lastActivityDateString);
            this.lastActivityDateString = lastActivityDateString;
        }
    }
}
