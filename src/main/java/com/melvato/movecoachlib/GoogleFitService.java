/*
 * Reads daily step totals from Google Fit's history and uploads them, as background work queued
 * through enqueueWork. onHandleWork picks a time window, and getFitData fetches steps aggregated
 * per day and converts them with getGoogleFitDataFromResponseBucketedByDay. The result is then
 * passed to UploadGoogleFitData on the io scheduler. The chain is blocked on, so the job stays
 * alive until the upload finishes or fails. The isUploadingInitialSync field carries the window
 * choice to the success handler, which records in SharedPrefs that the three-month sync is done.
 */
package com.melvato.movecoachlib;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.melvato.movecoachlib.model.GoogleFitData;
import com.melvato.movecoachlib.repository.UploadGoogleFitData;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DurationFieldType;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.AsyncSubject;

public class GoogleFitService extends JobIntentService {
    private static final String TAG = "GoogleFitService";
    private static final int JOB_ID = 234534;

    /**
     * Written inside the deferred fetch and read by the success handler of the same run; it
     * records whether this run used the three-month window.
     */
    private boolean isUploadingInitialSync = true;

    public static void enqueueWork(Context context) {
        enqueueWork(context, GoogleFitService.class, JOB_ID, new Intent());
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // The window ends at midnight at the start of tomorrow, so today's steps so far are
        // included, and the two-week window covers 14 whole days ending with today.
        final DateTime endDate = DateTime.now().withTimeAtStartOfDay().withFieldAdded(DurationFieldType.days(), 1);
        final DateTime twoWeeksAgo = endDate.minusWeeks(2);
        final DateTime threeMonthsAgo = endDate.minusMonths(3);

        Observable.defer(() -> {
            DateTime beginDate = twoWeeksAgo;
            if (SharedPrefs.getHasGoogleFitInitialSync()) { // Only sync for last two weeks
                isUploadingInitialSync = false;
            } else { // Sync for last three months
                isUploadingInitialSync = true;
                beginDate = threeMonthsAgo;
            }

            return getFitData(beginDate.getMillis(), endDate.getMillis());
        })
            .flatMap(data -> uploadFitData(data).subscribeOn(Schedulers.io()))
            .toBlocking()
            .subscribe(
                v -> {
                    // Update to true only if sync completed,
                    // so it will try again if anything goes wrong
                    if (isUploadingInitialSync) {
                        SharedPrefs.setGoogleFitInitialSync(true);
                    }
                },
                e -> e.printStackTrace(),
                () -> { }
            );
    }

    private Observable<Void> uploadFitData(GoogleFitData data) {
        return new UploadGoogleFitData().execute(data);
    }

    private Observable<GoogleFitData> getFitData(long startDate, long endDate) {
        // AsyncSubject replays only its final value and completion, or its error, so results
        // delivered later by the asynchronous Fit listeners still reach the subscriber.
        final AsyncSubject<GoogleFitData> subject = AsyncSubject.create();
        return Observable.defer(() -> {
            DataSource estimatedStepDataSource = new DataSource.Builder()
                .setAppPackageName("com.google.android.gms")
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setType(DataSource.TYPE_DERIVED)
                .setStreamName("estimated_steps")
                .build();

            // Without a signed-in Google account no request is made, and the error goes to the
            // handler in onHandleWork, which prints it. The initial-sync flag stays unset, so the
            // next run tries the three-month window again.
            if (GoogleSignIn.getLastSignedInAccount(this) == null) {
                subject.onError(new Throwable("Google Fit Authentication Failure"));
            } else {
                // Aggregating the estimated-steps source into one-day buckets gives one bucket per
                // day of the window: 14 for the short window and about 90 for the three-month one.
                DataReadRequest readRequest = new DataReadRequest.Builder()
                    .setTimeRange(startDate, endDate, TimeUnit.MILLISECONDS)
                    .bucketByTime(1, TimeUnit.DAYS)
                    .aggregate(estimatedStepDataSource, DataType.AGGREGATE_STEP_COUNT_DELTA)
                    .build();

                Fitness.getHistoryClient(this, GoogleSignIn.getLastSignedInAccount(this))
                    .readData(readRequest)
                    .addOnSuccessListener(dataReadResponse -> {
                        List<GoogleFitData.Data> fitDataList =
                            getGoogleFitDataFromResponseBucketedByDay(dataReadResponse);
                        subject.onNext(new GoogleFitData(fitDataList));
                        subject.onCompleted();
                    })
                    .addOnFailureListener(e -> {
                        e.printStackTrace();
                        subject.onError(e);
                    });
            }

            return subject;
        });
    }

    /**
     * Flattens buckets, data sets, data points and fields into one list. It keeps only the steps
     * field of each point, dated by the point's start time in milliseconds, with its value as
     * text; an empty response gives an empty list.
     */
    private List<GoogleFitData.Data> getGoogleFitDataFromResponseBucketedByDay(
        DataReadResponse dataReadResponse) {
        List<GoogleFitData.Data> dataList = new ArrayList<>();

        if (dataReadResponse.getBuckets().size() > 0) {
            for (Bucket bucket :
                dataReadResponse.getBuckets()) {
                for (DataSet dataSet : bucket.getDataSets()) {
                    for (DataPoint dp : dataSet.getDataPoints()) {
                        for (Field field : dp.getDataType().getFields()) {
                            long date = dp.getStartTime(TimeUnit.MILLISECONDS);

                            if (field.getName().equalsIgnoreCase(Field.FIELD_STEPS.getName())) {
                                dataList.add(new GoogleFitData.Data(date, dp.getValue(field).toString()));
                            }
                        }
                    }
                }
            }
        }

        return dataList;
    }
}
