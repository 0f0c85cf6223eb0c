/*
 * Completion callback that is handed an exception and a result together in a single call.
 */
package com.melvato.movecoachlib.util;

public interface FutureCallback<T> {
    void onCompleted(Exception e, T result);
}
