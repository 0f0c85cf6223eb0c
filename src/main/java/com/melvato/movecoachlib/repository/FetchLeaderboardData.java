/*
 * Fetches leaderboard data through the older API's Retrofit instance and emits it as a
 * PPLeaderboardData. Observable.defer delays the request until subscription and repeats it for
 * each new subscriber. The callback checks the HTTP status, then the status field and response
 * object in the JSON body, and converts the payload into the org.json form the model constructor
 * needs. The outcome is pushed into an AsyncSubject, so callers receive exactly one value or one
 * error.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.model.PPLeaderboardData;
import com.melvato.movecoachlib.util.SafeJsonObject;
import com.google.gson.JsonObject;

import org.json.JSONException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class FetchLeaderboardData {
    private static final String TAG = FetchLeaderboardData.class.getSimpleName();

    public FetchLeaderboardData() {
    }

    public Observable<PPLeaderboardData> execute() {
        return Observable.defer(new Func0<Observable<PPLeaderboardData>>() {

                    @Override
                    public Observable<PPLeaderboardData> call() {
                        // AsyncSubject emits only after onCompleted and then replays the same
                        // value or error to any later subscriber.
                        final AsyncSubject async = AsyncSubject.create();

                        RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class).getLeaderboardData()
                                .subscribe(new Action1<retrofit2.Response<JsonObject>>() {
                                    @Override
                                    public void call(retrofit2.Response<JsonObject> resp) {
                                        // An HTTP-level failure stops here with the generic Error
                                        // message, before the body is read.
                                        if (!resp.isSuccessful()) {
                                            async.onError(new Throwable("Error"));
                                        } else {
                                            SafeJsonObject jsonObject = new SafeJsonObject(resp.body());
                                            String status = jsonObject.getString("status");
                                            // The response object may be absent; the check below
                                            // requires both it and a status of exactly success
                                            // before parsing.
                                            SafeJsonObject responseObject = jsonObject.getSafeJsonObject
                                                    ("response");
                                            //success
                                            if (status.equals("success") && responseObject != null) {
                                                String jsonString = responseObject.toString();
                                                try {
                                                    // The Gson tree is turned into text and parsed again
                                                    // with org.json because PPLeaderboardData is built
                                                    // from an org.json JSONObject; a parse failure there
                                                    // becomes General Error.
                                                    org.json.JSONObject jsonData = new org.json.JSONObject(jsonString);
                                                    PPLeaderboardData result = new PPLeaderboardData(jsonData);
                                                    async.onNext(result);
                                                    // Without onCompleted the AsyncSubject would hold
                                                    // the result and never deliver it.
                                                    async.onCompleted();
                                                } catch (JSONException je) {
                                                    je.printStackTrace();
                                                    com.melvato.movecoachlib.util.Log.e(TAG,
                                                            "Unable to parse from gson->JSON for " +
                                                                    "full user stats");
                                                    async.onError(new Throwable("General Error"));
                                                }
                                            } else {
                                                // Only the token error code is singled out as Bad
                                                // Token; any other failed status is reported as No
                                                // Internet, whatever the real cause.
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
                                        // Transport errors are forwarded as they are, so callers
                                        // can tell them apart from the fixed messages above.
                                        async.onError(e);
                                    }
                                });
                        return async;
                    }
                }
        );
    }
}
