/*
 * Asks the new API to delete a workout photo by id and reports the outcome as a single Boolean
 * from a cold Observable. Each subscription sends a fresh request. Server answers become true or
 * false, and only a thrown failure from the call becomes an error.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.google.gson.JsonObject;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class DeleteWorkoutPhoto {

    private static final String TAG = DeleteWorkoutPhoto.class.getSimpleName();

    public Observable<Boolean> execute(final String photoId) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {

                final AsyncSubject<Boolean> async = AsyncSubject.create();

                RuncoachApiV2 api = RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class);

                api.deleteWorkoutPicture(photoId).subscribe(new Action1<Response<JsonObject>>() {
                    @Override
                    public void call(Response<JsonObject> response) {
                        // The result is true only if all four checks pass in order: HTTP success,
                        // a non-null body, a "status" key, and a status equal to "success"
                        // ignoring case. For example "SUCCESS" gives true, while a missing status
                        // or an HTTP error gives false. The short-circuit order keeps body() from
                        // being read when an earlier check fails.
                        boolean success = response.isSuccessful() && response.body() != null && response.body().has("status") && response.body().getAsJsonPrimitive("status").getAsString().equalsIgnoreCase("success");
                        async.onNext(success);
                        async.onCompleted();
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
