/*
 * Loads a user's full profile from the server in two ways. execute calls the id-less profile
 * endpoint on the IO scheduler and delivers the outcome on the main-thread scheduler through the
 * Callback interface, with an Error value on failure. On success it records a fetch timestamp in
 * SharedPrefs and stores the profile JSON in a UserFullProfileRepository. executeForUserId fetches
 * another user's profile as a deferred single-value Observable backed by an AsyncSubject. That
 * path reports failures as Throwable messages and writes neither timestamp nor cache.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.PPUserFullProfile;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.Log;
import com.melvato.movecoachlib.util.SafeJsonObject;
import com.google.gson.JsonObject;

import org.joda.time.DateTime;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.AsyncSubject;

/**
 * Fetch user's full profile from server.
 */
public class FetchUserFullProfile {

    /**
     * Inside this class, Error names this enum and hides java.lang.Error. GENERAL covers transport
     * failures and non-2xx statuses, BAD_TOKEN the token-error code, and NO_INTERNET any other
     * unsuccessful body.
     */
    public enum Error {
        GENERAL,
        BAD_TOKEN,
        NO_INTERNET
    }

    /**
     * Receives the outcome of execute on the thread supplied by AndroidSchedulers.mainThread().
     */
    public interface Callback {
        void onSuccess(PPUserFullProfile ppUserFullProfile);
        void onError(Error error);
    }

    private static final String TAG = FetchUserFullProfile.class.getSimpleName();

    /**
     * One repository per instance, created in the constructor; execute writes the profile JSON to
     * it on success.
     */
    private UserFullProfileRepository userFullProfileRepository;

    public FetchUserFullProfile() {
        userFullProfileRepository = new UserFullProfileRepository();
    }

    /**
     * Returns at once. The request is subscribed on Schedulers.io(), and observeOn moves both
     * callback paths to the main-thread scheduler.
     */
    public void execute(final Callback callback) {
        RuncoachApiV2 runcoachApiService = RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class);
        runcoachApiService.getFullProfile()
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

                        if (status.equals("success") && responseObj != null) {
                            // Stored in whole seconds through integer division; for example,
                            // 12,345 ms becomes 12. It is written before the profile is built and
                            // cached.
                            SharedPrefs.setUserFullProfileTimestamp(DateTime.now().getMillis() / 1000);

                            PPUserFullProfile ppUserFullProfile = PPUserFullProfile.newInstance(responseObj);
                            // The cache holds the JSON text of the "response" object only, not the
                            // whole envelope with status and code.
                            userFullProfileRepository.put(responseObj.toString());

                            callback.onSuccess(ppUserFullProfile);
                        } else if (rawResponse.getInt("code") == RuncoachAPI.API_CODE_TOKEN_ERROR) {
                            Log.e(TAG, "Expired or invalid token");
                            callback.onError(Error.BAD_TOKEN);
                        } else {
                            callback.onError(Error.NO_INTERNET);
                        }
                    } else {
                        callback.onError(Error.GENERAL);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // The throwable is dropped; every transport failure reaches the callback as
                    // GENERAL.
                    callback.onError(Error.GENERAL);
                }
            });
    }

    /**
     * Unlike execute, no schedulers are applied here, and the result goes only to subscribers,
     * with no SharedPrefs or repository write.
     */
    public Observable<PPUserFullProfile> executeForUserId(final String userId) {
        return Observable.defer(new Func0<Observable<PPUserFullProfile>>() {
            @Override
            public Observable<PPUserFullProfile> call() {
                final AsyncSubject<PPUserFullProfile> subject = AsyncSubject.create();
                RuncoachApiV2 runcoachApiService = RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class);
                runcoachApiService.getOtherUserFullProfile(userId).subscribe(new Action1<Response<JsonObject>>() {
                    @Override
                    public void call(Response<JsonObject> response) {
                        if (response.isSuccessful()) {
                            JsonObject jsonObject = response.body();
                            SafeJsonObject rawResponse = new SafeJsonObject(jsonObject);
                            String status = rawResponse.getString("status");
                            SafeJsonObject responseObj = rawResponse.getSafeJsonObject("response");
                            if (status.equals("success") && responseObj != null) {
                                Log.d(TAG, "Full user profile fetched: " + responseObj.toString());
                                PPUserFullProfile ppUserFullProfile = PPUserFullProfile.newInstance(responseObj);

                                subject.onNext(ppUserFullProfile);
                                subject.onCompleted();
                            } else if (rawResponse.getInt("code") == RuncoachAPI.API_CODE_TOKEN_ERROR) {
                                Log.e(TAG, "Expired or invalid token");
                                // Token failures here carry the message "Expired Token" rather
                                // than the "Bad Token" used by the other Observable methods, so
                                // callers matching on messages need to allow for both.
                                subject.onError(new Throwable("Expired Token"));
                            } else {
                                subject.onError(new Throwable("No Internet"));
                            }
                        } else {
                            // Non-2xx statuses become "Error"; transport failures below keep their
                            // original throwable.
                            subject.onError(new Throwable("Error"));
                        }
                    }
                }, new Action1<Throwable>() {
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
