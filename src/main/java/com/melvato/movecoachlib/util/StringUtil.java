package com.melvato.movecoachlib.util;

public class StringUtil {

    /**
     * Upper-cases only the first character, so "runcoach" gives "Runcoach". An empty string is
     * returned as it is.
     */
    public static String capitalizeFirstLetter(String text) {
        if (text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }
}
