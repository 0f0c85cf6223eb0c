/*
 * Loads the latest achievements for an office, an exec or the whole company from the old API and
 * emits them as one LatestAchievements value. The shared success handler checks the HTTP result,
 * then the "status" and "response" fields, converts the Gson object into an org.json object, and
 * builds the model. Failures become throwables with fixed messages: "Error", "General Error", "Bad
 * Token" or "No Internet". Each subscription sends a new request.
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

public class FetchAchievements {

    private static final String TAG = FetchAchievements.class.getSimpleName();

    public Observable<LatestAchievements> execute(final String officeId, final String execId) {
        return Observable.defer(new Func0<Observable<LatestAchievements>>() {
            @Override
            public Observable<LatestAchievements> call() {
                final AsyncSubject<LatestAchievements> async = AsyncSubject.create();

                RuncoachApiV2 api = RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class);

                // One handler serves all three endpoints, so each of them must return the same
                // envelope with "status", "response" and "code" fields.
                Action1<Response<JsonObject>> onSuccess = new Action1<Response<JsonObject>>() {
                    @Override
                    public void call(Response<JsonObject> response) {
                        if (!response.isSuccessful()) {
                            async.onError(new Throwable("Error"));
                            return;
                        }

                        JsonObject json = response.body();
                        SafeJsonObject safe = new SafeJsonObject(json);
                        String status = safe.getString("status");
                        SafeJsonObject responseBody = safe.getSafeJsonObject("response");
                        // Both a "success" status and a present "response" object are needed. If
                        // either is missing, control goes to the code check in the else branch.
                        if (status.equals("success") && responseBody != null) {
                            String responseBodyString = responseBody.toString();

                            try {
                                // The Gson tree is written to a string and parsed again because
                                // the model constructor takes an org.json JSONObject. A parse
                                // failure is logged and reported as "General Error".
                                JSONObject jsonObject = new JSONObject(responseBodyString);
                                // The third argument depends only on whether execId is non-null.
                                // It is therefore true even when officeId was also given and the
                                // office endpoint was the one called.
                                LatestAchievements achievements = new LatestAchievements(jsonObject, false, execId != null);
                                async.onNext(achievements);
                                async.onCompleted();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e(TAG, "Unable to parse from gson->JSON for Latest Company Achievements");
                                async.onError(new Throwable("General Error"));
                            }

                        } else {
                            // A code equal to the token-error constant gives "Bad Token". Any
                            // other failed status, including a success status with no response
                            // object, is reported as "No Internet".
                            if (safe.getInt("code") == RuncoachAPI.API_CODE_TOKEN_ERROR) {
                                Log.e(TAG, "Expired or invalid token");
                                async.onError(new Throwable("Bad Token"));
                            } else {
                                async.onError(new Throwable("No Internet"));
                            }
                        }
                    }
                };
                Action1<Throwable> onFailure = new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        async.onError(throwable);
                    }
                };

                // The endpoint is chosen in priority order: officeId first, then execId, and the
                // company endpoint when both are null. For example, officeId "a" with execId "b"
                // calls the office endpoint.
                if (officeId != null) {
                    api.getOfficeAchievements(officeId).subscribe(onSuccess, onFailure);
                } else if (execId != null) {
                    api.getExecAchievements(execId).subscribe(onSuccess, onFailure);
                } else {
                    api.getCompanyAchievements().subscribe(onSuccess, onFailure);
                }

                return async;
            }
        });
    }

}
