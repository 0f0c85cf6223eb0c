/*
 * Enum that declares no constants, so null is its only value.
 */
package com.melvato.movecoachlib.util;

public enum Signal {
    ;
}
