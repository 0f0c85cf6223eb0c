/*
 * Sends the quit request for one challenge id and turns the call's emitted item into a single
 * true.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class QuitChallenge {

    private static final String TAG = "QuitChallenge";

    public Observable<Boolean> execute(final String challengeId) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                final AsyncSubject<Boolean> async = AsyncSubject.create();

                RuncoachApiV2 apiService = RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class);
                // The call yields Void, so there is no body to inspect: any emitted item counts as
                // success and becomes true, and a failure is passed on as an error. Because of
                // defer, each subscription makes a fresh request.
                apiService.quitChallenge(challengeId).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        async.onNext(true);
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
