/*
 * Declines a challenge invitation on the server and exposes the outcome as an Observable that
 * emits true and completes, or fails with the request error. A deferred factory builds the API
 * call afresh for each subscriber, and an AsyncSubject carries its callbacks into the returned
 * stream.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class DeclineChallengeInvite {
    private static final String TAG = DeclineChallengeInvite.class.getSimpleName();
    
    public DeclineChallengeInvite() {
    
    }
    
    public Observable<Boolean> execute(final String challengeId) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // The subject holds its last value and terminal event, so a reply that arrives
                // before anyone subscribes is still delivered.
                final AsyncSubject<Boolean> async = AsyncSubject.create();
                RuncoachApiV2 api = RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class);
                api.declineChallenge(challengeId).subscribe(new Action1<Void>() {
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
