/*
 * Joda-Time helpers that build start-of-day and start-of-month instants from the current clock,
 * and convert between DateTime and the "yyyy-MM-dd" and "MMMM yyyy" text forms. Both parse paths
 * catch IllegalInstantException and fall back to LocalDate, so a date whose local midnight is
 * skipped by a daylight-saving change still yields the first existing instant of that day.
 */
package com.melvato.movecoachlib.util;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.IllegalInstantException;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateUtil {
    /**
     * Bound to the default zone as read when the class loads; a later change of the default zone
     * does not reach this formatter.
     */
    static DateTimeFormatter commonDateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd").withZone(DateTimeZone.getDefault());

    /**
     * A LocalDateTime carries no zone, so midnight can always be represented here, even on a day
     * whose zoned midnight does not exist.
     */
    public static LocalDateTime getLocalDateTimeStartOfCurrentDay() {
        return LocalDateTime.now().withTime(0, 0, 0, 0);
    }

    public static DateTime getDateTimeStartOfCurrentDay() {
        return DateTime.now().withTimeAtStartOfDay();
    }

    public static DateTime getDateTimeStartOfCurrentMonth() {
        // Sets day-of-month to its minimum on today's start-of-day instant, e.g. day 17 at 00:00
        // becomes day 1 at 00:00 of the same month.
        return DateTime.now().withTimeAtStartOfDay().dayOfMonth().withMinimumValue();
    }

    /**
     * Parses "yyyy-MM-dd" in the default zone. If local midnight falls inside a daylight-saving
     * gap, that instant does not exist and parsing throws. The fallback returns the first instant
     * of that day that exists in the zone, which is the end of the gap.
     */
    public static DateTime parse(String str) {
        try {
            return DateTime.parse(str, commonDateTimeFormatter);
        } catch (IllegalInstantException e) {
            return LocalDate.parse(str, commonDateTimeFormatter).toDateTimeAtStartOfDay(DateTimeZone.getDefault());
        }
    }

    public static DateTime parseDateTimeStartOfDay(String str) {
        return parse(str).withTimeAtStartOfDay();
    }

    public static String getFormattedDateString(DateTime dateTime) {
        return dateTime.toString(commonDateTimeFormatter);
    }

    public static String getFormattedDateStringForCalendar(DateTime dateTime) {
        return dateTime.toString("MMMM yyyy");
    }

    /**
     * Parses a month name and year, as written by getFormattedDateStringForCalendar, into the
     * first day of that month at start of day; the fallback builds the same day through LocalDate
     * when that instant falls in a gap.
     */
    public static DateTime specialParseForCalendarMonthChange(String str) {
        try {
            DateTimeFormatter df = DateTimeFormat.forPattern("MMMM yyyy");
            return DateTime.parse(str, df).withTimeAtStartOfDay().dayOfMonth().withMinimumValue();
        } catch (IllegalInstantException e) {
            DateTimeFormatter df = DateTimeFormat.forPattern("MMMM yyyy").withZone(DateTimeZone.getDefault());
            return LocalDate.parse(str, df).toDateTimeAtStartOfDay(DateTimeZone.getDefault());
        }
    }

}
