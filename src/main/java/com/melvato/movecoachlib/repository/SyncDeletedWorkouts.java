/*
 * Fetches from the old API the IDs of workouts deleted since the timestamp kept in SharedPrefs,
 * deletes them locally through CompletedWorkoutRepository and advances that timestamp. The request
 * runs on the io scheduler and the handling on a new thread, so the local deletes stay off the
 * caller's thread. execute returns at once; network errors and non-success replies change nothing,
 * so the next run asks again from the same timestamp.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.util.SafeJsonObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Response;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SyncDeletedWorkouts {
    private static final String TAG = SyncDeletedWorkouts.class.getSimpleName();

    public void execute() {
        RuncoachRestAdapter.getInstance().getOldApiRetrofit()
                .create(RuncoachApiV2.class)
                .getDeletedWorkouts(SharedPrefs.getDeletedWorkoutTimestamp())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Action1<Response<JsonObject>>() {
                    @Override
                    public void call(Response<JsonObject> jsonObjectResponse) {
                        if (jsonObjectResponse.isSuccessful()) {
                            JsonObject response = jsonObjectResponse.body();
                            SafeJsonObject safeJsonObject = new SafeJsonObject(response);
                            String status = safeJsonObject.getString("status");
                            SafeJsonObject safeResponse = safeJsonObject.getSafeJsonObject("response");

                            // Both a "success" status and a "response" object are needed; the new
                            // timestamp is stored before the deletions run.
                            if (status.equals("success") && safeResponse != null) {
                                updateLastQueriedTimestamp(safeResponse);
                                deleteOldRecords(safeResponse);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Failures are ignored.
                    }
                });
    }

    private void updateLastQueriedTimestamp(SafeJsonObject safeResponse) {
        // A value of 0 leaves the stored timestamp unchanged.
        long timestamp = safeResponse.getLong("lastQuery");
        if (timestamp != 0) {
            SharedPrefs.setDeletedWorkoutTimestamp(timestamp);
        }
    }

    /**
     * Example: deletedIDs [5, 9] calls deleteCompletedWorkout(5) and then
     * deleteCompletedWorkout(9) and returns [5, 9].
     */
    private ArrayList<Long> deleteOldRecords(SafeJsonObject safeResponse) {
        CompletedWorkoutRepository completedWorkoutRepository = new CompletedWorkoutRepository();
        ArrayList<Long> deletedIds = new ArrayList<>();
        JsonArray deletedIdsArray = safeResponse.getJsonArray("deletedIDs");
        for (int index = 0; index < deletedIdsArray.size(); index++) {
            long id = deletedIdsArray.get(index).getAsLong();
            deletedIds.add(id);
            completedWorkoutRepository.deleteCompletedWorkout(id);
        }
        return deletedIds;
    }
}
