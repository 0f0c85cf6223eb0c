/*
 * Connects a calendar view's user intentions and a CalendarEngine's data streams into one reactive
 * state loop. start() builds several streams of CalendarViewStateChange, merges them and folds
 * each change into the view's state with scan, rendering every resulting state. A separate
 * subscription turns scrolls to the list's edges into engine month slides. stop() stops the engine
 * and disposes the subscriptions, so start() must run after construction and stop() before the
 * presenter is dropped.
 */
package com.melvato.movecoachlib.ui.calendar;

import android.util.Log;

import com.melvato.movecoachlib.util.DateUtil;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.concurrent.TimeUnit;

public class CalendarPresenter {

    private CompositeDisposable compositeDisposable;

    private CalendarView calendarView;

    private CalendarView.Intentions intentions;

    private CalendarEngine calendarEngine;

    public CalendarPresenter(CalendarView calendarView, CalendarView.Intentions intentions) {
        this.calendarView = calendarView;
        this.intentions = intentions;
        compositeDisposable = new CompositeDisposable();
        calendarEngine = new CalendarEngine();
    }

    public void start() {

        // The feed is requested once, for the month visible when start() runs. cast widens the
        // element type to the base change class so the later mergeWith calls type-check.
        final Flowable<CalendarViewStateChange> dataStateChanges =
                calendarEngine.getCalendarFeed(DateUtil.specialParseForCalendarMonthChange(calendarView.getState().currentVisibleMonth))
                        .map(calendarFeed -> new CalendarViewStateChange.DataChanged(calendarFeed))
                        .share()
                        .cast(CalendarViewStateChange.class);

        // distinctUntilChanged drops a date equal to the previous one, so a repeated value causes
        // no extra state change.
        final Flowable<CalendarViewStateChange.LastActivityDateChange> lastActivityDateStateChanges =
                calendarEngine.getLastActivityDate()
                        .distinctUntilChanged()
                        .map(lastActivityDate -> new CalendarViewStateChange.LastActivityDateChange(lastActivityDate));

        final Flowable<CalendarViewStateChange.VisibleMonthChange> visibleMonthChanges =
                intentions.scrollRequest()
                        .distinctUntilChanged()
                        .map(monthVisible -> new CalendarViewStateChange.VisibleMonthChange(DateUtil.getFormattedDateStringForCalendar(monthVisible)));

        // A request for March becomes April. The engine slides at once, and the centering change
        // reaches the view 350 ms later on RxJava's computation scheduler.
        final Flowable<CalendarViewStateChange.DateCenteredChange> dateFutureCenteredChanges =
                intentions.viewOneMonthAheadRequest()
                        .map(datetime -> datetime.plusMonths(1))
                        .doOnNext(monthdate -> calendarEngine.slideToMonth(monthdate))
                        .delay(350, TimeUnit.MILLISECONDS)
                        .map(monthdate -> new CalendarViewStateChange.DateCenteredChange(monthdate))
                ;

        final Flowable<CalendarViewStateChange.DateCenteredChange> dateBackCenteredChanges =
                intentions.viewOneMonthBackRequest()
                        .map(datetime -> datetime.minusMonths(1))
                        .doOnNext(monthdate -> calendarEngine.slideToMonth(monthdate))
                        .delay(350, TimeUnit.MILLISECONDS)
                        .map(monthdate -> new CalendarViewStateChange.DateCenteredChange(monthdate))
                ;

        // Only TOP slides backward. Any other direction slides forward.
        compositeDisposable.add(intentions.viewMoreDataRequest()
                                    .subscribe(scroll -> {
                                        if (scroll.equals(CalendarView.ScrollDirections.TOP)) {
                                            Log.d("CalendarPresenter", "Scrolled to TOP");
                                            calendarEngine.slideMonthBackward();
                                        } else {
                                            Log.d("CalendarPresenter", "Scrolled to BOTTOM");
                                            calendarEngine.slideMonthForward();
                                        }
                                    })
        );

        // scan seeds with the state read here and emits that seed first. An error reaches
        // printStackTrace and ends the merged stream.
        compositeDisposable.add(dataStateChanges
                .mergeWith(visibleMonthChanges)
                .mergeWith(lastActivityDateStateChanges)
                .mergeWith(dateFutureCenteredChanges)
                .mergeWith(dateBackCenteredChanges)
                .doOnNext(stateChange -> Log.d("CalendarPresenter", stateChange.getLogText()))
                .scan(calendarView.getState(), (prevState, change) -> prevState.reduce(change))
                .subscribe(newState -> calendarView.render(newState), err -> err.printStackTrace())
        );
    }

    /**
     * clear() disposes the current subscriptions but leaves the container usable, so start() can
     * be called again.
     */
    public void stop() {
        calendarEngine.stop();
        compositeDisposable.clear();
    }
}
