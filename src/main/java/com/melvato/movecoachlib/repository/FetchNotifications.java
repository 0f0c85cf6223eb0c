/*
 * Fetches the user's notifications from the newer API, caches the raw payload locally and emits it
 * as NotificationData. The request runs on the io scheduler and its result is handled on the main
 * thread, inside Observable.defer, so each subscription triggers a fresh call. A successful reply
 * is stored in the notifications repository and stamped with a fetch time before being emitted
 * through an AsyncSubject. Failed replies become errors, and an HTTP failure carries the server's
 * error body text.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.NotificationData;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.SafeJsonObject;
import com.google.gson.JsonObject;

import org.joda.time.DateTime;
import org.json.JSONException;

import java.io.IOException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.AsyncSubject;

public class FetchNotifications {
    private static final String TAG = FetchNotifications.class.getSimpleName();

    /**
     * This store receives the JSON text of each successfully parsed notification payload.
     */
    private NotificationsRepository notificationsRepository;


    public FetchNotifications() {

        notificationsRepository = new NotificationsRepository();
    }

    public Observable<NotificationData> execute(String challengeId) {

        return Observable.defer(new Func0<Observable<NotificationData>>() {

                    @Override
                    public Observable<NotificationData> call() {

                        final AsyncSubject async = AsyncSubject.create();

                        // subscribeOn moves the request to the io scheduler and observeOn runs the
                        // callback below on the main thread, so the repository write and timestamp
                        // update happen there.
                        RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class).getNotifications()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<retrofit2.Response<JsonObject>>() {
                                    @Override
                                    public void call(retrofit2.Response<JsonObject> resp) {

                                        if (!resp.isSuccessful()) {
                                            String errorMessage;
                                            try {
                                                // The server's error body becomes the error message;
                                                // if reading it throws IOException, the HTTP status
                                                // message is used instead.
                                                errorMessage = resp.errorBody().string();
                                            } catch (IOException ioe) {
                                                errorMessage = resp.message();
                                            }
                                            async.onError(new Throwable(errorMessage));
                                            // Returning early keeps the JSON parsing below from
                                            // running on a failed response.
                                            return;
                                        }

                                        SafeJsonObject jsonObject = new SafeJsonObject(resp.body());
                                        String status = jsonObject.getString("status");
                                        // Parsing proceeds only when status is exactly success and
                                        // a response object exists; otherwise the code check below
                                        // picks the error message.
                                        SafeJsonObject responseObject = jsonObject.getSafeJsonObject
                                                ("response");
                                        //success
                                        if (status.equals("success") && responseObject != null) {
                                            String jsonString = responseObject.toString();
                                            try {
                                                // The wrapper's text is parsed again with org.json
                                                // because NotificationData and the repository work
                                                // with an org.json object; a JSONException leads to
                                                // General Error and nothing is stored.
                                                org.json.JSONObject jsonData = new org.json.JSONObject(jsonString);
                                                NotificationData result = new NotificationData(jsonData);
                                                // The parsed object is stored as its JSON text, so
                                                // the cache holds the same payload the emitted
                                                // NotificationData was built from.
                                                notificationsRepository.put(jsonData.toString());
                                                // Unlike the other timestamps, this one is saved as
                                                // a string: a clock reading of 7,400 ms is stored as
                                                // 7 after integer division and string concatenation.
                                                SharedPrefs.setNotificationTimestamp
                                                        (DateTime.now().getMillis() / 1000L + "");
                                                async.onNext(result);
                                                async.onCompleted();
                                            } catch (JSONException je) {
                                                je.printStackTrace();
                                                com.melvato.movecoachlib.util.Log.e(TAG,
                                                        "Unable to parse from gson->JSON for " +
                                                                "notification data");
                                                async.onError(new Throwable("General Error"));
                                            }
                                        } else {
                                            // A token error code gives Bad Token; every other
                                            // failed status is reported as No Internet.
                                            if (jsonObject.getInt("code") == RuncoachAPI.API_CODE_TOKEN_ERROR) {
                                                com.melvato.movecoachlib.util.Log.e(TAG,
                                                        "Expired or invalid token");
                                                async.onError(new Throwable("Bad Token"));
                                            } else {
                                                async.onError(new Throwable("No Internet"));
                                            }
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable e) {
                                        // Transport failures, including those on the io scheduler,
                                        // reach subscribers unchanged.
                                        async.onError(e);
                                    }
                                });
                        return async;
                    }
                }
        );
    }
}
