/*
 * Drives LoginActivity through a good login, an empty password and a wrong password, and checks
 * what it stores and which local broadcasts it sends. setUp registers a receiver for LOGIN_SUCCESS
 * and LOGIN_GIVE_UP before the activity is built. Each action it receives goes into the broadcasts
 * list. Each test fills both fields through login, waits on a condition, then compares the
 * recorded actions as one bracketed string, so an extra or missing broadcast fails the check.
 */
package com.torbetro.hushi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.torbetro.hushi.Backend;
import com.torbetro.hushi.R;
import com.torbetro.hushi.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Actions in the order they arrive. JUnit makes a new test instance per test, so every test
     * starts with an empty list.
     */
    private final List<String> broadcasts = new ArrayList<>();
    private ActivityController<LoginActivity> controller;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter("LOGIN_SUCCESS");
        filter.addAction("LOGIN_GIVE_UP");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(receiver, filter);
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be clicked.
        controller = Robolectric.buildActivity(LoginActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Only types and clicks; any request the click starts finishes later, so callers must wait on
     * its effect themselves.
     */
    private void login(String account, String password) {
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void seededAccountLogsInAndStoresTheUser() throws Exception {
        login("13800000001", "123456");
        // The login finishes asynchronously, and the activity finishing is the sign that it is
        // done.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertTrue(User.hasLogin(activity));
        assertEquals("rong-token-1", activity.getSharedPreferences("hushi_config", Context.MODE_PRIVATE).getString("rYToken", null));
        // The in-memory user is cleared and then parsed back from shared preferences, so the id
        // and is_student checks prove the user was saved, not just held in memory.
        User.setUser(null);
        User.parseUserFromJsonInSP(activity);
        assertEquals("1", User.getInstance().getId());
        assertEquals("1", User.getInstance().is_student);
        // The activity is destroyed before broadcasts are checked, so the check also proves that
        // closing after a success adds no LOGIN_GIVE_UP.
        controller.destroy();
        assertEquals("[LOGIN_SUCCESS]", broadcasts.toString());
    }

    @Test
    public void emptyPasswordSendsNothing() throws Exception {
        login("13800000001", "");
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "请输入账号和密码".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(activity.isFinishing());
        assertFalse(User.hasLogin(activity));
        assertTrue(broadcasts.isEmpty());
    }

    @Test
    public void wrongPasswordIsRefusedAndLeavingGivesUp() throws Exception {
        login("13800000001", "wrong");
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(User.hasLogin(activity));
        // Leaving after a refused login must report LOGIN_GIVE_UP. LocalBroadcastManager delivers
        // through the main looper, so the looper is idled before the list is read.
        activity.findViewById(R.id.llBack).performClick();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[LOGIN_GIVE_UP]", broadcasts.toString());
    }
}
