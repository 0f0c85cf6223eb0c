// Stand-in for Google Fit's DataType: a named kind of data and its fields.
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

public final class DataType {

    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", Field.FIELD_STEPS);
    /**
     * Step deltas summed over a bucket are still step deltas.
     */
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = TYPE_STEP_COUNT_DELTA;

    private final String mName;
    private final List<Field> mFields;

    private DataType(String name, Field field) {
        mName = name;
        mFields = Collections.singletonList(field);
    }

    public String getName() {
        return mName;
    }

    public List<Field> getFields() {
        return mFields;
    }
}
