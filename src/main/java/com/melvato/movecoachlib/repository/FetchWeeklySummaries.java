/*
 * Requests weekly summaries for a date range from the API, turns the response's "summaries" JSON
 * object into a list of WeeklySummary values, and saves that list locally before subscribers
 * receive it. The mapping and saving happen only when the returned Observable emits. A new API
 * interface and a new repository are created on each call to execute.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.dto.Response;
import com.melvato.movecoachlib.model.WeeklySummary;
import com.melvato.movecoachlib.util.DateUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTime;

import rx.Observable;

public class FetchWeeklySummaries {
	private static final String TAG = FetchWeeklySummaries.class.getSimpleName();

	public Observable<List<WeeklySummary>> execute(DateTime from, DateTime to) {
		RuncoachApiV2 apiInterface = RuncoachRestAdapter.getInstance()
				.getNewApiRetrofit().create(RuncoachApiV2.class);
		final WeeklySummaryRepository weeklySummaryRepository = new
				WeeklySummaryRepository();

		// Both bounds are formatted with the shared App.dateTimeFormatter, so the server gets the
		// same date string form used by the other fetches.
		return apiInterface.getWeeklySummaries(from.toString(App.dateTimeFormatter),
				to.toString(App.dateTimeFormatter))
				.map((Response jsonObjectResponse) -> {
					if(jsonObjectResponse.isSuccessful()) {
						List<WeeklySummary> list = new ArrayList<>();
						// Each entry of "summaries" is keyed by a date string and holds its value
						// as a string. The key, parsed to the start of that day, becomes the
						// summary's date, and the value is the first constructor argument. The
						// list follows the entry set's order.
						Set<Map.Entry<String, JsonElement>> entrySet =
								((JsonObject) jsonObjectResponse.response).getAsJsonObject
										("summaries").entrySet();
						for(Map.Entry<String, JsonElement> entry : entrySet) {

							list.add(new WeeklySummary(entry.getValue().getAsString(),
									DateUtil.parseDateTimeStartOfDay(entry.getKey()).withTimeAtStartOfDay()));

						}
						return list;
					} else {
						// A failed response becomes onError on the returned stream, so doOnNext
						// never saves anything for it.
						throw new RuntimeException("Api error for weekly summaries");
					}

				})
				.doOnNext(summaryList -> weeklySummaryRepository.save(summaryList));
	}

}
