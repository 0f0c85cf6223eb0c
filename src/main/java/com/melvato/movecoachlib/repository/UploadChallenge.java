/*
 * Uploads a ChallengeSetup to the new API as a Gson JsonObject and emits the server's success flag
 * once through a deferred Observable. The reply is this library's dto.Response, and its success
 * field is passed on as-is, so a server refusal arrives as false through onNext, not as an error.
 * Only transport failures reach onError.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.dto.Response;
import com.melvato.movecoachlib.model.ChallengeSetup;
import com.google.gson.JsonObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

/**
 * Convenience object to start a challenge.
 */
public class UploadChallenge {
    private static final String TAG = UploadChallenge.class.getSimpleName();

    /**
     * Run Command to upload the chosen challenge to the server using the new api.
     *
     * @param challengeSetup The Challenge Object.
     */
    public Observable<Boolean> execute(final ChallengeSetup challengeSetup) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                final AsyncSubject<Boolean> async = AsyncSubject.create();

                // Serialized inside defer, so edits made to challengeSetup after execute but
                // before subscription are included in the upload.
                JsonObject jsonObject = challengeSetup.toGsonObject();
                RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class)
                        .uploadChallenge(jsonObject)
                        .subscribe(new Action1<Response<Void>>() {
                            @Override
                            public void call(Response<Void> i) {
                                async.onNext(i.success);
                                async.onCompleted();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                async.onError(throwable);
                            }
                        });

                // The AsyncSubject holds the single result until the subscriber attaches.
                return async;
            }
        });
    }
}
