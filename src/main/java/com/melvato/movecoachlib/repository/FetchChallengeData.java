/*
 * Loads the challenge list data from the new API and emits the typed ChallengeData payload once.
 * Each subscription sends a new request. The response DTO is already deserialized, so no manual
 * JSON handling happens here. A server refusal or a missing payload becomes an error, and so does
 * any thrown failure.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.dto.Response;
import com.melvato.movecoachlib.model.ChallengeData;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class FetchChallengeData {

    private static final String TAG = FetchChallengeData.class.getSimpleName();

    public FetchChallengeData() {
    }

    public Observable<ChallengeData> execute() {
        return Observable.defer(new Func0<Observable<ChallengeData>>() {
            @Override
            public Observable<ChallengeData> call() {
                final AsyncSubject<ChallengeData> async = AsyncSubject.create();

                RuncoachApiV2 api = RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class);

                api.getChallenges().subscribe(new Action1<Response<ChallengeData>>() {
                    @Override
                    public void call(Response<ChallengeData> response) {
                        // Both conditions must hold. A success flag with a null payload still
                        // fails with "Success == false", so subscribers never receive null.
                        if (response.success && response.response != null) {
                            async.onNext(response.response);
                            async.onCompleted();
                        } else {
                            async.onError(new Throwable("Success == false"));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Transport and deserialization failures are forwarded unchanged, which
                        // keeps their original type and message.
                        async.onError(throwable);
                    }
                });

                return async;
            }
        });
    }

}
