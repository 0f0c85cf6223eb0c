/*
 * Builds the list shown by a calendar for a three-month window of dates. Scheduled and completed
 * workouts for the window are merged into one item per day, and a weekly summary entry follows
 * each Sunday. The ordered list is pushed through a BehaviorSubject. getCalendarFeed sets the
 * window through slideToMonth and returns that subject, so later slides feed the same stream. Each
 * slide clears the CompositeDisposable before subscribing for the new range, so only the current
 * window's pipeline keeps emitting; stop clears it without setting up a new one.
 */
package com.melvato.movecoachlib.ui.calendar;

import android.util.Log;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.model.CompletedWorkout;
import com.melvato.movecoachlib.model.ScheduledWorkout;
import com.melvato.movecoachlib.model.WeeklySummary;
import com.melvato.movecoachlib.model.Workout;
import com.melvato.movecoachlib.model.WorkoutDay;
import com.melvato.movecoachlib.repository.CompletedWorkoutRepository;
import com.melvato.movecoachlib.repository.FetchWeeklySummaries;
import com.melvato.movecoachlib.repository.FetchWorkoutsBetweenDates;
import com.melvato.movecoachlib.repository.ScheduledWorkoutRepository;
import com.melvato.movecoachlib.repository.WeeklySummaryRepository;
import com.melvato.movecoachlib.util.DateUtil;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.format.DateTimeFormat;

import rx.schedulers.Schedulers;

@SuppressWarnings("ConstantConditions")
public class CalendarEngine {

  private ScheduledWorkoutRepository scheduledWorkoutRepository;
  private CompletedWorkoutRepository  completedWorkoutRepository;
  private WeeklySummaryRepository     weeklySummaryRepository;
  private FetchWorkoutsBetweenDates fetchWorkoutsBetweenDates;
  private FetchWeeklySummaries      fetchWeeklySummaries;

  /**
   * Created once and kept across slides, so feed subscribers stay attached while the window moves.
   * As a BehaviorSubject it gives a new subscriber the latest list at once.
   */
  private Subject<List<CalendarItem>> subject;
  private CompositeDisposable         compositeDisposable;
  /**
   * Window bounds. slideToMonth must run before either slideMonth method, since those read these
   * fields and would throw on null.
   */
  private DateTime startDate;
  private DateTime endDate;

  /**
   * Number of whole months added on each side of the visible month.
   */
  private static final int MONTH_RADIUS = 1;

  public CalendarEngine() {
    this.scheduledWorkoutRepository = new ScheduledWorkoutRepository();
    this.completedWorkoutRepository = new CompletedWorkoutRepository();
    this.weeklySummaryRepository = new WeeklySummaryRepository();
    this.fetchWorkoutsBetweenDates = new FetchWorkoutsBetweenDates();
    this.fetchWeeklySummaries = new FetchWeeklySummaries();
    this.subject = BehaviorSubject.create();
    this.compositeDisposable = new CompositeDisposable();
  }

  @SuppressWarnings("WeakerAccess")
  public Flowable<String> getLastActivityDate(){
    // Takes the single most recent completed workout and formats its date, for example "Last
    // Activity: March 5". When there is none it gives an empty string instead of failing.
    return completedWorkoutRepository
            .rXgetLastNCompletedWorkouts(1)
            .map(
                    workouts -> {
                      String lastActivityDate;
                      if (workouts.isEmpty()) {
                        lastActivityDate = "";
                      } else {
                        lastActivityDate = "Last Activity: "
                                + DateUtil.parse(
                                workouts.get(0).dateScheduled())
                                .toString(DateTimeFormat.forPattern("MMMM d"));
                      }

                      return lastActivityDate;
                    });
  }

  public void slideToMonth(final DateTime month){
    // The window is three whole months around the given month. For any day in March it runs from 1
    // February to the last day of April. The start is moved to the start of its day.
    startDate = month.minusMonths(MONTH_RADIUS).dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
    // The end is not moved to the start of its day, so it keeps the time of the given month: 10
    // March at 14:30 gives 30 April at 14:30.
    endDate = month.plusMonths(MONTH_RADIUS).dayOfMonth().withMaximumValue();
    // Disposes the previous window's pipeline and pending delayed fetch, so the old range cannot
    // push lists into the subject after the slide.
    compositeDisposable.clear();
    subscribeToDateRange(startDate, endDate);
  }

  public void slideMonthForward(){
    // The end is set to the last day of its month again because plusMonths keeps the day number.
    // For example, 28 February plus one month is 28 March, which becomes 31 March. The start is
    // already the 1st, so it stays on the 1st.
    startDate = startDate.plusMonths(1).dayOfMonth().withMinimumValue();
    endDate = endDate.plusMonths(1).dayOfMonth().withMaximumValue();
    compositeDisposable.clear();
    subscribeToDateRange(startDate, endDate);
  }

  public void slideMonthBackward(){
    // Same re-clamping going back: 30 April minus one month is 30 March, which becomes 31 March.
    startDate = startDate.minusMonths(1).dayOfMonth().withMinimumValue();
    endDate = endDate.minusMonths(1).dayOfMonth().withMaximumValue();
    compositeDisposable.clear();
    subscribeToDateRange(startDate, endDate);
  }

  /**
   * This method creates the data, subscribes to pertinent data sources, and
   * returns the data via a flowable.
   *
   * @param now the datetime for the first visible month
   * @return a flowable of calendar items for showing the data on the {@link CalendarView}.
   */
  public Flowable<List<CalendarItem>> getCalendarFeed(DateTime now){
    slideToMonth(now);

    // With LATEST, a slow consumer skips intermediate lists and only receives the newest one.
    return subject.toFlowable(BackpressureStrategy.LATEST);
  }

  /**
   * The parameters shadow the fields of the same names and carry the window being subscribed.
   */
  private void subscribeToDateRange(DateTime startDate, DateTime endDate){
    // Get latest weekly summaries.
    fetchWeeklySummaries
            .execute(startDate, endDate)
            .subscribeOn(Schedulers.io())
            .subscribe(response -> {/*no-op*/},
                    error -> error.printStackTrace()
            );

    // Fetch the middle (visible) month first, then the surrounding months after a short delay.
    fetchWorkoutsBetweenDates.execute(
            startDate.plusMonths(1).dayOfMonth().withMinimumValue(),
            endDate.minusMonths(1).dayOfMonth().withMaximumValue());

    // The first and last months are fetched one second after the middle month. The delay is added
    // to the CompositeDisposable, so a slide within that second cancels these outer fetches.
    compositeDisposable
            .add(
                    Completable
                    .complete()
                        .delay(1, TimeUnit.SECONDS)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                          // Runs from the window start to the last day of the first month.
                          fetchWorkoutsBetweenDates
                                  .execute(startDate, startDate.dayOfMonth().withMaximumValue());
                          // Runs from the first day of the last month to the window end.
                          fetchWorkoutsBetweenDates
                                  .execute(endDate.dayOfMonth().withMinimumValue(), endDate);
                        }, throwable -> {/*no-op*/}));

    // get Scheduled, get completed, and weekly summaries.
    Flowable<List<ScheduledWorkout>> scheduledFlowable =
            RxJavaInterop.toV2Flowable(
                    scheduledWorkoutRepository.rXGetAllScheduledWorkoutsBetweenDates(
                            startDate,
                            endDate));
    Flowable<List<CompletedWorkout>> completedFlowable =
            RxJavaInterop.toV2Flowable(
                    completedWorkoutRepository.rXGetAllCompletedWorkoutsBetweenDates(
                            startDate, endDate));
    // Combined below with the per-day map, so each new summary list rebuilds the output.
    Flowable<List<WeeklySummary>> weeklySummaryFlowable =
            weeklySummaryRepository.get(startDate, endDate);

    // Emit the combined workouts individually.
    //
    // GROUP BY: Now group by the scheduled date for the workout.
    //
    // SCAN: Now using scan, build up each day's display object with a CompletedWorkout and
    // ScheduledWorkout if present.
    Flowable<Map<DateTime, CalendarItem>> workoutsMappedToDatesFlowable =
            Flowable
            .combineLatest(
                    scheduledFlowable,
                    completedFlowable,
                    (scheduledList, completedList) -> {
                      // Every emission from either source rebuilds the full list of both kinds.
                      // The whole day map is then recomputed from scratch rather than patched.
                      List<Workout> workouts = new ArrayList<>();
                      workouts.addAll(scheduledList);
                      workouts.addAll(completedList);
                      return workouts;
                    }
            )
            .concatMap(
                    list -> Flowable
                            .fromIterable(
                                    list)
                            .groupBy(workout -> workout.dateScheduled())
                            .flatMap(dayGroup -> dayGroup.toList().toFlowable())
                            .scan(
                                    getBaseData(startDate, endDate),
                                    (Map<DateTime, CalendarItem> map, List<Workout> dayWorkouts) -> {

                                      // Each scan step receives all workouts that share one
                                      // scheduled date and folds them into a single WorkoutDay.
                                      List<CompletedWorkout> completedWorkoutList = new ArrayList<>();
                                      ScheduledWorkout scheduledWorkout = null;

                                      // Taken from the first workout and set to the start of its
                                      // day. This matches the midnight keys made by getBaseData,
                                      // so the day replaces its empty placeholder.
                                      DateTime dateTime = null;
                                      for (Workout workout : dayWorkouts) {
                                        if(dateTime == null){
                                          dateTime =
                                                  DateUtil.parseDateTimeStartOfDay(
                                                          workout.dateScheduled());
                                        }

                                        if (workout instanceof CompletedWorkout) {
                                          completedWorkoutList.add((CompletedWorkout) workout);
                                        } else {
                                          // If several scheduled workouts share a date, the last
                                          // one in the group is kept.
                                          scheduledWorkout = (ScheduledWorkout) workout;
                                        }
                                      }

                                      if (dateTime != null) {
                                        WorkoutDay workoutDay = new WorkoutDay(
                                                completedWorkoutList,
                                                scheduledWorkout,
                                                DateUtil.getFormattedDateString(dateTime),
                                                dateTime);

                                        // Replacing an existing key keeps its position in the
                                        // LinkedHashMap, so days stay in date order. A date
                                        // outside the window's keys is added at the end instead.
                                        map.put(dateTime, workoutDay);
                                      }

                                      // The seed map is built fresh for each merged list. scan
                                      // emits that seed even when the list is empty, so
                                      // lastOrError still yields the full empty calendar.
                                      return map;
                                    }
                            )
                            .lastOrError()
                            .toFlowable()
            );

    // Weekly summaries are keyed one millisecond after their day so they follow it in the map.
    compositeDisposable.add(

        Flowable
            .combineLatest(
                workoutsMappedToDatesFlowable,
                weeklySummaryFlowable,
                (map, list) -> {
                  // A summary for a Sunday lands on that Sunday's placeholder key and replaces it.
                  // Any other date adds a new entry after the existing ones.
                  for (WeeklySummary summary : list) {
                    DateTime dateTime =
                        summary.getDateTimeForAdapter().plusMillis(1);
                    map.put(dateTime, summary);
                  }

                  return map;
                })
            .map(
                map ->
                    new ArrayList(map.values())
            )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(
                list -> subject.onNext(list),
                throwable ->
                    Log.e("CalendarEngine", "ConcatMap Failed", throwable)
            )
    );
  }

  /**
   * Returns one empty WorkoutDay per date in order, with a "Weekly Totals: -" placeholder inserted
   * after each Sunday. For example, Sunday 2 March at midnight is followed by a key at
   * 00:00:00.001.
   */
  private Map<DateTime, CalendarItem> getBaseData(DateTime startDate, DateTime endDate) {
    Map<DateTime, CalendarItem> outputMap = new LinkedHashMap<>();

    DateTime current = new DateTime(startDate);
    DateTime end = new DateTime(endDate);

    // The end is inclusive. Because the end may carry a time later than midnight, the last day's
    // midnight still passes this test.
    while (!current.isAfter(end)) {

      WorkoutDay workoutDay = new WorkoutDay(
              Collections.emptyList(),
              null,
              current.toString(App.dateTimeFormatter),
              current);

      outputMap.put(current, workoutDay);

      // The placeholder key is one millisecond after the Sunday, so it sorts right after that day
      // and before Monday.
      if (current.getDayOfWeek() == DateTimeConstants.SUNDAY) {

        WeeklySummary weeklyPlaceholder = new WeeklySummary("Weekly Totals: -", current.plusMillis(1));

        outputMap.put(current.plusMillis(1), weeklyPlaceholder);
      }

      current = current.plusDays(1);
    }

    return outputMap;
  }

  @SuppressWarnings("WeakerAccess")
  public void stop(){
    // Subscribers to the feed stay attached to the subject but receive no further lists until a
    // slide subscribes again.
    compositeDisposable.clear();
  }

}
