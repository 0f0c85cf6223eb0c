package com.melvato.movecoachlib.repository;

import android.content.Context;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.util.AndroidSchedulers;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.AsyncSubject;

/**
 * Unfollows a user, or withdraws a pending follow request, through the new API, then refreshes
 * the followers summary.
 */
public class UnFollowRequest {
    private static final String TAG = UnFollowRequest.class.getSimpleName();

    private FetchFollowersSummary fetchFollowersSummary;

    public UnFollowRequest() {
        fetchFollowersSummary = new FetchFollowersSummary();
    }

    public interface Callback {
        void onSuccess();
        void onFail();
    }

    /**
     * Deferred so that each subscription sends its own unfollow request. There is no subscribeOn,
     * so the caller chooses the threads.
     */
    public Observable<Boolean> execute(String followingUserId) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                final AsyncSubject<Boolean> subject = AsyncSubject.create();
                RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class)
                        .unfollow(followingUserId)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                resyncFollowers();
                                // Emitted without waiting for the summary refresh.
                                subject.onNext(true);
                                subject.onCompleted();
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

    // Send a network call to remove a user from someone's following list
    public void execute(Context context, String followingUserId,
                        final Callback callback) {

        // Delivers the result on the main thread. Any unfollow error calls onFail.
        RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class)
                .unfollow(followingUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        resyncFollowers();
                        callback.onSuccess();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {callback.onFail();}
                });
    }

    /**
     * Runs separately; its errors are discarded.
     */
    private void resyncFollowers() {
        fetchFollowersSummary.execute(true, SharedPrefs.getUser().userId,
                String.valueOf(SharedPrefs.getFollowerSummaryTimestamp()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Actions.empty(), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {}
                });
    }
}
