/*
 * Downloads the workouts between two dates from the old API, groups them per day, stores them
 * locally and reports the result through a Callback. The request runs on the io scheduler and its
 * result is handled on the main thread. The body's "response" object is serialized to one string,
 * which handleResponseString and updateLastActivity each parse on their own. On success, the fetch
 * timestamp, the local completed and scheduled workouts, and the last activity date are updated
 * before the callback gets the map. Failures are mapped onto the Error enum.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.RuncoachAPI;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.model.CompletedWorkout;
import com.melvato.movecoachlib.model.ScheduledWorkout;
import com.melvato.movecoachlib.model.Workout;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.Log;
import com.melvato.movecoachlib.util.SafeJsonObject;
import com.google.gson.JsonObject;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FetchWorkoutsBetweenDates {
	private static final String TAG = FetchWorkoutsBetweenDates.class.getSimpleName();
	private static final String GET_WORKOUT_LIST_REQUEST_GROUP = "GET_WORKOUT_LIST_REQUEST_GROUP";

	ExecutorService executorService;

	/**
	 * Receives either the per-day map of workouts or one Error value.
	 */
	public interface Callback {
		void onSuccess(LinkedHashMap<String, ArrayList<Workout>> responseMap);
		void onError(Error error);
	}

	/**
	 * GENERAL covers unsuccessful HTTP responses and non-IO throwables. BAD_TOKEN covers the token
	 * error code. NO_INTERNET covers IOExceptions and any other failed status.
	 */
	public enum Error {
		GENERAL,
		BAD_TOKEN,
		NO_INTERNET
	}

	public FetchWorkoutsBetweenDates() {
		executorService = Executors.newSingleThreadExecutor();
	}

	/**
	 * Overload with a callback that ignores both outcomes, for callers that only need the local
	 * store and prefs refreshed.
	 */
	public void execute(DateTime firstDate, DateTime lastDate) {
		execute(firstDate, lastDate, new Callback() {
			@Override
			public void onSuccess(LinkedHashMap<String, ArrayList<Workout>> responseMap) {}

			@Override
			public void onError(Error error) {}
		});
	}

	public void execute(final DateTime firstDate, final DateTime lastDate,
						final Callback callback) {
		final DateTimeFormatter fmt = App.dateTimeFormatter;
		Log.d(TAG, "Fetching workout list: " + firstDate.toString(fmt) + " to "
				+ lastDate.toString(fmt));

		// The network call runs on the io scheduler and observeOn moves handling to the main
		// thread, so Callback methods run there.
		RuncoachRestAdapter.getInstance().getOldApiRetrofit()
				.create(RuncoachApiV2.class)
				.getWorkoutsBetweenDates(firstDate.toString(fmt), lastDate.toString(fmt) )
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Response<JsonObject>>() {
					@Override
					public void call(Response<JsonObject> response) {
						if(!response.isSuccessful()) {
							callback.onError(Error.GENERAL);
							return;
						}

						JsonObject responseJson = response.body();
						SafeJsonObject safeResponse = new SafeJsonObject(responseJson);
						String status = safeResponse.getString("status");

						SafeJsonObject safeResponseJson = safeResponse.getSafeJsonObject
								("response");

						if(status.equals("success") && safeResponseJson != null) {
							String responseString = safeResponseJson.toString();

							// The timestamp is stored in whole seconds, for example 12,345 ms
							// becomes 12.
							SharedPrefs.setWorkoutsTimestamp(DateTime.now().getMillis() / 1000);
							LinkedHashMap<String, ArrayList<Workout>> map =
									handleResponseString(responseString, firstDate, lastDate);
							// saveWorkouts returns at once and stores on a background thread, so
							// onSuccess can run before the rows are written.
							saveWorkouts(map);
							updateLastActivity(responseString, firstDate, lastDate);
							callback.onSuccess(map);

						} else {
							if(safeResponse.getInt("code") == RuncoachAPI.API_CODE_TOKEN_ERROR) {
								Log.e(TAG, "Expired or invalid token");
								callback.onError(Error.BAD_TOKEN);
							} else {
								callback.onError(Error.NO_INTERNET);
							}
						}
					}
				}, new Action1<Throwable>() {
					// A thrown error is reported through onError.
					@Override
					public void call(Throwable throwable) {
						Log.e(TAG, "Workout list request failed: " + throwable);
						callback.onError(throwable instanceof java.io.IOException
								? Error.NO_INTERNET : Error.GENERAL);
					}
				});
	}

	/**
	 * Splits every workout in the map by isCompleted, casting each one to CompletedWorkout or
	 * ScheduledWorkout. Both lists are stored in one Completable on the RxJava 2 io scheduler. A
	 * failure is only logged.
	 */
	private void saveWorkouts(LinkedHashMap<String, ArrayList<Workout>> map) {
		CompletedWorkoutRepository completedWorkoutRepository = new CompletedWorkoutRepository();
		ScheduledWorkoutRepository scheduledWorkoutRepository = new ScheduledWorkoutRepository();
		Completable.fromAction(() -> {
			final ArrayList<CompletedWorkout> completedWorkouts = new ArrayList<>();
			final ArrayList<ScheduledWorkout> scheduledWorkouts = new ArrayList<>();
			for(String key : map.keySet()) {
				for(Workout workout : map.get(key)) {
					if(workout.isCompleted()) {
						completedWorkouts.add((CompletedWorkout) workout);
					} else {
						scheduledWorkouts.add((ScheduledWorkout) workout);
					}
				}
			}
			completedWorkoutRepository.storeCompletedWorkouts(completedWorkouts);
			scheduledWorkoutRepository.storeScheduledWorkouts(scheduledWorkouts);
		}).subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.subscribe(
						() -> 	{},
						throwable -> Log.e("FATAL", "Failed to store workouts from server!!!")
				);
	}

	/**
	 * Scans backwards one day at a time, from the last day of lastDate's month to the first day of
	 * firstDate's month, so the range is wider than the one requested. The first day with a
	 * non-empty "complete" array, which is the most recent such day, is saved as the last activity
	 * date. For example, a lastDate on day 5 of a 30-day month starts the scan at day 30.
	 */
	private void updateLastActivity(String responseString, DateTime firstDate, DateTime lastDate) {
		JSONObject responseObject = null;
		try {
			responseObject = new JSONObject(responseString);
		} catch(JSONException e) {
			e.printStackTrace();
		}
		DateTime iterator = lastDate;

		for(DateTime date=iterator.dayOfMonth().withMaximumValue();
			!date.isBefore(firstDate.dayOfMonth().withMinimumValue());
			date = date.minusDays(1)) {

			String key = date.toString(App.dateTimeFormatter);
			final JSONObject jsonForDay = responseObject.optJSONObject(key);
			if (jsonForDay != null) {
				final JSONArray jsonComplete = jsonForDay.optJSONArray("complete");
				if(jsonComplete != null && jsonComplete.length() > 0) {
					SharedPrefs.lastActivityDate(key);
					break;
				}
			}
		}
	}

	/**
	 * Walks each day from firstDate through lastDate inclusive and looks up its entry by the
	 * formatted key. Days the server did not return are left out, and the LinkedHashMap keeps the
	 * rest in ascending date order.
	 */
	private LinkedHashMap<String, ArrayList<Workout>> handleResponseString(String string,
					   DateTime firstDate, DateTime lastDate) {

		LinkedHashMap<String, ArrayList<Workout>> map = new LinkedHashMap<>();

		JSONObject responseObject = null;
		try {
			responseObject = new JSONObject(string);
		} catch(JSONException e) {
			e.printStackTrace();
		}

		DateTime iterator = firstDate;

		while(!iterator.isAfter(lastDate)) {
			String key = iterator.toString(App.dateTimeFormatter);
			final JSONObject jsonForDay = responseObject.optJSONObject(key);
			if (jsonForDay != null) {

				ArrayList<Workout> list = new ArrayList<>();

				// The assigned workout comes first and is kept only when its logID is neither
				// empty nor the text "null" in any case. Then each object in "complete" is added,
				// and entries that are not objects are skipped.
				JSONObject jsonAssign = jsonForDay.optJSONObject("assign");
				if (jsonAssign != null && !jsonAssign.optString("logID").equals("")
						&& !jsonAssign.optString("logID").equalsIgnoreCase("null")) {
					list.add(Workout.newInstance(key, jsonAssign));
				}

				JSONArray jsonComplete = jsonForDay.optJSONArray("complete");
				for(int i=0; jsonComplete != null && i < jsonComplete.length(); i++) {
					JSONObject workoutJson = jsonComplete.optJSONObject(i);
					if (workoutJson != null) {
						list.add(Workout.newInstance(key, workoutJson));
					}
				}

				// A day that has an entry but no valid workouts still gets an empty list.
				map.put(key, list);
			}
			iterator = iterator.plusDays(1);
		}

		return map;
	}
}
