/*
 * Fetches one completed workout by id from the old API endpoint and exposes it as an Observable
 * that emits a single CompletedWorkoutSummary or an error. Observable.defer makes each
 * subscription send its own request, and the callback-style subscribe is bridged into an
 * AsyncSubject. The Gson body's "response" object is serialized to a string and parsed again with
 * org.json, because CompletedWorkoutSummary is built from a JSONObject.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.model.CompletedWorkoutSummary;
import com.melvato.movecoachlib.util.Log;
import com.melvato.movecoachlib.util.SafeJsonObject;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class FetchWorkoutById {

	private static final String TAG = FetchWorkoutById.class.getSimpleName();

	public Observable<CompletedWorkoutSummary> execute(String workoutId) {

		return Observable.defer(new Func0<Observable<CompletedWorkoutSummary>>() {
			@Override
			public Observable<CompletedWorkoutSummary> call() {
				// An AsyncSubject emits only its last value, and only after onCompleted, so a
				// subscriber gets exactly the parsed summary or an error.
				final AsyncSubject<CompletedWorkoutSummary> subject = AsyncSubject.create();
				RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class)
						.getWorkout(workoutId).subscribe(new Action1<Response<JsonObject>>() {
					@Override
					public void call(Response<JsonObject> response) {
						if(!response.isSuccessful()) {
							subject.onError(new Throwable("Error"));
							return;
						}

						JsonObject responseJson = response.body();
						SafeJsonObject safeResponse = new SafeJsonObject(responseJson);
						String status = safeResponse.getString("status");

						// A body that is a JSON primitive rather than an object is reported as
						// "Workout not found".
						if(responseJson.isJsonPrimitive()) {
							subject.onError(new Throwable("Workout not found"));
							return;
						}

						SafeJsonObject safeResponseJson = safeResponse.getSafeJsonObject("response");

						// A value is emitted only when status is "success" and a "response" object
						// exists. Every other case ends in onError.
						if(status.equals("success") && safeResponseJson != null) {
							String responseString = safeResponseJson.toString();
							JSONObject json;
							try {
								json = new JSONObject(responseString);
								CompletedWorkoutSummary parsed = new CompletedWorkoutSummary(json);
								subject.onNext(parsed);
								subject.onCompleted();

							} catch(JSONException e) {
								e.printStackTrace();
								Log.e(TAG, "Unable to parse from gson->JSON for completed " +
										"workout");
								subject.onError(new Throwable("General Error"));
							}
						} else {
							// A failed status is split by its error code. The token error code
							// gives "Bad Token", and any other code is reported as "No Internet".
							if(safeResponse.getInt("code") == RuncoachAPI.API_CODE_TOKEN_ERROR) {
								Log.e(TAG, "Expired or invalid token");
								subject.onError(new Throwable("Bad Token"));
							} else {
								subject.onError(new Throwable("No Internet"));
							}
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// Transport errors from the request are passed to the subject unchanged.
						subject.onError(throwable);
					}
				});
				return subject;
			}
		});
	}
}
