/*
 * Inflates the layout at construction, so its views can be looked up before the window exists.
 * init must be called before showAsDropDown or dismiss, because both use the PopupWindow it
 * creates.
 */
package com.torbetro.hushi.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A pop-up window over a layout. An activity that is a PopupWindow.OnDismissListener hears when
 * it closes.
 */
public class PopWindowLoader {
    private final View contentView;
    private PopupWindow popupWindow;

    public PopWindowLoader(Context context, int layoutRes) {
        // Inflated without a parent, so the layout's root size is ignored; width and height come
        // from init.
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
    }

    public void init(Activity activity, int width, int height, int animationStyle) {
        // Focusable, so the window takes touches and the back key.
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setOutsideTouchable(true);
        // A background is needed for outside touches and back to dismiss on older Android
        // versions; this one is translucent black.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setAnimationStyle(animationStyle);
        if (activity instanceof PopupWindow.OnDismissListener) {
            popupWindow.setOnDismissListener((PopupWindow.OnDismissListener) activity);
        }
    }

    public void showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
