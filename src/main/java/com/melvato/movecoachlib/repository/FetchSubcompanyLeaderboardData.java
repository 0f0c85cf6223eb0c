/*
 * Fetches leaderboard data from an endpoint that takes no id and exposes it as a single-value
 * Observable of PPsubcompanyLeaderboardData. The request starts only when the deferred Observable
 * is subscribed. Its result flows through an AsyncSubject, so a subscriber gets the parsed
 * leaderboard followed by completion, or a single error. Parsing and error mapping match the
 * office leaderboard fetch, including the Gson-to-org.json conversion the model constructor needs.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.model.PPsubcompanyLeaderboardData;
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

public class FetchSubcompanyLeaderboardData {
    private static final String TAG = FetchSubcompanyLeaderboardData.class.getSimpleName();

    public Observable<PPsubcompanyLeaderboardData> execute() {
        return Observable.defer(new Func0<Observable<PPsubcompanyLeaderboardData>>() {
            @Override
            public Observable<PPsubcompanyLeaderboardData> call() {
                final AsyncSubject<PPsubcompanyLeaderboardData> subject = AsyncSubject.create();
                // A new proxy from the old-API Retrofit instance is created each time the deferred
                // block runs.
                RuncoachApiV2 runcoachApiService = RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class);
                runcoachApiService.getSubcompanyLeaderboardData().subscribe(new Action1<Response<JsonObject>>() {
                    @Override
                    public void call(Response<JsonObject> response) {
                        // Only a 2xx HTTP status lets the body be inspected; anything else becomes
                        // "Error".
                        if (response.isSuccessful()) {
                            JsonObject jsonObject = response.body();
                            SafeJsonObject responseObj = new SafeJsonObject(jsonObject);
                            String status = responseObj.getString("status");
                            SafeJsonObject leaderboard = responseObj.getSafeJsonObject("response");
                            // When the status is not "success" or "response" is absent, the
                            // envelope's "code" picks "Bad Token" for the token-error code and "No
                            // Internet" for every other value.
                            if (status.equals("success") && leaderboard != null) {
                                // The Gson object is serialised to text and reparsed by org.json;
                                // a JSONException there is reported as "General Error".
                                String jsonResponse = leaderboard.toString();
                                try {
                                    JSONObject json = new JSONObject(jsonResponse);
                                    PPsubcompanyLeaderboardData ppSubcompanyLeaderboardData = new PPsubcompanyLeaderboardData(json);

                                    // The value must be emitted before completion, since an
                                    // AsyncSubject hands out only its last value once completed.
                                    subject.onNext(ppSubcompanyLeaderboardData);
                                    subject.onCompleted();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.e(TAG, "Unable to parse from gson->JSON for company leaderboard data");
                                    subject.onError(new Throwable("General Error"));
                                }
                            } else if (responseObj.getInt("code") == RuncoachAPI.API_CODE_TOKEN_ERROR) {
                                Log.e(TAG, "Expired or invalid token");
                                subject.onError(new Throwable("Bad Token"));
                            } else {
                                subject.onError(new Throwable("No Internet"));
                            }
                        } else {
                            subject.onError(new Throwable("Error"));
                        }
                    }
                }, new Action1<Throwable>() {
                    // Transport errors are forwarded as they are.
                    @Override
                    public void call(Throwable throwable) {
                        subject.onError(throwable);
                    }
                });
                // Returned immediately; late subscribers still receive the stored result or error.
                return subject;
            }
        });
    }
}
