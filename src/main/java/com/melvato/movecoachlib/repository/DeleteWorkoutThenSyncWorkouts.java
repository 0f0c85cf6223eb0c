/*
 * Deletes a workout through the old API and reports whether the server accepted it as a single
 * Boolean. After a successful delete it starts a sync of deleted workouts. The sync helper is
 * created once per instance and reused on every execute call. A server refusal is emitted as
 * false, and only a thrown failure is sent as an error.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.dto.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class DeleteWorkoutThenSyncWorkouts {

    private static final String TAG = DeleteWorkoutThenSyncWorkouts.class.getSimpleName();
    /**
     * Created in the constructor and reused for every delete made through this instance.
     */
    private SyncDeletedWorkouts syncDeletedWorkouts;

    public DeleteWorkoutThenSyncWorkouts() {
        this.syncDeletedWorkouts = new SyncDeletedWorkouts();
    }

    public Observable<Boolean> execute(final String workoutId) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {

                final AsyncSubject<Boolean> async = AsyncSubject.create();

                RuncoachApiV2 api = RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class);
                api.deleteWorkout(workoutId).subscribe(new Action1<Response<Void>>() {
                    @Override
                    public void call(Response<Void> response) {
                        // The success flag of the response DTO decides the outcome. False still
                        // completes the stream normally instead of failing it.
                        if (response.success) {
                            async.onNext(true);
                            async.onCompleted();
                            // This runs only after true has been emitted and the subject
                            // completed, so subscribers get the outcome before the sync starts. A
                            // refused delete never reaches it.
                            syncDeletedWorkouts.execute();
                        } else {
                            async.onNext(false);
                            async.onCompleted();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        async.onError(throwable);
                    }
                });

                return async;
            }
        });
    }

}
