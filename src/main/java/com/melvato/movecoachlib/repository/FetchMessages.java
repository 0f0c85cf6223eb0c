/*
 * Fetches the user's messages from the older API and emits the decoded MessagesResponse once per
 * subscription. Observable.defer creates a new AsyncSubject and request for each subscriber. A
 * successful reply records a fetch timestamp in shared preferences before the payload is emitted,
 * and any failed reply ends in the generic Error message.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.dto.LegacyResponse;
import com.melvato.movecoachlib.model.MessagesResponse;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class FetchMessages {
    private static final String TAG = "FetchMessages";

    public FetchMessages() {

    }

    public Observable<MessagesResponse> execute() {
        return Observable.defer(new Func0<Observable<MessagesResponse>>() {

                    @Override
                    public Observable<MessagesResponse> call() {
                        // The AsyncSubject delivers only the last value and only after completion,
                        // replaying it to late subscribers.
                        final AsyncSubject async = AsyncSubject.create();

                        RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class).getMessages().subscribe(new Action1 <LegacyResponse<MessagesResponse>>() {
                                @Override
                                public void call(LegacyResponse < MessagesResponse > res) {
                                    // The LegacyResponse wrapper decides success here, so a failed
                                    // reply never updates the timestamp.
                                    if (!res.isSuccessful()) {
                                        async.onError(new Throwable("Error"));
                                    } else {
                                        // The time is kept in seconds: 9,999 ms becomes 9 after
                                        // integer division.
                                        SharedPrefs.setMessagesTimestamp(DateTime.now().getMillis() / 1000L);
                                        async.onNext(res.response);
                                        async.onCompleted();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable e) {
                                    // Transport failures reach subscribers unchanged.
                                    async.onError(e);
                                }
                            });
                        return async;
                    }
                }
        );
    }
}
