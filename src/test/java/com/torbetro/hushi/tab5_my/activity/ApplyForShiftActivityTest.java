/*
 * Checks ApplyForShiftActivity, the request to change class. Submitting with an empty reason must
 * show a toast and leave the screen open; with a reason filled in, submitting must finish the
 * screen with RESULT_OK once the backend call completes, and the backend's change_status reply for
 * uid 1 must then carry class_status 3.
 */
package com.torbetro.hushi.tab5_my.activity;

import android.app.Activity;
import android.widget.EditText;

import com.torbetro.hushi.Backend;
import com.torbetro.hushi.R;
import com.torbetro.hushi.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyForShiftActivityTest {

    @Test
    public void anEmptyReasonIsRefusedAndARequestChangesTheStatus() throws Exception {
        Backend.reset();
        User.getInstance().setId("1");
        final ApplyForShiftActivity activity = Robolectric.buildActivity(ApplyForShiftActivity.class).setup().get();
        // The first submit has no reason typed, so nothing should be sent and only the toast
        // should appear.
        activity.findViewById(R.id.btn_submit).performClick();
        Backend.idle();
        assertEquals("请填写申请理由", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_reason)).setText("工作调动，想换到周末班");
        activity.findViewById(R.id.btn_submit).performClick();
        // The screen finishes only after the request returns, so the test waits for isFinishing
        // before reading the result code.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The status is read straight from the backend, so the test proves the request was stored,
        // not just that the screen closed.
        String status = Backend.post("/api/class/change_status", "uid=1");
        assertTrue(status, status.contains("\"class_status\":3"));
    }
}
