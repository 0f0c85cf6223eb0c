// Stand-in for Google Fit's DataPoint: a value of a data type from a start time.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class DataPoint {

    private final DataType mDataType;
    private final long mStartMillis;
    private final Value mValue;

    public DataPoint(DataType dataType, long startMillis, int value) {
        mDataType = dataType;
        mStartMillis = startMillis;
        mValue = new Value(value);
    }

    public DataType getDataType() {
        return mDataType;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(mStartMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Every stand-in data type has a single field, so its value is the point's value.
     */
    public Value getValue(Field field) {
        return mValue;
    }
}
