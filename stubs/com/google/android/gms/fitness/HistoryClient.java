// Stand-in for Google Fit's HistoryClient: reads the step store of Fitness for a signed-in
// account that was granted read access.
package com.google.android.gms.fitness;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HistoryClient {

    private final Context mContext;
    private final GoogleSignInAccount mAccount;

    HistoryClient(Context context, GoogleSignInAccount account) {
        mContext = context;
        mAccount = account;
    }

    static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("com.google.android.gms.fitness", Context.MODE_PRIVATE);
    }

    /**
     * One bucket per bucket duration from the start time, the last one cut at the end time. A
     * bucket with steps holds one data point, starting at the bucket start, with their sum; a
     * bucket without holds an empty data set.
     */
    public Task<DataReadResponse> readData(DataReadRequest request) {
        DataType type = request.getOutputType();
        if (mAccount == null || !mAccount.getGrantedScopes().contains(FitnessOptions.scope(type, FitnessOptions.ACCESS_READ))) {
            return new Task<>(null, new SecurityException("4: The user must be signed in with read access to " + type.getName()));
        }
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        long duration = request.getBucketDuration(TimeUnit.MILLISECONDS);
        Map<String, ?> steps = store(mContext).getAll();
        List<Bucket> buckets = new ArrayList<>();
        for (long start = request.getStartTime(TimeUnit.MILLISECONDS); start < end; start += duration) {
            Integer sum = null;
            for (Map.Entry<String, ?> entry : steps.entrySet()) {
                long time = Long.parseLong(entry.getKey());
                if (time >= start && time < Math.min(start + duration, end)) {
                    sum = (sum == null ? 0 : sum) + (Integer) entry.getValue();
                }
            }
            List<DataPoint> points = sum == null ? Collections.emptyList()
                    : Collections.singletonList(new DataPoint(type, start, sum));
            buckets.add(new Bucket(Collections.singletonList(new DataSet(points))));
        }
        return new Task<>(new DataReadResponse(buckets), null);
    }
}
