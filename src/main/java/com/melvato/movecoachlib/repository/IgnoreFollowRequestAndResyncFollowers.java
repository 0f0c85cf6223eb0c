package com.melvato.movecoachlib.repository;

import android.content.Context;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.util.AndroidSchedulers;

import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * Declines a follow request through the new API, then refreshes the followers summary.
 */
public class IgnoreFollowRequestAndResyncFollowers {
    private static final String TAG = IgnoreFollowRequestAndResyncFollowers.class.getSimpleName();

    private FetchFollowersSummary fetchFollowersSummary;

    public IgnoreFollowRequestAndResyncFollowers() {
        fetchFollowersSummary = new FetchFollowersSummary();
    }

    public interface Callback {
        void onSuccess();
        void onFail();
    }

    /**
     * Ignores the follow request on the io scheduler and reports the result through callback on
     * the main thread. context is not used.
     */
    public void execute(Context context, String followerId, final Callback callback) {
        RuncoachApiV2 api = RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class);
        api.ignoreFollowRequest(followerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The resync is not awaited and its errors end in the empty handler.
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
                        // No resync is started when the ignore request fails.
                        callback.onFail();
                    }
                });
    }
}
