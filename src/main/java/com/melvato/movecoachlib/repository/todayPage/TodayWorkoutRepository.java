/*
 * Produces today's workouts as a one-shot Observable. When online it asks
 * FetchWorkoutsBetweenDates for a one-day range, today to today, and picks today's entry from the
 * returned map. On a fetch error, or when offline, it builds the list from the local scheduled and
 * completed workout repositories. The connectivity check sits inside defer, so it is repeated for
 * every subscription.
 */
package com.melvato.movecoachlib.repository.todayPage;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.model.CompletedWorkout;
import com.melvato.movecoachlib.model.ScheduledWorkout;
import com.melvato.movecoachlib.model.Workout;
import com.melvato.movecoachlib.repository.CompletedWorkoutRepository;
import com.melvato.movecoachlib.repository.FetchWorkoutsBetweenDates;
import com.melvato.movecoachlib.repository.ScheduledWorkoutRepository;
import com.melvato.movecoachlib.util.NetworkManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import rx.Observable;
import rx.subjects.AsyncSubject;

public class TodayWorkoutRepository {

    private String TAG = TodayWorkoutRepository.class.getSimpleName();
    private FetchWorkoutsBetweenDates fetchWorkoutsBetweenDates = new FetchWorkoutsBetweenDates();
    private CompletedWorkoutRepository completedWorkoutRepository = new CompletedWorkoutRepository();
    private ScheduledWorkoutRepository scheduledWorkoutRepository = new ScheduledWorkoutRepository();

    public Observable<ArrayList<Workout>> getTodayWorkoutData() {
        return Observable.defer(() -> {
            // The callback may fire after defer returns, so an AsyncSubject holds the single
            // result and hands it to the subscriber once completed.
            final AsyncSubject<ArrayList<Workout>> subject = AsyncSubject.create();

            if (NetworkManager.getInstance(App.getContext()).isNetworkAvailable()) {
                fetchWorkoutsBetweenDates.execute(App.dateToday(), App.dateToday(), new FetchWorkoutsBetweenDates.Callback() {
                    @Override
                    public void onSuccess(LinkedHashMap<String, ArrayList<Workout>> workouts) {
                        // The map is keyed by day string; if App.today() has no entry, get returns
                        // null and null is emitted.
                        subject.onNext(workouts.get(App.today()));
                        subject.onCompleted();
                    }

                    @Override
                    public void onError(FetchWorkoutsBetweenDates.Error error) {
                        // A failed fetch is not reported as an error; subscribers receive the
                        // locally stored workouts instead.
                        subject.onNext(getFromCache());
                        subject.onCompleted();
                    }
                });
            } else {
                subject.onNext(getFromCache());
                subject.onCompleted();
            }
            return subject;
        });
    }

    final ArrayList<Workout> getFromCache() {
        ArrayList<CompletedWorkout> completedWorkout = completedWorkoutRepository
                .getAllCompletedWorkoutsBetweenDates(App.dateToday(), App.dateToday());

        ArrayList<ScheduledWorkout> scheduledWorkout = scheduledWorkoutRepository
                .getAllScheduledWorkoutsBetweenDates(App.dateToday(), App.dateToday());

        ArrayList<Workout> workouts = new ArrayList<>();

        // Scheduled workouts come first, then completed ones, with no merging of entries between
        // the two lists.
        workouts.addAll(scheduledWorkout);
        workouts.addAll(completedWorkout);

        return workouts;
    }
}
