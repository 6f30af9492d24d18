/*
 * Reads one string argument from a support Fragment's Bundle; a missing Bundle or a missing key
 * both give null.
 */
package com.torbetro.hushi.util;

import android.support.v4.app.Fragment;

public class FragmentUtil {

    /**
     * The fragment's string argument; null without arguments.
     */
    public static String getString(Fragment fragment, String key) {
        return fragment.getArguments() == null ? null : fragment.getArguments().getString(key);
    }
}
