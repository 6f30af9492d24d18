/*
 * Formats with Locale.US so the decimal separator is always a dot.
 */
package com.torbetro.hushi.util;

import java.util.Locale;

public class NumUtil {

    /**
     * The value with two decimals, e.g. 12.5 gives "12.50".
     */
    public static String return2InString(double value) {
        // Rounds half up, for example 0.125 gives "0.13".
        return String.format(Locale.US, "%.2f", value);
    }
}
