/*
 * Asks the API whether the step counter is registered and emits the "active" flag once, recording
 * the time of each answered check in SharedPrefs.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.dto.Response;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.google.gson.JsonObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.AsyncSubject;

public class GetStepCounterRegistrationStatus {

	private static final String TAG = "GetStepCounterRegistrationStatus";

	public Observable<Boolean> execute() {
		// defer builds a new subject and request for each subscriber, so every subscription makes
		// its own call. The AsyncSubject then hands that subscriber only the final value or the
		// error, even if the response arrived before the subscriber was attached.
		return Observable.defer(new Func0<Observable<Boolean>>() {
			@Override
			public Observable<Boolean> call() {
                final AsyncSubject<Boolean> async = AsyncSubject.create();
				final RuncoachApiV2 apiService = RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class);
				apiService.getStepCounterRegistration()
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Action1<Response<JsonObject>>() {
							@Override
							public void call(Response<JsonObject> response) {
								// Set before the success test, so any answered request updates the
								// timestamp, even a failed one; an error in the error callback
								// does not update it.
								SharedPrefs.setLastStepCounterCheckTimestamp(System.currentTimeMillis());
								if (response.isSuccessful()) {
									boolean active = response.response.get("active").getAsBoolean();
									async.onNext(active);
									async.onCompleted();
								} else {
									async.onError(new Throwable("API Error"));
								}
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								async.onError(throwable);
							}
						});
				return async;
			}
		});
	}
}
