/*
 * Sends a completed workout to the server through one of three requests and reports the server's
 * log id through an Observable. execute picks a race update, a first upload of a locally created
 * workout, or a notes-and-rating update. For each it builds a string form map, subscribes to the
 * request and passes the reply to handleResponse through a per-subscription AsyncSubject. On
 * success handleResponse deletes the local row of a locally created workout and rewrites the
 * workout's id and local flag in place. A failed server status emits null, while HTTP failures and
 * transport errors arrive as onError.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.model.CompletedWorkout;
import com.melvato.movecoachlib.util.Log;
import com.melvato.movecoachlib.util.MeasureUtils;
import com.melvato.movecoachlib.util.SafeJsonObject;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class UploadWorkout {
    private static final String TAG = UploadWorkout.class.getSimpleName();

    /**
     * Used only for workouts created locally: their row is deleted after a successful upload, or
     * its upload state is reset after a failed one.
     */
    private CompletedWorkoutRepository completedWorkoutRepository;

    public UploadWorkout() {
        this.completedWorkoutRepository = new CompletedWorkoutRepository();
    }

    /**
     * The race branch needs both the isRace argument and the workout's own isRace() to be true.
     * Otherwise the choice falls to createdLocally. Because the body sits in defer, each
     * subscription builds and sends a new request.
     */
    public Observable<String> execute(final CompletedWorkout completedWorkout, boolean isRace) {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                // AsyncSubject keeps only the final value and replays it on completion, so a reply
                // that arrives before the subscriber attaches is not lost.
                final AsyncSubject<String> result = AsyncSubject.create();
                RuncoachApiV2 api = RuncoachRestAdapter.getInstance().getOldApiRetrofit()
                                                        .create(RuncoachApiV2.class);

                if (completedWorkout.isRace() && isRace) {
                    Map<String, String> data = new HashMap<>();
                    data.put("goal_type", "0");
                    // Distance is sent as totalDistance divided by MeasureUtils.METERS_PER_MILE
                    // and formatted with String.valueOf.
                    data.put("totalDistance", String.valueOf(completedWorkout.totalDistance() / MeasureUtils.METERS_PER_MILE));
                    data.put("RaceSecs", String.valueOf(completedWorkout.totalSeconds()));
                    data.put("notes", completedWorkout.notes());
                    data.put("rating", String.valueOf(completedWorkout.rating()));
                    // The GPS path and interval history are sent only when non-empty, so an empty
                    // list leaves the key out instead of sending empty JSON.
                    if (completedWorkout.workoutPath().size() > 0) {
                        data.put("logGps", completedWorkout.workoutPathToJson().toString());
                    }
                    if (completedWorkout.resultHistory().size() > 0) {
                        data.put("logInt", completedWorkout.resultHistoryToJson().toString());
                    }

                    // The race is addressed by the workout's current id, passed as the second
                    // argument.
                    api.updateRace(data, completedWorkout.id()).subscribe(new Action1<Response<JsonObject>>() {
                        @Override
                        public void call(Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                handleResponse(result, response, completedWorkout);
                            } else {
                                // A non-2xx reply becomes a generic error with no status code or
                                // body attached.
                                result.onError(new Throwable("Error"));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            result.onError(throwable);
                        }
                    });
                } else if (completedWorkout.createdLocally()) {
                    Map<String, String> data = new HashMap<>();
                    data.put("logDate", completedWorkout.dateCompleted());
                    data.put("woid", completedWorkout.workoutType());
                    data.put("miles", String.valueOf(completedWorkout.totalDistance() / MeasureUtils.METERS_PER_MILE));
                    data.put("time", String.valueOf(completedWorkout.totalSeconds()));
                    data.put("notes", completedWorkout.notes());
                    data.put("rating", String.valueOf(completedWorkout.rating()));
                    if (completedWorkout.workoutPath().size() > 0) {
                        data.put("logGps", completedWorkout.workoutPathToJson().toString());
                    }
                    if (completedWorkout.resultHistory().size() > 0) {
                        data.put("logInt", completedWorkout.resultHistoryToJson().toString());
                    }

                    api.uploadWorkout(data).subscribe(new Action1<Response<JsonObject>>() {
                        @Override
                        public void call(Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                handleResponse(result, response, completedWorkout);
                            } else {
                                result.onError(new Throwable("Error"));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            result.onError(throwable);
                        }
                    });
                } else {
                    Map<String, String> data = new HashMap<>();
                    data.put("notes", completedWorkout.notes());
                    data.put("rating", String.valueOf(completedWorkout.rating()));

                    api.updateWorkout(completedWorkout.id(), data).subscribe(new Action1<Response<JsonObject>>() {
                        @Override
                        public void call(Response<JsonObject> response) {
                            if (response.isSuccessful()) {
                                handleResponse(result, response, completedWorkout);
                            } else {
                                result.onError(new Throwable("Error"));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            result.onError(throwable);
                        }
                    });
                }
                return result;
            }
        });
    }

    /**
     * Success needs status "success" and a non-null "response" object. Both outcomes complete the
     * subject, and only a successful one carries an id.
     */
    private void handleResponse(AsyncSubject<String> result, Response<JsonObject> response, CompletedWorkout completedWorkout) {
        SafeJsonObject jsonObjectResponse = new SafeJsonObject(response.body());
        String status = jsonObjectResponse.getString("status");
        SafeJsonObject jsonObject = jsonObjectResponse.getSafeJsonObject("response");
        if (status.equals("success") && jsonObject != null) {
            Log.d(TAG, "Workout successfully saved: " + jsonObject);
            if (completedWorkout.createdLocally()) {
                // The local row must be deleted with the local numeric id before it is overwritten
                // with the server's logID two steps below. Deleting after that step would target
                // the wrong key.
                completedWorkoutRepository.deleteCompletedWorkout(Long.valueOf(completedWorkout.id()));
            }

            String workoutId = jsonObject.getString("logID");
            // Clearing the flag sends later calls for this object to the update branch (or the
            // race branch) instead of uploading it again.
            completedWorkout.createdLocally(false);
            completedWorkout.id(workoutId);
            result.onNext(workoutId);
            result.onCompleted();
        } else {
            if (completedWorkout.createdLocally()) {
                // A failed upload of a local workout marks its stored upload state NONE.
                completedWorkoutRepository.setCompletedWorkoutUploadState(Long.valueOf(completedWorkout.id()), CompletedWorkoutRepository.UploadState.NONE);
            }
            // A server-side failure emits null and completes instead of erroring, so subscribers
            // must check for null.
            result.onNext(null);
            result.onCompleted();
        }
    }
}
