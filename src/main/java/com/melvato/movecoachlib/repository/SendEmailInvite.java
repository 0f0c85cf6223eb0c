/*
 * Sends an email invite for a challenge through the new API and reports the outcome as one
 * BooleanResultWithError on an RxJava 1 Observable. defer delays the request until subscription,
 * and each subscription sends it again. The Retrofit result is relayed into an AsyncSubject, which
 * hands the subscriber its one final value or the error.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.BooleanResultWithError;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.google.gson.JsonObject;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

/**
 * Convenience object to send the email invite.
 */
public class SendEmailInvite {
    private static final String TAG = SendEmailInvite.class.getSimpleName();

    /**
     * Run Command to invite the user using the new api.
     *
     * @return the result of the invite, with an error message when it failed
     */
    public Observable<BooleanResultWithError> execute(final String emailAddress, final String challengeId) {
        return Observable.defer(new Func0<Observable<BooleanResultWithError>>() {
            @Override
            public Observable<BooleanResultWithError> call() {
                final AsyncSubject<BooleanResultWithError> async = AsyncSubject.create();
                final BooleanResultWithError booleanResultWithError = new BooleanResultWithError();

                RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class)
                        .postEmailInvite(emailAddress, challengeId)
                        .subscribe(new Action1<Response<JsonObject>>() {
                            @Override
                            public void call(Response<JsonObject> i) {
                                // A non-2xx response becomes an error carrying only the text
                                // "Error"; the body is not read.
                                if(!i.isSuccessful()) {
                                    async.onError(new Throwable("Error"));
                                    return;
                                }
                                // A body of {"success":false,"error":"x"} gives result false with
                                // errorMessage "x", delivered through onNext, not onError;
                                // errorMessage stays unset on success.
                                booleanResultWithError.result = i.body().get("success").getAsBoolean();
                                if(!booleanResultWithError.result) {
                                    booleanResultWithError.errorMessage = i.body().get("error").getAsString();
                                }
                                async.onNext(booleanResultWithError);
                                async.onCompleted();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                async.onError(throwable);
                            }
                        });

                // An AsyncSubject keeps its last value and completion, so a result that arrives
                // before the subscriber attaches is still delivered.
                return async;
            }
        });
    }
}
