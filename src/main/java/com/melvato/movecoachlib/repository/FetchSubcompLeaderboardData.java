/*
 * Fetches leaderboard data for the given officeId and exposes it as a single-value Observable of
 * PPsubcompLeaderboardData. Observable.defer postpones the request until subscription, so each
 * subscriber triggers a new call. The outcome is pushed into an AsyncSubject that replays the
 * final value or error to subscribers arriving later. A successful envelope's "response" object is
 * turned into an org.json JSONObject, since the model is built from one.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.model.PPsubcompLeaderboardData;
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

public class FetchSubcompLeaderboardData {
    private static final String TAG = FetchSubcompLeaderboardData.class.getSimpleName();

    public Observable<PPsubcompLeaderboardData> execute(final String officeId) {
        return Observable.defer(new Func0<Observable<PPsubcompLeaderboardData>>() {
            @Override
            public Observable<PPsubcompLeaderboardData> call() {
                final AsyncSubject<PPsubcompLeaderboardData> subject = AsyncSubject.create();
                // The service proxy comes from the old-API Retrofit instance and is recreated on
                // every subscription.
                RuncoachApiV2 runcoachApiService = RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class);
                runcoachApiService.getSubcompLeaderboardData(officeId).subscribe(new Action1<Response<JsonObject>>() {
                    @Override
                    public void call(Response<JsonObject> response) {
                        // Non-2xx responses end as "Error" without the body being read.
                        if (response.isSuccessful()) {
                            JsonObject jsonObject = response.body();
                            SafeJsonObject responseObj = new SafeJsonObject(jsonObject);
                            String status = responseObj.getString("status");
                            SafeJsonObject leaderboard = responseObj.getSafeJsonObject("response");
                            // Both a "success" status and a present "response" object are needed.
                            // Otherwise the envelope's code decides between "Bad Token", for the
                            // token-error code, and "No Internet", for anything else.
                            if (status.equals("success") && leaderboard != null) {
                                // Serialising and reparsing converts the Gson tree into org.json;
                                // a JSONException from that step becomes "General Error".
                                String jsonResponse = leaderboard.toString();
                                try {
                                    JSONObject json = new JSONObject(jsonResponse);
                                    PPsubcompLeaderboardData ppSubcompLeaderboardData = new PPsubcompLeaderboardData(json);

                                    // The value precedes onCompleted because an AsyncSubject
                                    // releases only its last value at completion.
                                    subject.onNext(ppSubcompLeaderboardData);
                                    subject.onCompleted();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.e(TAG, "Unable to parse from gson->JSON for office leaderboard data");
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
                    // Transport failures reach subscribers with their original throwable, not a
                    // mapped message.
                    @Override
                    public void call(Throwable throwable) {
                        subject.onError(throwable);
                    }
                });
                return subject;
            }
        });
    }
}
