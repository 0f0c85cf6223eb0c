package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.dto.Response;
import com.melvato.movecoachlib.model.GoogleFitData;

import rx.Observable;
import rx.functions.Func1;

/**
 * Uploads daily Google Fit step totals through the new API.
 */
public class UploadGoogleFitData {
    private static final String TAG = UploadGoogleFitData.class.getSimpleName();

    /**
     * Sends one request per subscription. Success emits a single null and completes, so callers
     * act in onNext. success=false in the response, like a failed request, ends in onError.
     */
    public Observable<Void> execute(GoogleFitData data) {
        return RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class)
                .postGoogleFitData(data.toJson())
                .flatMap(new Func1<Response<Void>, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Response<Void> response) {
                        if (!response.isSuccessful()) {
                            return Observable.error(new Throwable("Google Fit upload failed"));
                        }
                        return Observable.just(null);
                    }
                });
    }
}
