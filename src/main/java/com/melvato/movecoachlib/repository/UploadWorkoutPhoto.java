/*
 * Uploads one photo for a workout as a multipart request to the new API and emits the server's
 * picture path and image id. execute validates its arguments, builds a "photo" file part and a
 * "workoutid" part, subscribes to the upload and relays the outcome through an AsyncSubject. The
 * pair is emitted only for a successful HTTP reply whose top-level status and response.message are
 * both "success". Other replies emit null, and transport errors emit onError.
 */
package com.melvato.movecoachlib.repository;

import android.util.Pair;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.util.SafeJsonObject;
import com.google.gson.JsonObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class UploadWorkoutPhoto {
    private static final String TAG = UploadWorkoutPhoto.class.getSimpleName();

    /**
     * Holds no state, so one instance can serve any number of uploads.
     */
    public UploadWorkoutPhoto() {
    }

    /**
     * Emits a pair whose first value is the server picpath and whose second is the image id.
     * Arguments are checked inside defer, so a bad id or a missing file arrives as an onError for
     * each subscriber instead of being thrown at call time.
     */
    public Observable<Pair<String, String>> execute(final String workoutId, final File photo) {
        return Observable.defer(new Func0<Observable<Pair<String, String>>>() {
            @Override
            public Observable<Pair<String, String>> call() {
                // An empty id counts as bad, as does a File that does not exist on disk at
                // subscription time.
                if (workoutId == null || workoutId.isEmpty() || (photo == null || !photo.exists())) {
                    return Observable.error(new Throwable("Bad arguments"));
                }
                final AsyncSubject<Pair<String, String>> result = AsyncSubject.create();

                RuncoachApiV2 api = RuncoachRestAdapter.getInstance().getNewApiRetrofit()
                        .create(RuncoachApiV2.class);

                // The file's bytes become the part body, labelled with the multipart/form-data
                // media type.
                RequestBody filePart = RequestBody.create(MediaType.parse("multipart/form-data"), photo);

                // The part is named "photo" and uses the file's own name as the filename sent to
                // the server.
                MultipartBody.Part file = MultipartBody.Part.createFormData("photo", photo.getName(), filePart);
                MultipartBody.Part id = MultipartBody.Part.createFormData("workoutid", workoutId);

                api.uploadWorkoutPicture(file, id)
                        .subscribe(new Action1<Response<JsonObject>>() {
                            @Override
                            public void call(Response<JsonObject> response) {
                                if (response.isSuccessful() && response.body() != null && response.body().has("status")) {
                                    // Both status and message compare case-insensitively, so
                                    // "SUCCESS" passes.
                                    Boolean status = response.body().getAsJsonPrimitive("status").getAsString().equalsIgnoreCase("success");
                                    Boolean messageSuccess = false;
                                    if (response.body().has("response")) {
                                        messageSuccess = response.body().getAsJsonObject("response").has("message")
                                                ? response.body().getAsJsonObject("response").getAsJsonPrimitive("message").getAsString().equalsIgnoreCase("success")
                                                : false;
                                        // The pair is null when picpath is absent, so a reply that
                                        // otherwise succeeded still emits null. imageId is read
                                        // through SafeJsonObject.getString.
                                        Pair<String, String> photoPathPair = response.body().getAsJsonObject("response").has("picpath")
                                                ? new Pair<>(response.body().getAsJsonObject("response").getAsJsonPrimitive("picpath").getAsString(),
                                                        SafeJsonObject.getString(response.body().getAsJsonObject("response"), "imageId"))
                                                : null;
                                        // Both flags must hold. For example, status "success" with
                                        // message "success" emits the pair, while status "success"
                                        // with message "failed" falls through and emits null.
                                        if (status && messageSuccess) {
                                            result.onNext(photoPathPair);
                                            result.onCompleted();
                                            return;
                                        }
                                    }
                                }
                                // Covers a non-2xx reply, a missing body or status, and a missing
                                // or unsuccessful response object.
                                result.onNext(null);
                                result.onCompleted();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                result.onError(throwable);
                            }
                        });
                return result;
            }
        });
    }
}
