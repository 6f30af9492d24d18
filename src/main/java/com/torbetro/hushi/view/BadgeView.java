/*
 * Builds a red 8 dp circle and hides it. The constructor moves the target into a new FrameLayout
 * with the dot pinned to its top-right corner, and puts the wrapper at the target's old index with
 * its old layout params. show and hide only switch visibility.
 */
package com.torbetro.hushi.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red dot on the top right of a target view, hidden until shown. The target is wrapped in a
 * FrameLayout that takes its place.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(0xFFE53935);
        setBackground(dot);
        // 8 dp in pixels; for example, density 3 gives 24 px.
        int size = (int) (8 * context.getResources().getDisplayMetrics().density);
        setVisibility(GONE);
        // The target must already be in a ViewGroup; otherwise getParent is null and this line
        // throws.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        // Read before removal so the wrapper takes the target's exact slot and size in the parent.
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout wrapper = new FrameLayout(context);
        wrapper.addView(target);
        // TOP|RIGHT places the dot inside the target's bounds at its corner.
        wrapper.addView(this, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        parent.addView(wrapper, index, params);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide(boolean animate) {
        setVisibility(GONE);
    }
}
