/*
 * Posts the pending Firebase token to the API for push notifications and, on success, records it
 * as the token in use. The token travels through SharedPrefs: PPFirebaseMessagingService stores it
 * as unregistered, and registerToken sends it with the app package name. A successful response
 * moves it to the last-used slot and clears the unregistered one.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.dto.Response;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.Log;
import com.google.gson.JsonObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.AsyncSubject;

public class RegisterFirebaseToken {

    private static final String TAG = RegisterFirebaseToken.class.getSimpleName();

    public Observable<Boolean> registerToken() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                final AsyncSubject<Boolean> async = AsyncSubject.create();
                final RuncoachApiV2 apiService = RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class);
                JsonObject body = new JsonObject();
                // Read at subscription time because of defer, so the token sent is the latest one
                // saved before subscribing.
                body.addProperty("deviceToken", SharedPrefs.getUnregisteredFirebaseToken());
                body.addProperty("packageName", App.getContext().getPackageName());
                Log.i(TAG, "posting firebase token..");

                apiService.registerForPushNotifications(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Response<JsonObject>>() {
                            @Override
                            public void call(Response<JsonObject> response) {
                                Log.i(TAG, "Checking response..");
                                Log.i(TAG, "success = " + response.isSuccessful());
                                // Only a success promotes the token. After a failure it stays
                                // unregistered, so a later call can send it again, and the
                                // last-used value is left as it was.
                                if (response.isSuccessful()) {
                                    SharedPrefs.setLastUsedFirebaseToken(SharedPrefs.getUnregisteredFirebaseToken());
                                    SharedPrefs.setUnregisteredFirebaseToken(null);
                                }
                                // The flag is emitted on the main thread in both cases. Errors
                                // raised by the call go through the error callback instead, which
                                // prints the trace and forwards the throwable.
                                async.onNext(response.isSuccessful());
                                async.onCompleted();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                async.onError(throwable);
                            }
                        });
                return async;
            }
        });
    }
}
