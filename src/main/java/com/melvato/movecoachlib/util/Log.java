/*
 * Offers v, d, i, w and e logging methods that each discard their tag and message, producing no
 * output.
 */
package com.melvato.movecoachlib.util;

public class Log {

    public static void v(String tag, String message) {
    }

    public static void d(String tag, String message) {
    }

    public static void i(String tag, String message) {
    }

    public static void w(String tag, String message) {
    }

    public static void e(String tag, String message) {
    }
}
