/*
 * Sends a request to decline a new fitness level and turns the server's legacy response into a
 * cold Observable that emits the returned JSON once and then completes. Each subscription runs the
 * deferred block again, so every subscriber gets its own request and its own result subject. The
 * server call goes through the old API Retrofit instance, and the two handlers below are shared by
 * both request variants.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.dto.LegacyResponse;
import com.google.gson.JsonObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class DeclineFitnessLevel {

    private static final String TAG = DeclineFitnessLevel.class.getSimpleName();

    public Observable<JsonObject> execute(final String vo2Id) {
        return Observable.defer(new Func0<Observable<JsonObject>>() {
            @Override
            public Observable<JsonObject> call() {

                // An AsyncSubject keeps the last value and the completion and replays them to late
                // subscribers, so a request that finishes before the caller subscribes still
                // delivers its result.
                final AsyncSubject<JsonObject> async = AsyncSubject.create();

                Action1<LegacyResponse<JsonObject>> onSuccess = new Action1<LegacyResponse<JsonObject>>() {
                    @Override
                    public void call(LegacyResponse<JsonObject> response) {
                        // A response that is not successful ends the stream with a generic "Error"
                        // throwable and emits no value.
                        if (!response.isSuccessful()) {
                            async.onError(new Throwable("Error"));
                            return;
                        }

                        async.onNext(response.response);
                        async.onCompleted();
                    }
                };

                Action1<Throwable> onFailure = new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        async.onError(throwable);
                    }
                };

                RuncoachApiV2 api = RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class);
                // A null vo2Id selects the no-argument endpoint overload, and a non-null id is
                // passed to the server.
                if (vo2Id != null) {
                    api.declineNewFitnessLevel(vo2Id).subscribe(onSuccess, onFailure);
                } else {
                    api.declineNewFitnessLevel().subscribe(onSuccess, onFailure);
                }

                return async;
            }
        });
    }

}
