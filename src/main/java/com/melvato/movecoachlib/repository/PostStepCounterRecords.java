/*
 * Uploads step counter records to the API as one JSON batch and emits whether the request
 * succeeded.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.dto.Response;
import com.melvato.movecoachlib.model.StepCountRecord;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.AsyncSubject;

public class PostStepCounterRecords {

	private static final String TAG = "PostStepCounterRecords";

	public Observable<Boolean> execute(final List<StepCountRecord> records) {
		// Deferring reads records and builds the body at subscription time, and each subscription
		// sends its own request.
		return Observable.defer(new Func0<Observable<Boolean>>() {
			@Override
			public Observable<Boolean> call() {
				// An empty list fails at once with an error, and no request is made.
				if (records.isEmpty()) {
					return Observable.error(new Throwable("No step count records to upload!"));
				}
				// Builds {"data":[...]} with one object per record holding steps, when and
				// sensorTime; two records, for example, produce a data array of length two.
				JsonArray dataArray = new JsonArray();
				for (StepCountRecord record : records) {
					JsonObject jsonData = new JsonObject();
					jsonData.addProperty("steps", record.getStepsTaken());
					jsonData.addProperty("when", record.getTimestamp());
					jsonData.addProperty("sensorTime", record.getSensorUptime());
					dataArray.add(jsonData);
				}
				JsonObject dataObject = new JsonObject();
				dataObject.add("data", dataArray);

                final AsyncSubject<Boolean> async = AsyncSubject.create();
				final RuncoachApiV2 apiService = RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class);
				apiService.postStepCounterData(dataObject)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new Action1<Response<JsonObject>>() {
							@Override
							public void call(Response<JsonObject> resp) {
								// Emits the HTTP success flag, so a rejected upload completes
								// normally with false; errors raised by the call itself arrive
								// through onError.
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
