/*
 * Loads the user's fitness level from the old API and emits the typed FitnessLevel payload once.
 * Each subscription sends a new request. On success it first writes the current time, in whole
 * seconds, to SharedPrefs as the messages timestamp, and only then emits the value. An
 * unsuccessful legacy response gives an "Error" throwable, and thrown failures are forwarded.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.SharedPrefs;
import com.melvato.movecoachlib.dto.LegacyResponse;
import com.melvato.movecoachlib.model.FitnessLevel;

import org.joda.time.DateTime;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class FetchFitnessLevel {

    private static final String TAG = FetchFitnessLevel.class.getSimpleName();

    public Observable<FitnessLevel> execute() {
        return Observable.defer(new Func0<Observable<FitnessLevel>>() {
            @Override
            public Observable<FitnessLevel> call() {
                final AsyncSubject<FitnessLevel> async = AsyncSubject.create();

                RuncoachApiV2 api = RuncoachRestAdapter.getInstance().getOldApiRetrofit().create(RuncoachApiV2.class);
                api.getFitnessLevel().subscribe(new Action1<LegacyResponse<FitnessLevel>>() {
                    @Override
                    public void call(LegacyResponse<FitnessLevel> response) {
                        // An unsuccessful response returns before the timestamp is written, so
                        // only successful fetches update the stored time.
                        if (!response.isSuccessful()) {
                            async.onError(new Throwable("Error"));
                            return;
                        }
                        // Milliseconds are turned into seconds by integer division, which
                        // truncates. For example, 5,999 ms is stored as 5. The write happens
                        // before onNext, so subscribers already see the updated value.
                        SharedPrefs.setMessagesTimestamp(DateTime.now().getMillis() / 1000);
                        async.onNext(response.response);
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
