/*
 * Tells the new API to deregister the step-counter sensor and emits one Boolean saying whether the
 * server accepted it. Each subscription runs the deferred block, which sends a new request. The
 * network call runs on the io scheduler, and its result arrives on the main thread, so subscribers
 * receive the value there.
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

public class DeregisterStepCounterSync {

    private static final String TAG = DeregisterStepCounterSync.class.getSimpleName();

    public DeregisterStepCounterSync() {
    }

    public Observable<Boolean> execute(final List<StepCountRecord> stepCountRecords) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                final AsyncSubject<Boolean> async = AsyncSubject.create();

                RuncoachApiV2 api = RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class);

                // The sensor endpoint takes no arguments, and the request is built only from the
                // shared new API Retrofit instance. Threading is set here so that callers do not
                // need to choose schedulers themselves.
                api.deregisterStepCounterSensor().subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Response<JsonObject>>() {
                            @Override
                            public void call(Response<JsonObject> response) {
                                // An unsuccessful response is emitted as false and the stream
                                // completes normally. Only a thrown failure reaches onError.
                                async.onNext(response.isSuccessful());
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
