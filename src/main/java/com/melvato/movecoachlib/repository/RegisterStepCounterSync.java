/*
 * Sends the step counter sensor registration request to the API and emits whether it succeeded.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.dto.Response;
import com.melvato.movecoachlib.model.StepCountRecord;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.google.gson.JsonObject;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.AsyncSubject;

public class RegisterStepCounterSync {

	private static final String TAG = "RegisterStepCounterSync";

	public Observable<Boolean> execute(final List<StepCountRecord> records) {
		return Observable.defer(new Func0<Observable<Boolean>>() {
			@Override
			public Observable<Boolean> call() {
                final AsyncSubject<Boolean> async = AsyncSubject.create();
				final RuncoachApiV2 apiService = RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class);
				// The request carries no body. It runs on the io scheduler, its HTTP success flag
				// is emitted on the main thread and completes the AsyncSubject, and errors from
				// the call are forwarded as onError. defer makes each subscription send its own
				// request.
				apiService.registerStepCounterSensor()
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Action1<Response<JsonObject>>() {
							@Override
							public void call(Response<JsonObject> resp) {
								async.onNext(resp.isSuccessful());
								async.onCompleted();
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
