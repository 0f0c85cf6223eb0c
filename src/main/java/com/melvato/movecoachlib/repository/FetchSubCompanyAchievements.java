/*
 * Fetches latest achievements either for one sub-company id or, when no id is given, from an
 * endpoint that takes no id, and exposes them as a single-value Observable. execute defers all
 * work to subscription time and builds one success handler and one error handler. It then picks
 * the endpoint by whether subcompanyOuId is null. Both endpoints feed the same handlers, so
 * parsing and error mapping are identical. Results reach subscribers through an AsyncSubject,
 * which replays the final value or error even to subscribers that arrive after the request
 * finished.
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

public class FetchSubCompanyAchievements {
    private static final String TAG = FetchSubCompanyAchievements.class.getSimpleName();

    public Observable<LatestAchievements> execute(String subcompanyOuId, String companyId) {
        return Observable.defer(new Func0<Observable<LatestAchievements>>() {
            @Override
            public Observable<LatestAchievements> call() {
                final AsyncSubject<LatestAchievements> subject = AsyncSubject.create();
                // The service proxy comes from the old-API Retrofit instance and is recreated on
                // each subscription.
                RuncoachApiV2 runcoachApiService = RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class);
                // Shared by both endpoints. It converts the Gson body to an org.json JSONObject
                // for LatestAchievements and maps failures: non-2xx gives "Error"; a non-"success"
                // status or a missing "response" gives "Bad Token" on the token-error code and "No
                // Internet" otherwise; a JSONException gives "General Error".
                Action1<Response<JsonObject>> onNext = new Action1<Response<JsonObject>>() {
                    @Override
                    public void call(Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            JsonObject jsonObject = response.body();
                            SafeJsonObject responseObj = new SafeJsonObject(jsonObject);
                            String status = responseObj.getString("status");
                            SafeJsonObject subCompAchievements = responseObj.getSafeJsonObject("response");
                            if (status.equals("success") && subCompAchievements != null) {
                                String jsonResponse = subCompAchievements.toString();

                                try {
                                    JSONObject json = new JSONObject(jsonResponse);
                                    LatestAchievements latestAchievements = new LatestAchievements(json, true, false);

                                    subject.onNext(latestAchievements);
                                    // The value is sent before completion because an AsyncSubject
                                    // delivers only the last value it has seen once it completes.
                                    subject.onCompleted();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.e(TAG, "Unable to parse from gson->JSON for Latest Company Achievements");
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
                };
                // Transport failures are passed through unchanged, unlike the mapped messages in
                // the success handler.
                Action1<Throwable> onError = new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        subject.onError(throwable);
                    }
                };
                // A null id selects the id-less endpoint; any non-null id goes to the
                // per-sub-company endpoint.
                if (subcompanyOuId != null) {
                    Log.i(TAG, "Subcomp " + subcompanyOuId);
                    runcoachApiService.getSubcompAchievements(subcompanyOuId).subscribe(onNext, onError);
                } else {
                    Log.i(TAG, "Subcompany");
                    runcoachApiService.getSubcompanyAchievements().subscribe(onNext, onError);
                }
                // The subject is returned right away; subscribers receive the result whenever the
                // request resolves, even if it resolved first.
                return subject;
            }
        });
    }
}
