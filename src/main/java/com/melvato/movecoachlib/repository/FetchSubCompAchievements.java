/*
 * Fetches a sub-company's latest achievements for the given subcompanyOuId and exposes them as a
 * single-value Observable. Observable.defer holds the request back until someone subscribes, so
 * each subscription issues its own call. The outcome is pushed into an AsyncSubject, which replays
 * the final value or error to subscribers even if the request finished before they attached. A
 * successful body is converted from Gson's JsonObject to an org.json JSONObject because the
 * LatestAchievements constructor takes the latter. Each failure branch ends in onError with a
 * short message.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.model.LatestAchievements;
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

public class FetchSubCompAchievements {
    private static final String TAG = FetchSubCompAchievements.class.getSimpleName();

    public Observable<LatestAchievements> execute(String subcompanyOuId, String companyId) {
        return Observable.defer(new Func0<Observable<LatestAchievements>>() {
            @Override
            public Observable<LatestAchievements> call() {
                final AsyncSubject<LatestAchievements> subject = AsyncSubject.create();
                // A fresh service proxy is built from the old-API Retrofit instance on every
                // subscription.
                RuncoachApiV2 runcoachApiService = RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class);
                runcoachApiService.getSubcompAchievements(subcompanyOuId).subscribe(new Action1<Response<JsonObject>>() {
                    @Override
                    public void call(Response<JsonObject> response) {
                        // There are three failure levels. A non-2xx HTTP status gives "Error". A
                        // 2xx body whose status is not "success", or that lacks a "response"
                        // object, gives "Bad Token" when its code equals the token-error code and
                        // "No Internet" otherwise. A transport failure is forwarded unchanged by
                        // the second action.
                        if (response.isSuccessful()) {
                            JsonObject jsonObject = response.body();
                            SafeJsonObject responseObj = new SafeJsonObject(jsonObject);
                            String status = responseObj.getString("status");
                            SafeJsonObject subCompAchievements = responseObj.getSafeJsonObject("response");
                            if (status.equals("success") && subCompAchievements != null) {
                                // Round-trips through JSON text to turn the Gson tree into an
                                // org.json object; a JSONException from that parse becomes
                                // "General Error".
                                String jsonResponse = subCompAchievements.toString();

                                try {
                                    JSONObject json = new JSONObject(jsonResponse);
                                    LatestAchievements latestAchievements = new LatestAchievements(json, true, false);

                                    // onNext must come before onCompleted, because an AsyncSubject
                                    // emits only the last value it holds when it completes;
                                    // completing first would deliver nothing.
                                    subject.onNext(latestAchievements);
                                    subject.onCompleted();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.e(TAG, "Unable to parse from gson->JSON for Latest Subcomp Achievements");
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
                    @Override
                    public void call(Throwable throwable) {
                        // The original throwable is passed through, so subscribers see the
                        // transport exception itself rather than one of the short messages.
                        subject.onError(throwable);
                    }
                });
                return subject;
            }
        });
    }
}
