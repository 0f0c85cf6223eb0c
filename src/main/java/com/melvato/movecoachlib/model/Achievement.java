/*
 * Abstract base whose subclasses each report a date as epoch milliseconds.
 */
package com.melvato.movecoachlib.model;

public abstract class Achievement {
    @SuppressWarnings("unused")
    private static final String TAG = Achievement.class.getSimpleName();

    public abstract long getDateMillis();

}
