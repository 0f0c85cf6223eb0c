/*
 * Holds nothing but a private log tag constant and declares no methods.
 */
package com.melvato.movecoachlib.util;

public class AdapterDelegatesManager {
    private static final String TAG = "AdapterDelegatesManager";
}
