/*
 * A ViewPager that sizes its height to one registered page. Pages are stored by position in a map.
 * resetHeight picks a position and asks for a new layout, and onMeasure measures that page's
 * natural height and uses it as an exact height for the pager. This happens only when the pager's
 * layout height is WRAP_CONTENT.
 */
package com.torbetro.hushi.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager as tall as its current page, so it can sit in a scrolling screen. Pages register
 * their views with setObjectForPosition; resetHeight sizes the pager to one of them.
 */
public class WrapContentViewpager extends ViewPager {
    /**
     * Registering a second view for the same position replaces the first.
     */
    private final Map<Integer, View> pages = new HashMap<>();
    /**
     * Starts at 0 and follows resetHeight, not the pager's current item, so callers must call
     * resetHeight when the page changes.
     */
    private int currentPosition;

    public WrapContentViewpager(Context context) {
        super(context);
    }

    public WrapContentViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        pages.put(position, view);
    }

    public void resetHeight(int position) {
        currentPosition = position;
        // Without a layout request the old height would stay until something else triggered a
        // measure.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View page = pages.get(currentPosition);
        if (page != null && getLayoutParams() != null && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // An UNSPECIFIED height lets the page report its full natural height, under the
            // pager's own width spec.
            page.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Example: a page whose natural height is 640 px makes the pager exactly 640 px tall.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(page.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
