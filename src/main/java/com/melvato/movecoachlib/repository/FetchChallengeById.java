/*
 * Fetches a single challenge by id from the new API and emits it as a Challenge model. A flatMap
 * turns the raw Retrofit response into either the model or an error Observable. The outer
 * subscription then copies that outcome into an AsyncSubject, which replays it to the caller.
 * Every kind of failure, whether HTTP, JSON parsing or a server flag, ends up as the same "Unable
 * to parse challenge response" error. Each subscription sends a new request.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.model.Challenge;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.AsyncSubject;

public class FetchChallengeById {

    private static final String TAG = FetchChallengeById.class.getSimpleName();

    public FetchChallengeById() {
    }

    public Observable<Challenge> execute(final String challengeId) {
        return Observable.defer(new Func0<Observable<Challenge>>() {
            @Override
            public Observable<Challenge> call() {
                final AsyncSubject<Challenge> async = AsyncSubject.create();

                RuncoachApiV2 api = RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class);

                // Doing the checks inside flatMap lets a bad response fail the chain with
                // Observable.error, instead of emitting a value that would then need checking
                // again downstream.
                api.getChallenge(challengeId).flatMap(new Func1<Response<JsonObject>, Observable<Challenge>>() {
                    @Override
                    public Observable<Challenge> call(Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                // The Gson body is written out and parsed again as org.json,
                                // because the Challenge constructor takes a JSONObject.
                                JSONObject jsonObject = new JSONObject(response.body().toString());
                                // optBoolean gives false when "success" is missing or not a
                                // boolean, so such bodies fall through to the error below instead
                                // of throwing.
                                Boolean success = jsonObject.optBoolean("success");
                                if (success) {
                                    return Observable.just(new Challenge(jsonObject.optJSONObject("response")));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // This line is reached on an HTTP failure, a null body, a false success
                        // flag or a JSON parse exception. All of these lead to the same error
                        // message.
                        return Observable.error(new Throwable("Unable to parse challenge response"));
                    }
                }).subscribe(new Action1<Challenge>() {
                    @Override
                    public void call(Challenge cd) {
                        async.onNext(cd);
                        async.onCompleted();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        async.onError(throwable);
                    }
                });

                return async;
            }
        });
    }

}
