/*
 * Creates a BadgeView. Building one wraps the target in a new FrameLayout, so make only one per
 * target.
 */
package com.torbetro.hushi.util;

import android.content.Context;
import android.view.View;

import com.torbetro.hushi.view.BadgeView;

public class BadgeViewFactory {

    /**
     * A hidden red dot on the target.
     */
    public static BadgeView create(Context context, View target) {
        return new BadgeView(context, target);
    }
}
