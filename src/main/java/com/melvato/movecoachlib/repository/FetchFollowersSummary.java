/*
 * Requests an athlete's follower summary from the newer API, turns a successful reply into a
 * FollowersSummary and, when asked, writes it into the local follower and following stores.
 * execute wraps the whole request in Observable.defer, so nothing is sent until someone
 * subscribes, and each subscription sends its own request. The reply is routed into an
 * AsyncSubject, which gives subscribers one result or one error after the call finishes. Each
 * failure becomes a plain Throwable whose message separates an HTTP failure, a token error, any
 * other rejected reply and a parse failure.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.FollowersSummary;
import com.melvato.movecoachlib.util.SafeJsonObject;
import com.google.gson.JsonObject;

import org.joda.time.DateTime;
import org.json.JSONException;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class FetchFollowersSummary {
    private static final String TAG = FetchFollowersSummary.class.getSimpleName();

    /**
     * These are the two stores written when saveData is true; each instance builds its own pair in
     * the constructor.
     */
    private FollowingRepository followingRepository;
    private FollowersRepository followersRepository;

    public FetchFollowersSummary() {
        followingRepository = new FollowingRepository();
        followersRepository = new FollowersRepository();
    }

    /**
     * saveData controls only local storage and the summary timestamp, so the emitted result is the
     * same either way; athleteId is sent to the summary endpoint.
     */
    public Observable<FollowersSummary> execute(boolean saveData, String athleteId, String hxToken) {
        return Observable.defer(new Func0<Observable<FollowersSummary>>() {

                    @Override
                    public Observable<FollowersSummary> call() {
                        // An AsyncSubject holds back the value until onCompleted and replays the
                        // outcome to later subscribers, so the result is kept even if the request
                        // finishes before anyone listens.
                        final AsyncSubject async = AsyncSubject.create();

                        RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class).getFollowerSummary(athleteId)
                                .subscribe(new Action1<retrofit2.Response<JsonObject>>() {
                                    @Override
                                    public void call(retrofit2.Response<JsonObject> resp) {
                                        // A non-2xx HTTP status ends here with the generic Error
                                        // message, and the body is never read.
                                        if (!resp.isSuccessful()) {
                                            async.onError(new Throwable("Error"));
                                        } else {
                                            SafeJsonObject jsonObject = new SafeJsonObject(resp.body());
                                            String status = jsonObject.getString("status");
                                            // A reply counts as successful only when status is
                                            // exactly the string success and a response object is
                                            // present; anything else goes to the code check below.
                                            SafeJsonObject responseObject = jsonObject.getSafeJsonObject
                                                    ("response");
                                            //success
                                            if (status.equals("success") && responseObject != null) {
                                                String jsonString = responseObject.toString();
                                                try {
                                                    // The Gson-based object is printed to text and
                                                    // parsed again because the FollowersSummary
                                                    // constructor takes an org.json JSONObject; a
                                                    // JSONException from either step is reported as
                                                    // General Error.
                                                    org.json.JSONObject jsonData = new org.json.JSONObject(jsonString);
                                                    FollowersSummary result = new FollowersSummary
                                                            (jsonData);
                                                    // Followers are handled first, then following, and
                                                    // within each list removals run before additions.
                                                    // All storage finishes before the result is emitted,
                                                    // so subscribers see the stores already updated.
                                                    if (saveData) {
                                                        //unfollow
                                                        followersRepository.deleteFollowers
                                                                (result.removedFollowers);
                                                        //add followers if any
                                                        followersRepository.storeFollowerList
                                                                (result.followers);
                                                        //unfollow
                                                        followingRepository.deleteFollowing
                                                                (result.removedFollowing);
                                                        //add following if any
                                                        followingRepository.storeFollowingList
                                                                (result.following);
                                                        // Pending follow requests go through the same
                                                        // storeFollowingList call as accepted ones.
                                                        followingRepository.storeFollowingList
                                                                (result.pendingFollowing);
                                                        // The timestamp is stored in whole seconds: a clock
                                                        // reading of 5,250 ms is stored as 5 because integer
                                                        // division drops the remainder.
                                                        SharedPrefs.setFollowerSummaryTimestamp
                                                                (DateTime.now().getMillis() / 1000L);
                                                    }
                                                    // onCompleted must follow onNext, or the
                                                    // AsyncSubject never releases the value.
                                                    async.onNext(result);
                                                    async.onCompleted();
                                                } catch (JSONException je) {
                                                    je.printStackTrace();
                                                    com.melvato.movecoachlib.util.Log.e(TAG,
                                                            "Unable to parse from gson->JSON for " +
                                                                    "Followers Summary");
                                                    async.onError(new Throwable("General Error"));
                                                }
                                            } else {
                                                // Only the token error code gets its own message;
                                                // every other rejected reply, including one with no
                                                // response object, is reported as No Internet.
                                                if (jsonObject.getInt("code") == RuncoachAPI.API_CODE_TOKEN_ERROR) {
                                                    com.melvato.movecoachlib.util.Log.e(TAG,
                                                            "Expired or invalid token");
                                                    async.onError(new Throwable("Bad Token"));
                                                } else {
                                                    async.onError(new Throwable("No Internet"));
                                                }
                                            }
                                        }
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable e) {
                                        // Transport failures are passed on unchanged rather than
                                        // wrapped in a new Throwable.
                                        async.onError(e);
                                    }
                                });
                        return async;
                    }
                }
        );
    }
}
