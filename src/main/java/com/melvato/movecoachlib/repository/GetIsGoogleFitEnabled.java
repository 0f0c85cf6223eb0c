/*
 * Fetches the Google Fit registration from the API and turns it into a stream of one boolean.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.dto.Response;
import com.google.gson.JsonObject;

import rx.Observable;
import rx.functions.Func1;

public class GetIsGoogleFitEnabled {

	private static final String TAG = "GetIsGoogleFitEnabled";

	public Observable<Boolean> execute() {
		final RuncoachApiV2 apiService = RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class);
		// A successful response yields the boolean in its "active" field, and any other response
		// becomes an error, so a subscriber sees either one value or onError.
		return apiService.getGoogleFitRegistration().flatMap(new Func1<Response<JsonObject>, Observable<Boolean>>() {
			@Override
			public Observable<Boolean> call(Response<JsonObject> response) {
				if (response.isSuccessful()) {
					Boolean active = response.response.get("active").getAsBoolean();
					return Observable.just(active);
				}
				return Observable.error(new Throwable("API returned error"));
			}
		});
	}
}
