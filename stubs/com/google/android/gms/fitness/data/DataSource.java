// Stand-in for Google Fit's DataSource: names the stream data is read from.
package com.google.android.gms.fitness.data;

public final class DataSource {

    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private String mAppPackageName;
    private DataType mDataType;
    private int mType;
    private String mStreamName = "";

    public static final class Builder {

        private final DataSource mSource = new DataSource();

        public Builder setAppPackageName(String packageName) {
            mSource.mAppPackageName = packageName;
            return this;
        }

        public Builder setDataType(DataType dataType) {
            mSource.mDataType = dataType;
            return this;
        }

        public Builder setType(int type) {
            mSource.mType = type;
            return this;
        }

        public Builder setStreamName(String streamName) {
            mSource.mStreamName = streamName;
            return this;
        }

        public DataSource build() {
            return mSource;
        }
    }
}
