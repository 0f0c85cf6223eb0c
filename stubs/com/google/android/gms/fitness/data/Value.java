// Stand-in for Google Fit's Value: a whole-number field value.
package com.google.android.gms.fitness.data;

public final class Value {

    private final int mValue;

    public Value(int value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return String.valueOf(mValue);
    }
}
