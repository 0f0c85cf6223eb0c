/*
 * Contract for the calendar screen. Intentions exposes user requests as Flowables (one month back,
 * one month ahead, scroll to a date, more data at top or bottom), Actions receives the updates a
 * renderer issues, and render and getState hand over the CalendarViewState.
 */
package com.melvato.movecoachlib.ui.calendar;

import com.melvato.movecoachlib.ui.RecyclerViewBinding;

import io.reactivex.Flowable;

import java.util.List;

import org.joda.time.DateTime;

public interface CalendarView {

    enum ScrollDirections {TOP, BOTTOM}

    interface Intentions {
        Flowable<DateTime> viewOneMonthBackRequest();
        Flowable<DateTime> viewOneMonthAheadRequest();
        Flowable<DateTime> scrollRequest();
        Flowable<CalendarView.ScrollDirections> viewMoreDataRequest();
    }

    interface Actions {
        void showLastActiveDate(String lastActiveDate);
        void showCurrentDate(String currentDate);
        void centerDate(DateTime date);
        void showData(RecyclerViewBinding<List<CalendarItem>> calendarItems);
    }

    void render(CalendarViewState state);

    CalendarViewState getState();

}
