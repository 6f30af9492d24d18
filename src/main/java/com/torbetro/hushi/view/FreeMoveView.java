/*
 * Lets a text view be dragged around inside its parent while still reacting to taps. onTouchEvent
 * takes every event. A down records the raw screen point. Moves past the touch slop start a drag,
 * and each step shifts the view by its delta, clamped to the size given to notityParentWH. An up
 * with no drag calls performClick, which runs the normal click handling and then the
 * MyClickListener.
 */
package com.torbetro.hushi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * A button that can be dragged about inside its parent; a tap that is no drag calls its
 * MyClickListener.
 */
public class FreeMoveView extends TextView {

    public interface MyClickListener {
        void onClick(android.view.View view);
    }

    private MyClickListener myClickListener;
    private int parentWidth;
    private int parentHeight;
    private float downX;
    private float downY;
    private boolean dragging;

    public FreeMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * The parent's width and height, which bound the drag.
     */
    public void notityParentWH(int[] wh) {
        // Index 0 is the width and index 1 the height. Until this runs both are 0, so any drag
        // pins the view at x = 0, y = 0.
        parentWidth = wh[0];
        parentHeight = wh[1];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own coordinates move along
                // with it during a drag.
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once dragging, every move is applied, however small. Before that the finger must
                // travel more than the slop distance from the down point, so a slightly shaky tap
                // still counts as a click.
                if (dragging || Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    // Example: parent 1080 wide, view 200 wide, x 900, dx 50: min(880, 950) gives
                    // 880, so the view stops flush with the right edge.
                    setX(Math.max(0, Math.min(parentWidth - getWidth(), getX() + dx)));
                    setY(Math.max(0, Math.min(parentHeight - getHeight(), getY() + dy)));
                    // Moving the reference point makes the next dx a step from this event rather
                    // than from the first down.
                    downX = event.getRawX();
                    downY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                break;
        }
        // Returning true for every action keeps the whole gesture coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (myClickListener != null) {
            myClickListener.onClick(this);
        }
        return true;
    }
}
