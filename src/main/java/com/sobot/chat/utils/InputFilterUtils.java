/*
 * Checks for, or strips, the characters a name may not hold, using one shared pattern.
 */
package com.sobot.chat.utils;

import java.util.regex.Pattern;

/** Names keep letters (Chinese too), digits, spaces and · . _ -; anything else is invalid. */
public class InputFilterUtils {
    private static final String TAG = "InputFilterUtils";
    /**
     * \p{L} and \p{N} cover letters and digits of any script, so "张三·Li" is valid while "a@b" is
     * not.
     */
    private static final Pattern INVALID = Pattern.compile("[^\\p{L}\\p{N} ·._-]");

    public static boolean hasInvalidChars(String s) {
        return INVALID.matcher(s).find();
    }

    public static String filterInvalidChars(String s) {
        return INVALID.matcher(s).replaceAll("");
    }
}
