/*
 * Fetches the company leaderboard from the old API and emits it once as a PPCompanyLeaderboardData
 * model. The handler first checks HTTP success, then the "status" and "response" fields of the
 * body. It turns the Gson "response" object into an org.json object for the model constructor.
 * Failures become throwables with fixed messages, from "Error" for HTTP failure to "General
 * Error", "Bad Token" or "No Internet". Each subscription sends a new request, and the
 * AsyncSubject replays the outcome to subscribers who attach late.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.model.PPCompanyLeaderboardData;
import com.melvato.movecoachlib.util.Log;
import com.melvato.movecoachlib.util.SafeJsonObject;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class FetchCompanyLeaderboardData {

    private static final String TAG = FetchCompanyLeaderboardData.class.getSimpleName();

    public Observable<PPCompanyLeaderboardData> execute() {
        return Observable.defer(new Func0<Observable<PPCompanyLeaderboardData>>() {
            @Override
            public Observable<PPCompanyLeaderboardData> call() {
                final AsyncSubject<PPCompanyLeaderboardData> async = AsyncSubject.create();

                RuncoachApiV2 api = RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class);

                api.getCompanyLeaderboardData().subscribe(new Action1<Response<JsonObject>>() {
                    @Override
                    public void call(Response<JsonObject> response) {
                        // An HTTP-level failure stops here with "Error", before the body is read.
                        if (!response.isSuccessful()) {
                            async.onError(new Throwable("Error"));
                            return;
                        }

                        JsonObject json = response.body();
                        SafeJsonObject safe = new SafeJsonObject(json);
                        String status = safe.getString("status");
                        SafeJsonObject responseBody = safe.getSafeJsonObject("response");
                        // The model is built only when status is "success" and a "response" object
                        // is present. Every other case goes to the code check below.
                        if (status.equals("success") && responseBody != null) {
                            String responseBodyString = responseBody.toString();

                            try {
                                // This string round trip is needed because the model takes an
                                // org.json JSONObject, not the Gson tree. A parse failure is
                                // logged and reported as "General Error".
                                JSONObject jsonObject = new JSONObject(responseBodyString);
                                PPCompanyLeaderboardData leaderboardData = new PPCompanyLeaderboardData(jsonObject);
                                async.onNext(leaderboardData);
                                async.onCompleted();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e(TAG, "Unable to parse from gson->JSON for company leaderboard data");
                                async.onError(new Throwable("General Error"));
                            }

                        } else {
                            // A code equal to the token-error constant gives "Bad Token". Every
                            // other non-success case, whatever its code, is reported as "No
                            // Internet".
                            if (safe.getInt("code") == RuncoachAPI.API_CODE_TOKEN_ERROR) {
                                Log.e(TAG, "Expired or invalid token");
                                async.onError(new Throwable("Bad Token"));
                            } else {
                                async.onError(new Throwable("No Internet"));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Exceptions thrown by the request itself are passed on without changes.
                        async.onError(throwable);
                    }
                });

                return async;
            }
        });
    }

}
