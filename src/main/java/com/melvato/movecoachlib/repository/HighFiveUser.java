/*
 * Sends a high five request to the older API and reports the outcome through a two-method callback
 * on the main thread.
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

public class HighFiveUser {

    private static final String TAG = "HighFiveUser";

    public interface Callback {
        void onSuccess();
        void onFail();
    }

    /**
     * The three arguments become the query parameters athleteid, type and typeID. The request runs
     * on the io scheduler, and both outcomes are delivered on the main thread, so the callback may
     * touch views directly.
     */
    public void execute(String myUserId, String type, String typeId, final Callback callback) {
            RuncoachApiV2 apiService = RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class);
            Map<String, String> qm = new HashMap<>();
            qm.put("athleteid", myUserId);
            qm.put("type", type);
            qm.put("typeID", typeId);
            apiService.highFiveUser(qm)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Response<JsonObject>>() {
                        @Override
                        public void call(Response<JsonObject> response) {
                            // Success needs all three checks: an HTTP success, a "status" key in
                            // the body, and a status equal to "success" ignoring case. For
                            // example, "SUCCESS" counts, but "ok" falls through to onFail.
                            if (response.isSuccessful()) {
                                JsonObject body = response.body();
                                if (body.has("status")) {
                                    String status = body.get("status").getAsString();
                                    if (status.equalsIgnoreCase("success")) {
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
                            callback.onFail();
                        }
                    });
        }
    }
