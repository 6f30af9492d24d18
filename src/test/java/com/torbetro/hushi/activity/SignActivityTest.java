/*
 * Runs one user through checking in twice in one day, logging out from settings and saving the
 * account page. It checks the texts shown, the local broadcasts and what the backend then returns
 * for the user. waitForText waits until a text appears anywhere in an activity's view tree.
 */
package com.torbetro.hushi.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.torbetro.hushi.Backend;
import com.torbetro.hushi.R;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.tab5_my.activity.AccountManagementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

    private static void waitForText(final Activity activity, final String text) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.showsText(activity.getWindow().getDecorView(), text);
            }
        });
    }

    @Test
    public void signInOnceLogOutAndSaveTheAccount() throws Exception {
        Backend.reset();
        // The user id must be set before the activity is built.
        User.getInstance().setId("1");
        SignActivity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        sign.findViewById(R.id.btn_sign).performClick();
        waitForText(sign, "签到成功，已连续签到1天");
        sign.findViewById(R.id.btn_sign).performClick();
        // A second check-in on the same day is refused with its own message.
        waitForText(sign, "今天已经签到过了");

        final List<String> sent = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Records the action with the nick_name extra, or "null" when the broadcast has
                // none.
                sent.add(intent.getAction() + ":" + intent.getStringExtra("nick_name"));
            }
        };
        IntentFilter filter = new IntentFilter("LOGOUT");
        filter.addAction("refresh_heander_data");
        // LocalBroadcastManager.getInstance works with the application context, so this receiver
        // also hears broadcasts sent from the settings and account screens.
        LocalBroadcastManager.getInstance(sign).registerReceiver(receiver, filter);
        MySettingsActivity settings = Robolectric.buildActivity(MySettingsActivity.class).setup().get();
        settings.findViewById(R.id.btn_logout).performClick();
        Backend.idle();
        assertEquals("[LOGOUT:null]", sent.toString());

        // Stores a work background first, so the account page loads with it and saving must keep
        // it.
        Backend.post("/api/user/work_background", "uid=1&company=第一医院&property=公立&category=三甲&position_name=护士");
        final AccountManagementActivity account = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        // The page's own loading is let finish before the nickname is typed.
        Backend.settle();
        ((EditText) account.findViewById(R.id.et_nickname)).setText("王护师");
        account.findViewById(R.id.btn_save).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return account.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(account).getResultCode());
        // Saving sends refresh_heander_data with the new nickname, after the earlier LOGOUT.
        assertEquals("[LOGOUT:null, refresh_heander_data:王护师]", sent.toString());
        String info = Backend.post("/api/user/info", "uid=1");
        // The response is the assertion message, so a failure shows what the backend returned.
        assertTrue(info, info.contains("王护师") && info.contains("第一医院") && info.contains("护士"));
    }
}
