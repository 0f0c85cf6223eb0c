// Stand-in for Google Fit's DataReadResponse: the buckets of a read, in time order.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Bucket;

import java.util.List;

public class DataReadResponse {

    private final List<Bucket> mBuckets;

    public DataReadResponse(List<Bucket> buckets) {
        mBuckets = buckets;
    }

    public List<Bucket> getBuckets() {
        return mBuckets;
    }
}
