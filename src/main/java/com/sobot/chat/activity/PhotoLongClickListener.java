/*
 * On a long press, opens a new PhotoPopupWindow for the current image, passing "gif", anchored at
 * the bottom centre over the photo view.
 */
package com.sobot.chat.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.sobot.chat.widget.PhotoPopupWindow;

import java.io.File;

class PhotoLongClickListener implements View.OnLongClickListener {
    private final SobotPhotoActivity activity;

    PhotoLongClickListener(SobotPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        // Nothing happens if imagePath is empty or no file exists there. Each successful press
        // replaces activity.popupWindow with a new window.
        if (TextUtils.isEmpty(activity.imagePath)) {
        } else {
            File file = new File(activity.imagePath);
            if (file.exists()) {
                activity.popupWindow = new PhotoPopupWindow(activity, activity.imagePath,
                        "gif");
                // 显示窗口
                activity.popupWindow.showAtLocation(activity.photoView,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
            }
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
