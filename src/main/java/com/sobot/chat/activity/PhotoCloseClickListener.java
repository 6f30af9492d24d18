/*
 * Closes the photo viewer by finishing SobotPhotoActivity whenever its view is clicked, with no
 * other cleanup here.
 */
package com.sobot.chat.activity;

import android.view.View;

class PhotoCloseClickListener implements View.OnClickListener {
    private final SobotPhotoActivity activity;
    PhotoCloseClickListener(SobotPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
