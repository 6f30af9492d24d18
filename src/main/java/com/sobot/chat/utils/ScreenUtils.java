/*
 * Converts dp to pixels with the display density, unrounded: 16 dp at density 2.0 gives 32.0 px.
 */
package com.sobot.chat.utils;

import android.content.Context;

/** Screen units. */
public class ScreenUtils {
    private static final String TAG = "ScreenUtils";

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
