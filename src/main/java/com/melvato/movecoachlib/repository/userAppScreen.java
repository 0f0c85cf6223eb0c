/*
 * Tells the new API which app screen the user is moving to, tagged "Android", and reports to a
 * Callback on the main thread whether the server answered success.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.google.gson.JsonObject;

import retrofit2.Response;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class userAppScreen {

    private static final String TAG = userAppScreen.class.getSimpleName();

    public void execute(String toScreen, Callback callback) {
        RuncoachApiV2 api = RuncoachRestAdapter.getInstance().getNewApiRetrofit()
                .create(RuncoachApiV2.class);

        // The request runs on the io scheduler, and the callback runs on the main thread.
        api.userAppScreen(toScreen, "Android")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Response<JsonObject>>() {
                    @Override
                    public void call(Response<JsonObject> jsonObjectResponse) {

                        if (jsonObjectResponse.isSuccessful()){
                            JsonObject response = jsonObjectResponse.body();
                            // Success needs a 2xx reply and a "status" of "success" in any case. A
                            // missing or different status calls onFail.
                            if ( response.has("status") && response.get("status").getAsString().equalsIgnoreCase("success")) {
                                callback.onSuccess();
                            } else {
                                callback.onFail();
                            }
                        }else{
                            callback.onFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Transport errors also call onFail, with no detail passed on.
                        callback.onFail();
                    }
                });

    }

    /**
     * Receives the outcome of execute on the main thread, without any data.
     */
    public interface Callback {
        void onSuccess();
        void onFail();
    }
}
