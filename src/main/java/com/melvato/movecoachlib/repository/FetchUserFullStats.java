/*
 * Loads a user's full stats from the server in two forms that parse and map errors in parallel.
 * execute calls the id-less stats endpoint on the IO scheduler and delivers the result on the
 * main-thread scheduler through the Callback interface, with an Error value on failure. On success
 * it records a fetch timestamp in SharedPrefs and caches the stats JSON text in a
 * UserFullStatsRepository. executeForUserId fetches stats for a given user id as a deferred
 * single-value Observable backed by an AsyncSubject, with no timestamp or cache write. Both
 * convert the Gson body to an org.json JSONObject because PPUserFullStats is built from one.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.PPUserFullStats;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.Log;
import com.melvato.movecoachlib.util.SafeJsonObject;
import com.google.gson.JsonObject;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.AsyncSubject;

/**
 * Fetch user's full stats from server.
 */
public class FetchUserFullStats {

    /**
     * Receives the result of execute after observeOn has moved delivery to the main-thread
     * scheduler.
     */
    public interface Callback {
        void onSuccess(PPUserFullStats ppUserFullStats);
        void onError(Error error);
    }

    /**
     * Shadows java.lang.Error within this class. GENERAL covers transport failures, non-2xx
     * statuses and unparseable JSON; BAD_TOKEN covers the token-error code; NO_INTERNET covers any
     * other body lacking a "success" status or a "response" object.
     */
    public enum Error {
        GENERAL,
        BAD_TOKEN,
        NO_INTERNET
    }

    private static final String TAG = FetchUserFullStats.class.getSimpleName();

    /**
     * Created once per instance in the constructor and written only after the stats have parsed
     * successfully.
     */
    private UserFullStatsRepository userFullStatsRepository;

    public FetchUserFullStats() {
        userFullStatsRepository = new UserFullStatsRepository();
    }

    /**
     * Returns at once; the request runs on Schedulers.io(), and both callback methods run on
     * AndroidSchedulers.mainThread().
     */
    public void execute(final Callback callback) {
        RuncoachApiV2 runcoachApiService = RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class);
        runcoachApiService.getFullStats()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Response<JsonObject>>() {
                @Override
                public void call(Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        JsonObject jsonObject = response.body();
                        SafeJsonObject rawResponse = new SafeJsonObject(jsonObject);
                        String status = rawResponse.getString("status");

                        SafeJsonObject responseObj = rawResponse.getSafeJsonObject("response");
                        // Both conditions must hold; otherwise the envelope's "code" decides
                        // between BAD_TOKEN and NO_INTERNET.
                        if (status.equals("success") && responseObj != null) {
                            // The JSON text is kept because it serves both the org.json parse and
                            // the cache write below.
                            String jsonResponse = responseObj.toString();

                            // Whole seconds by integer division; for example, 9,999 ms gives 9.
                            // This runs before parsing, so a JSONException below still leaves the
                            // new timestamp in place.
                            SharedPrefs.setUserFullStatsTimestamp(DateTime.now().getMillis() / 1000);

                            try {
                                JSONObject json = new JSONObject(jsonResponse);
                                PPUserFullStats ppUserFullStats = new PPUserFullStats(json);
                                // The cache is written only after PPUserFullStats was built, so a
                                // payload that fails to parse never replaces the stored stats.
                                userFullStatsRepository.put(jsonResponse);
                                callback.onSuccess(ppUserFullStats);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e(TAG, "Unable to parse from gson->JSON for full user stats");
                                callback.onError(Error.GENERAL);
                            }
                        } else if (rawResponse.getInt("code") == RuncoachAPI.API_CODE_TOKEN_ERROR) {
                            Log.e(TAG, "Expired or invalid token");
                            callback.onError(Error.BAD_TOKEN);
                        } else {
                            callback.onError(Error.NO_INTERNET);
                        }
                    } else {
                        // Non-2xx HTTP statuses are reported as GENERAL without the body being
                        // read.
                        callback.onError(Error.GENERAL);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // The throwable is discarded; all transport failures reach the callback as
                    // GENERAL.
                    callback.onError(Error.GENERAL);
                }
            });
    }

    /**
     * Unlike execute, no schedulers are applied, and neither SharedPrefs nor the repository is
     * touched; the stats only flow to subscribers.
     */
    public Observable<PPUserFullStats> executeForUserId(final String userId) {
        return Observable.defer(new Func0<Observable<PPUserFullStats>>() {
            @Override
            public Observable<PPUserFullStats> call() {
                final AsyncSubject<PPUserFullStats> subject = AsyncSubject.create();
                RuncoachApiV2 runcoachApiService = RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class);
                runcoachApiService.getFullStatsForUserId(userId).subscribe(new Action1<Response<JsonObject>>() {
                    @Override
                    public void call(Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            JsonObject jsonObject = response.body();
                            SafeJsonObject rawResponse = new SafeJsonObject(jsonObject);
                            String status = rawResponse.getString("status");
                            SafeJsonObject responseObj = rawResponse.getSafeJsonObject("response");
                            if (status.equals("success") && responseObj != null) {
                                // Same Gson-to-org.json round trip as execute; a JSONException
                                // becomes "General Error".
                                final String jsonResponse = responseObj.toString();

                                try {
                                    JSONObject json = new JSONObject(jsonResponse);
                                    PPUserFullStats ppUserFullStats = new PPUserFullStats(json);

                                    // Value first, then completion, because an AsyncSubject emits
                                    // only the last value it holds once completed.
                                    subject.onNext(ppUserFullStats);
                                    subject.onCompleted();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Log.e(TAG, "Unable to parse from gson->JSON for full user stats");
                                    subject.onError(new Throwable("General Error"));
                                }
                            } else if (rawResponse.getInt("code") == RuncoachAPI.API_CODE_TOKEN_ERROR) {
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
                        subject.onError(throwable);
                    }
                });
                // Returned immediately; the AsyncSubject replays the final value or error to
                // subscribers that attach after the request resolved.
                return subject;
            }
        });
    }
}
