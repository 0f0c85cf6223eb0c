/*
 * Contract for calendar list entries: identity and content comparison, plus each entry's date for
 * the adapter.
 */
package com.melvato.movecoachlib.ui.calendar;

import org.joda.time.DateTime;

public interface CalendarItem {

    boolean areItemsTheSame(CalendarItem item);

    boolean areContentsTheSame(CalendarItem item);

    DateTime getDateTimeForAdapter();

}
