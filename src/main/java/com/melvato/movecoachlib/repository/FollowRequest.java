/*
 * Sends a request to follow another user through the new API and, on success, starts a background
 * refresh of the current user's followers summary. There are two entry points. One is an
 * Observable that emits true once and completes. The other runs the request on io and reports
 * through a Callback on the main thread. In both, the summary refresh is fire-and-forget: its
 * errors are swallowed and success is signalled without waiting for it.
 */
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

public class FollowRequest {
	private static final String TAG = FollowRequest.class.getSimpleName();

	/**
	 * A single FetchFollowersSummary is created per instance and reused by both execute overloads.
	 */
	private FetchFollowersSummary fetchFollowersSummary;

	public FollowRequest() {
		fetchFollowersSummary = new FetchFollowersSummary();
	}

	public interface Callback {
		void onSuccess();
		void onFail();
	}

	/**
	 * Observable.defer sends a fresh request for each subscription, and the AsyncSubject delivers
	 * true followed by completion. This overload sets no schedulers, so the request runs wherever
	 * the caller subscribes.
	 */
	public Observable<Boolean> execute(String followingUserId) {
		return Observable.defer(new Func0<Observable<Boolean>>() {
			@Override
			public Observable<Boolean> call() {
				final AsyncSubject<Boolean> subject = AsyncSubject.create();
				RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class)
						.follow(followingUserId)
						.subscribe(new Action1<Void>() {
							@Override
							public void call(Void aVoid) {
								// If that was successful, call the FetchFollowersSummary service
								fetchFollowersSummary.execute(true, SharedPrefs.getUser().userId,
										String.valueOf(SharedPrefs
												.getFollowerSummaryTimestamp()))
										.subscribeOn(Schedulers.io())
										.observeOn(AndroidSchedulers.mainThread())
										.subscribe(Actions.empty(), new Action1<Throwable>() {
											@Override
											public void call(Throwable throwable) {}
										});
								// The refresh gets true, the stored user's id and the stored
								// follower summary timestamp as text. Success is emitted right
								// after that refresh starts, not after it finishes.
								subject.onNext(true);
								subject.onCompleted();
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								// Failures of the follow request reach the subscriber unchanged.
								subject.onError(throwable);
							}
						});
				return subject;
			}
		});
	}

	// Send a network call to add a user to someone's following list
	public void execute(Context context, String followingUserId,
						final Callback callback) {

		RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class)
				.follow(followingUserId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						// If that was successful, call the FetchFollowersSummary service
						fetchFollowersSummary.execute(true, SharedPrefs.getUser().userId,
								String.valueOf(SharedPrefs
										.getFollowerSummaryTimestamp()))
								.subscribeOn(Schedulers.io())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(Actions.empty(), new Action1<Throwable>() {
									@Override
									public void call(Throwable throwable) {}
								});
						// onSuccess runs on the main thread because of observeOn, possibly before
						// the follower summary refresh has finished.
						callback.onSuccess();
					}
				}, new Action1<Throwable>() {
					// Every follow failure, whatever its cause, becomes onFail with no detail.
					@Override
					public void call(Throwable throwable) {callback.onFail();}
				});
	}
}
