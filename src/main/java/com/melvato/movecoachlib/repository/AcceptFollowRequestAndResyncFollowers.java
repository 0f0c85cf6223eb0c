/*
 * Accepts a pending follow request on the server, then starts a refresh of the follower summary
 * and reports the accept result through a two-method callback. The network call runs on the IO
 * scheduler, and both callbacks run on the Android main thread. The refresh reads the current user
 * id and the last follower-summary timestamp from SharedPrefs.
 */
package com.melvato.movecoachlib.repository;

import android.content.Context;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.util.AndroidSchedulers;

import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

public class AcceptFollowRequestAndResyncFollowers {
    private static final String TAG = AcceptFollowRequestAndResyncFollowers.class.getSimpleName();
    
    private FetchFollowersSummary fetchFollowersSummary;
    
    public AcceptFollowRequestAndResyncFollowers() {
        fetchFollowersSummary = new FetchFollowersSummary();
    }

    public interface Callback {
        void onSuccess();
        void onFail();
    }

    /**
     * The request starts as soon as this is called rather than on subscription, and the
     * subscription is not returned, so the caller cannot cancel it.
     */
    public void execute(Context context, String followerId, final Callback callback) {
        RuncoachApiV2 api = RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class);
        api.acceptFollowRequest(followerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The refresh is started and not awaited: onSuccess follows at once, and
                        // refresh errors are dropped so they never turn an accepted request into
                        // onFail.
                        fetchFollowersSummary.execute(true, 
                                SharedPrefs.getUser().userId, 
                                String.valueOf(SharedPrefs.getFollowerSummaryTimestamp())).subscribe(Actions.empty(), new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                        
                            }
                        });
                        callback.onSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        callback.onFail();
                    }
                });
    }
}
