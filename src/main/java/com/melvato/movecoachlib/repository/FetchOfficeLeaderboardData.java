/*
 * Fetches leaderboard data for one company through the older API's Retrofit instance and emits it
 * as a PPOfficeLeaderboardData. Observable.defer holds back the request until subscription, and
 * each subscriber triggers its own call and AsyncSubject. The callback rejects HTTP failures,
 * requires a success status with a response object, and converts the payload into the org.json
 * form that the model constructor needs. Every outcome is delivered as one value or one error
 * through the subject.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.model.PPOfficeLeaderboardData;
import com.melvato.movecoachlib.util.SafeJsonObject;
import com.google.gson.JsonObject;

import org.json.JSONException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class FetchOfficeLeaderboardData {
    private static final String TAG = FetchOfficeLeaderboardData.class.getSimpleName();

    public FetchOfficeLeaderboardData() {
    }

    /**
     * companyId is captured by the deferred function and sent unchanged with each request.
     */
    public Observable<PPOfficeLeaderboardData> execute(final String companyId) {
        return Observable.defer(
                new Func0<Observable<PPOfficeLeaderboardData>>() {

                    @Override
                    public Observable<PPOfficeLeaderboardData> call() {
                        // The AsyncSubject keeps the single outcome and replays it, so subscribers
                        // never miss a reply that arrives before they attach.
                        final AsyncSubject async = AsyncSubject.create();

                        RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class).getOfficeLeaderboardData(companyId)
                                .subscribe(new Action1<retrofit2.Response<JsonObject>>() {
                                    @Override
                                    public void call(retrofit2.Response<JsonObject> resp) {
                                        // A non-2xx status is reported as the generic Error
                                        // without inspecting the body.
                                        if (!resp.isSuccessful()) {
                                            async.onError(new Throwable("Error"));
                                        } else {
                                            SafeJsonObject jsonObject = new SafeJsonObject(resp.body());
                                            String status = jsonObject.getString("status");
                                            // Both a status of exactly success and a present
                                            // response object are required; otherwise the failure
                                            // branch below runs.
                                            SafeJsonObject responseObject = jsonObject.getSafeJsonObject
                                                    ("response");
                                            //success
                                            if (status.equals("success") && responseObject != null) {
                                                String jsonString = responseObject.toString();
                                                try {
                                                    // The payload is printed from the Gson tree and
                                                    // parsed with org.json because
                                                    // PPOfficeLeaderboardData takes an org.json
                                                    // JSONObject; a parse error becomes General Error.
                                                    org.json.JSONObject jsonData = new org.json.JSONObject(jsonString);
                                                    PPOfficeLeaderboardData result = new PPOfficeLeaderboardData(jsonData);
                                                    // The value reaches subscribers only after
                                                    // onCompleted on the next line.
                                                    async.onNext(result);
                                                    async.onCompleted();
                                                } catch (JSONException je) {
                                                    je.printStackTrace();
                                                    com.melvato.movecoachlib.util.Log.e(TAG,
                                                            "Unable to parse from gson->JSON for " +
                                                                    "office leaderboard data");
                                                    async.onError(new Throwable("General Error"));
                                                }
                                            } else {
                                                // The token error code maps to Bad Token; all other
                                                // failed statuses map to No Internet.
                                                if (jsonObject.getInt("code") == RuncoachAPI.API_CODE_TOKEN_ERROR) {
                                                    com.melvato.movecoachlib.util.Log.e(TAG,
                                                            "Expired or invalid token");
                                                    async.onError(new Throwable("Bad Token"));
                                                } else {
                                                    async.onError(new Throwable("No Internet"));
                                                }
                                            }
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable e) {
                                        // Transport errors are passed through as they are.
                                        async.onError(e);
                                    }
                                });
                        return async;
                    }
                }
        );
    }
}
