/*
 * Fetches subscription info through the new-API Retrofit instance and exposes it as a single-value
 * Observable. The request is deferred until subscription, and its result is relayed through an
 * AsyncSubject.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.dto.Response;
import com.melvato.movecoachlib.model.SubscriptionInfo;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class FetchSubscriptionInfo {
    private static final String TAG = FetchSubscriptionInfo.class.getSimpleName();

    public FetchSubscriptionInfo(){

    }

    public Observable<SubscriptionInfo> execute() {
        return Observable.defer(new Func0<Observable<SubscriptionInfo>>() {
            @Override
            public Observable<SubscriptionInfo> call() {
                final AsyncSubject<SubscriptionInfo> subject = AsyncSubject.create();
                // Unlike the other files here, the response type is the library's own dto wrapper
                // rather than Retrofit's, so no Gson-to-org.json conversion happens; the payload
                // arrives already typed in its response field.
                RuncoachApiV2 runcoachApiService = RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class);
                runcoachApiService.getSubscriptionInfo().subscribe(new Action1<Response<SubscriptionInfo>>() {
                    @Override
                    public void call(Response<SubscriptionInfo> subscriptionInfoResponse) {
                        // The wrapper's isSuccessful alone decides the branch; a failed one is
                        // reported as a bare "Error", with no token or connectivity distinction.
                        if (subscriptionInfoResponse.isSuccessful()) {
                            subject.onNext(subscriptionInfoResponse.response);
                            subject.onCompleted();
                        } else {
                            subject.onError(new Throwable("Error"));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Transport failures pass through unchanged.
                        subject.onError(throwable);
                    }
                });
                return subject;
            }
        });
    }
}
