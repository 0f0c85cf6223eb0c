/*
 * Fetches the invite email validation data from the newer API and emits it once through a deferred
 * Observable, so the request is sent fresh for each subscription. Retrofit has already decoded the
 * body into a Response wrapper, and its success flag decides between emitting the wrapped
 * InviteEmailValidation and failing with the generic Error message.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.dto.Response;
import com.melvato.movecoachlib.model.InviteEmailValidation;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class FetchInviteEmailValidations {
    private static final String TAG = "FetchInviteEmailValidations";

    public FetchInviteEmailValidations() {

    }

    public Observable<InviteEmailValidation> execute() {
        return Observable.defer(new Func0<Observable<InviteEmailValidation>>() {

                    @Override
                    public Observable<InviteEmailValidation> call() {
                        // The AsyncSubject releases the payload only after onCompleted and replays
                        // the outcome to subscribers that arrive late.
                        final AsyncSubject async = AsyncSubject.create();

                        RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class).getEmailValidations().subscribe(new Action1 <Response<InviteEmailValidation>>() {
                                @Override
                                public void call(Response < InviteEmailValidation > res) {
                                    // A false success flag fails the call even if the wrapper also
                                    // holds a payload.
                                    if (!res.success) {
                                        async.onError(new Throwable("Error"));
                                    } else {
                                        async.onNext(res.response);
                                        async.onCompleted();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    // Network and decoding failures reach subscribers unchanged.
                                    async.onError(e);
                                }
                            });
                        return async;
                    }
                }
        );
    }
}
