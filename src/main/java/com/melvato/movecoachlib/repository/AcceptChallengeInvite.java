/*
 * Joins a challenge on the server and returns the outcome as an Observable that emits true and
 * completes, or fails with the request's error. The request is built per subscription, and an
 * AsyncSubject carries the API call's callbacks into the returned stream.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class AcceptChallengeInvite {
    private static final String TAG = AcceptChallengeInvite.class.getSimpleName();
    
    public AcceptChallengeInvite() {
        
    }
    
    /**
     * Nothing is sent until the result is subscribed, and each subscription sends its own join
     * request.
     */
    public Observable<Boolean> execute(final String challengeId) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // The subject keeps its final value or error, so a reply that arrives before the
                // caller subscribes to it is still delivered.
                final AsyncSubject<Boolean> async = AsyncSubject.create();
                RuncoachApiV2 api = RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class);
                api.joinChallenge(challengeId).subscribe(new Action1<Void>() {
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
