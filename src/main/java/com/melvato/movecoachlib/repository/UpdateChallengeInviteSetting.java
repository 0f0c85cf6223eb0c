/*
 * Sets whether a challenge allows invites through the new API and exposes the call as a deferred
 * Observable<Boolean>. The request goes out on each subscription, and its result is relayed
 * through an AsyncSubject. Any response emits true; a failure arrives only through onError, so
 * subscribers never receive false.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class UpdateChallengeInviteSetting {
    private static final String TAG = UpdateChallengeInviteSetting.class.getSimpleName();

    /**
     * Run Command update the allowInvite privilege for the challenge.
     *
     * @param challengeId ID of the challenge.
     * @param allowInvites Whether invites are allowed.
     */
    public Observable<Boolean> execute(final String challengeId, final boolean allowInvites) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                RuncoachApiV2 retrofit = RuncoachRestAdapter.getInstance()
                        .getNewApiRetrofit()
                        .create(RuncoachApiV2.class);
                final AsyncSubject<Boolean> async = AsyncSubject.create();

                // The API takes the flag as 1 for allowed and 0 for not allowed.
                retrofit.updateChallengeInviteSetting(challengeId, allowInvites ? 1 : 0)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void i) {
                                // The Void item carries no data; its arrival alone counts as
                                // success.
                                async.onNext(true);
                                async.onCompleted();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                async.onError(throwable);
                            }
                        });

                // The AsyncSubject keeps the value and completion until the subscriber attaches.
                return async;
            }
        });
    }
}
