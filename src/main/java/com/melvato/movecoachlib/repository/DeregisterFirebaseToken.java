/*
 * Removes this device's push-notification registration from the server and reports completion as a
 * single true value. Each subscription sends a new request. The request is built from the token
 * stored in SharedPrefs and the app package name, runs on the io scheduler, and its results are
 * delivered on the main thread, so the subject also emits there.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.Log;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.AsyncSubject;

public class DeregisterFirebaseToken {

    private static final String TAG = DeregisterFirebaseToken.class.getSimpleName();

    public DeregisterFirebaseToken() {
    }

    public Observable<Boolean> execute() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                final AsyncSubject<Boolean> async = AsyncSubject.create();

                RuncoachApiV2 api = RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class);

                Log.i(TAG, "deregistering firebase token..");
                // The token passed here is the last one saved in SharedPrefs, not a freshly
                // fetched one. The package name identifies which app's registration is removed.
                // Because of subscribeOn and observeOn below, the network work runs on io threads
                // while both callbacks run on the main thread.
                api.deregisterForPushNotifications(SharedPrefs.getLastUsedFirebaseToken(),
                        App.getContext().getPackageName())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void response) {
                                // Any response delivered to onNext counts as success, since the
                                // Void value carries nothing to inspect.
                                async.onNext(true);
                                async.onCompleted();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The stack trace is printed before the same throwable is passed
                                // on unchanged to subscribers.
                                throwable.printStackTrace();
                                async.onError(throwable);
                            }
                        });

                return async;
            }
        });
    }
}
