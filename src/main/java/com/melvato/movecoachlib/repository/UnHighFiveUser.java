/*
 * Removes a high five by posting the athlete, type and item id to the old API with "unlike" set to
 * 1, then reports through Callback. The request runs on the io scheduler and the callback runs on
 * the Android main thread. Each outcome path calls exactly one of onSuccess or onFail.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UnHighFiveUser {

    private static final String TAG = UnHighFiveUser.class.getSimpleName();

    public interface Callback {
        void onSuccess();
        void onFail();
    }

    public void execute(String athleteId, String type, String id, final Callback callback) {
        RuncoachApiV2 retrofit = RuncoachRestAdapter.getInstance().getOldApiRetrofit()
                .create(RuncoachApiV2.class);

        Map<String, String> params = new HashMap<>();
        params.put("athleteid", athleteId);
        params.put("type", type);
        params.put("typeID", id);
        params.put("unlike", String.valueOf(1));

        retrofit.unHighFiveUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<JsonObject>>() {
                    @Override
                    public void call(Response<JsonObject> responseJsonObject) {

                        // Success needs an HTTP success, a "status" field and that field equal to
                        // "success" ignoring case: "SUCCESS" counts, while "ok" or a missing
                        // status falls through to onFail.
                        if (responseJsonObject.isSuccessful()) {
                            JsonObject response = responseJsonObject.body();
                            if (response.has("status")) {
                                if (response.get("status").getAsString()
                                        .equalsIgnoreCase("success")) {
                                    callback.onSuccess();
                                    return;
                                }
                            }
                        }

                        callback.onFail();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network errors also end in onFail, with no detail passed on.
                        callback.onFail();
                    }
                });
    }
}
