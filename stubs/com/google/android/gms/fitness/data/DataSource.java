// Stand-in for Google Fit's DataSource: names the stream data is read from. The stand-in history
// has one stream, so the name is not kept.
package com.google.android.gms.fitness.data;

public final class DataSource {

    public static final int TYPE_DERIVED = 1;

    public static final class Builder {

        public Builder setAppPackageName(String packageName) {
            return this;
        }

        public Builder setDataType(DataType dataType) {
            return this;
        }

        public Builder setType(int type) {
            return this;
        }

        public Builder setStreamName(String streamName) {
            return this;
        }

        public DataSource build() {
            return new DataSource();
        }
    }
}
