/*
 * Refreshes the list of pending requests from the newer API and stores its messages array in the
 * shared RequestsRepository. execute sends the request at once and returns nothing.
 * executeWithObservable sends it lazily and reports through an Observable whether a messages array
 * was stored. Both run the call on the io scheduler and handle the reply on the main thread, and
 * both require a success status with a response object before parsing.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.SafeJsonObject;
import com.google.gson.JsonObject;

import org.json.JSONException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.AsyncSubject;

public class FetchRequests {
    private static final String TAG = FetchRequests.class.getSimpleName();

    /**
     * This is the shared instance from RequestsRepository.getInstance, so every FetchRequests
     * writes into the same store.
     */
    private RequestsRepository requestsRepository;


    public FetchRequests() {

        requestsRepository = RequestsRepository.getInstance();
    }

    /**
     * The request is sent as soon as this is called, with no way for the caller to learn the
     * outcome: failed replies are ignored and transport errors are only printed.
     */
    public void execute() {

        RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class).getRequests()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<retrofit2.Response<JsonObject>>() {
                    @Override
                    public void call(retrofit2.Response<JsonObject> resp) {

                        // On an HTTP failure the method returns without touching the repository,
                        // so earlier stored requests stay in place.
                        if (!resp.isSuccessful()) {
                            return;
                        }

                        SafeJsonObject jsonObject = new SafeJsonObject(resp.body());
                        String status = jsonObject.getString("status");
                        // The repository is written only when status is exactly success and a
                        // response object is present.
                        SafeJsonObject responseObject = jsonObject.getSafeJsonObject
                                ("response");
                        //success
                        if (status.equals("success") && responseObject != null) {
                            String jsonString = responseObject.toString();
                            try {
                                org.json.JSONObject jsonData = new org.json.JSONObject
                                        (jsonString);
                                // Only the messages array is stored, as JSON text; the other
                                // fields of the response object are dropped.
                                requestsRepository.put(
                                        jsonData.optJSONArray("messages")
                                                .toString());
                            } catch (JSONException je) {
                                je.printStackTrace();
                                com.melvato.movecoachlib.util.Log.e(TAG,
                                        "Unable to parse from gson->JSON for Requests");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    // Transport errors are printed and otherwise dropped, since there is no
                    // subscriber to tell.
                    @Override
                    public void call(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * The Observable emits true only when a messages array was parsed and stored. It emits false
     * for an HTTP failure, a non-success status or a missing array, and errors only on a parse or
     * transport failure. The request is sent on subscription, once for each subscriber.
     */
    public Observable<Boolean> executeWithObservable() {

        return Observable.defer(new Func0<Observable<Boolean>>() {

            @Override
            public Observable<Boolean> call() {

                // The AsyncSubject delivers its one Boolean after onCompleted and replays it to
                // late subscribers.
                final AsyncSubject<Boolean> async = AsyncSubject.create();

                RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class).getRequests()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<retrofit2.Response<JsonObject>>() {

                            @Override
                            public void call(retrofit2.Response<JsonObject> resp) {

                                // An HTTP failure counts as a normal false result rather than an
                                // error, so subscribers need no error handler for it.
                                if (!resp.isSuccessful()) {
                                    async.onNext(false);
                                    async.onCompleted();
                                    return;
                                }

                                SafeJsonObject jsonObject = new SafeJsonObject(resp.body());
                                String status = jsonObject.getString("status");
                                SafeJsonObject responseObject = jsonObject.getSafeJsonObject
                                        ("response");
                                //success
                                if (status.equals("success") && responseObject != null) {
                                    String jsonString = responseObject.toString();
                                    try {
                                        org.json.JSONObject jsonData = new org.json
                                                .JSONObject
                                                (jsonString);
                                        org.json.JSONArray messages = jsonData.optJSONArray("messages");
                                        // A missing messages array is reported as false and leaves
                                        // the repository unchanged.
                                        if (messages == null) {
                                            async.onNext(false);
                                            async.onCompleted();
                                            return;
                                        }
                                        requestsRepository.put(
                                                messages
                                                        .toString());
                                        // True is emitted only after the repository write has
                                        // returned, so subscribers can read the new data at once.
                                        async.onNext(true);
                                        async.onCompleted();
                                    } catch (JSONException je) {
                                        je.printStackTrace();
                                        com.melvato.movecoachlib.util.Log.e(TAG,
                                                "Unable to parse from gson->JSON for Requests");
                                        // A JSONException here is the only server-data problem
                                        // reported through onError instead of as false.
                                        async.onError(je);
                                    }
                                } else {
                                    // A non-success status or a missing response object gives
                                    // false.
                                    async.onNext(false);
                                    async.onCompleted();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                e.printStackTrace();
                                // Transport errors are printed and passed on to subscribers
                                // unchanged.
                                async.onError(e);
                            }
                        });
                return async;
            }
        });
    }
}
