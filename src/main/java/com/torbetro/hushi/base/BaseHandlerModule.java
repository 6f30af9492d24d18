/*
 * Base for handlers that act on an activity given to init. skip starts another screen from it and
 * can finish it, and onDestroy drops the reference.
 */
package com.torbetro.hushi.base;

import android.app.Activity;
import android.content.Intent;

/**
 * Base of the click handlers that layouts bind: init hands it the activity it acts on.
 */
public class BaseHandlerModule {
    protected Activity attachedActivity;

    public void init(Activity mActivity) {
        attachedActivity = mActivity;
    }

    protected void skip(Class<?> clazz, boolean finish) {
        // Needs init to have run first, and onDestroy not since, or attachedActivity is null.
        attachedActivity.startActivity(new Intent(attachedActivity, clazz));
        if (finish) {
            attachedActivity.finish();
        }
    }

    public void onDestroy() {
        // Drops the activity so the handler no longer refers to it.
        attachedActivity = null;
    }
}
