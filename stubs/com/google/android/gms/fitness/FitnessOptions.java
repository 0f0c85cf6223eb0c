// Stand-in for Google Fit's FitnessOptions: the data access the app asks the user for, as scopes
// "<data type>#read" or "<data type>#write".
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;

import java.util.HashSet;
import java.util.Set;

public class FitnessOptions {

    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    private final Set<String> mScopes = new HashSet<>();

    public static Builder builder() {
        return new Builder();
    }

    static String scope(DataType dataType, int access) {
        return dataType.getName() + (access == ACCESS_WRITE ? "#write" : "#read");
    }

    public Set<String> getScopes() {
        return mScopes;
    }

    public static class Builder {

        private final FitnessOptions mOptions = new FitnessOptions();

        public Builder addDataType(DataType dataType, int access) {
            mOptions.mScopes.add(scope(dataType, access));
            return this;
        }

        public FitnessOptions build() {
            return mOptions;
        }
    }
}
