/*
 * Holds a boolean outcome together with an optional error message.
 */
package com.melvato.movecoachlib;

public class BooleanResultWithError {
    private static final String TAG = "BooleanResultWithError";
    public boolean result;
    public String errorMessage;
}
