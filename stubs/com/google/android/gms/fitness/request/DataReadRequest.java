// Stand-in for Google Fit's DataReadRequest: an aggregate read of a time range in equal buckets.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

/**
 * The builder writes times converted to milliseconds straight into one request, and the getters
 * convert them back to the asked unit.
 */
public class DataReadRequest {

    private long mStartMillis;
    private long mEndMillis;
    private long mBucketMillis;
    private DataType mOutputType;

    public long getStartTime(TimeUnit unit) {
        return unit.convert(mStartMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(mEndMillis, TimeUnit.MILLISECONDS);
    }

    public long getBucketDuration(TimeUnit unit) {
        return unit.convert(mBucketMillis, TimeUnit.MILLISECONDS);
    }

    public DataType getOutputType() {
        return mOutputType;
    }

    public static class Builder {

        private final DataReadRequest mRequest = new DataReadRequest();

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            mRequest.mStartMillis = unit.toMillis(start);
            mRequest.mEndMillis = unit.toMillis(end);
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            mRequest.mBucketMillis = unit.toMillis(duration);
            return this;
        }

        /**
         * The stand-in history has one stream, so only the output type counts.
         */
        public Builder aggregate(DataSource source, DataType outputType) {
            mRequest.mOutputType = outputType;
            return this;
        }

        public DataReadRequest build() {
            return mRequest;
        }
    }
}
