/*
 * Marks a message as acknowledged on the server, either by numeric id or by message type, and
 * returns an Observable that emits true and completes, or fails with the request error. Both
 * overloads use the old-API Retrofit instance and an AsyncSubject that turns the call's callbacks
 * into the returned stream. Each overload builds its request only when it is subscribed.
 */
package com.melvato.movecoachlib.repository;

import android.support.annotation.StringDef;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class AcknowledgeMessage {
    private static final String TAG = AcknowledgeMessage.class.getSimpleName();

    public static final String GOAL = "goal";
    public static final String MILESTONE = "milestone";

    /**
     * Limits String parameters marked with this annotation to GOAL or MILESTONE. Lint checks this
     * at build time only, because SOURCE retention drops the annotation from the class file, so at
     * runtime any String is accepted.
     */
    @StringDef({GOAL, MILESTONE})
    @Retention(RetentionPolicy.SOURCE)
    @interface messageType{}

    public AcknowledgeMessage() {
    }

    /**
     * Acknowledges one message by id, and each subscription sends a new request.
     */
    public Observable<Boolean> execute(final long messageId) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                // The subject caches the outcome, so a reply that comes before the caller
                // subscribes is not lost.
                final AsyncSubject<Boolean> async = AsyncSubject.create();
                Action1<Void> onSuccess = new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        async.onNext(true);
                        async.onCompleted();
                    }
                };

                Action1<Throwable> onError = new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        async.onError(throwable);
                    }
                };
                RuncoachApiV2 api = RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class);
                api.acknowledgeMessage(messageId).subscribe(onSuccess, onError);
                return async;
            }
        });
    }

    /**
     * Acknowledges by category instead of id, and the type string is sent as given, for example
     * "goal".
     */
    public Observable<Boolean> execute(final @messageType String messageType) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                final AsyncSubject<Boolean> async = AsyncSubject.create();
                Action1<Void> onSuccess = new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        async.onNext(true);
                        async.onCompleted();
                    }
                };
                
                Action1<Throwable> onError = new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        async.onError(throwable);
                    }
                };
                RuncoachApiV2 api = RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class);
                api.acknowledgeMessage(messageType).subscribe(onSuccess, onError);
                return async;
            }
        });
    }
}
