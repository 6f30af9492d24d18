/*
 * Exercises MainActivity across its tabs, the chat entry that needs a login, the double-back exit,
 * the home tab that follows the chosen profession, the broadcasts and push notifications it reacts
 * to, a login kept across a restart and the patch download. setUp grants location and storage
 * permissions before any activity is built. Tests open the activity through open, read the visible
 * fragment with shown and the next started activity with next, and deliver local broadcasts with
 * send.
 */
package com.torbetro.hushi.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sobot.chat.activity.SobotChatActivity;
import com.torbetro.hushi.Backend;
import com.torbetro.hushi.R;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.fragment.HomePageFragmentNewByLXB;
import com.torbetro.hushi.fragment.StudyCircleListFragment;
import com.torbetro.hushi.fragment.video.ILIVE_BEAN;
import com.torbetro.hushi.fragment.video.LiveTeacherAdapterByCZ;
import com.torbetro.hushi.gensee.LoginGenseeActivity;
import com.torbetro.hushi.tab1_home.ShoppingMallFragmentNewByCZ;
import com.torbetro.hushi.tab5_my.MyAskAndReplyActivity;
import com.torbetro.hushi.tab5_my.MyFragment;
import com.torbetro.hushi.tab5_my.activity.DownloadListActivityNewByCZ;
import com.torbetro.hushi.tab5_my.activity.RealNameAuthenticationActivity;
import com.torbetro.hushi.util.NoticeUtil;
import com.torbetro.hushi.util.SPUtil;
import com.torbetro.hushi.view.BadgeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Calls Backend.settle after setup, so the assertions that follow see the activity's state
     * after its startup requests.
     */
    private void open(Intent intent) throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Backend.settle();
    }

    /**
     * Returns the first visible fragment, or null if none is visible; an instanceof check on null
     * is false, so a missing fragment fails the assertion.
     */
    private Fragment shown() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Each call takes one started intent off Robolectric's queue, so consecutive calls see
     * successive starts. Returns null when nothing was started.
     */
    private String next() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    /**
     * Local broadcasts reach receivers through the main looper, so Backend.idle is called before
     * the caller checks any effect.
     */
    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        Backend.idle();
    }

    @Test
    public void theTabsSwitchTheChatNeedsALoginAndBackTwiceFinishes() throws Exception {
        open(new Intent());
        assertTrue(shown() instanceof HomePageFragmentNewByLXB);
        // getCreatedFromResId tells which drawable resource the tab icon was set from, and that is
        // how the selected state is checked.
        assertEquals(R.drawable.home_selected, shadowOf(((ImageView) activity.findViewById(R.id.iv_home_page)).getDrawable()).getCreatedFromResId());
        // These are parallel arrays: clicking tabs[i] must show fragments[i]. For example, linear3
        // must show StudyCircleListFragment.
        int[] tabs = {R.id.linear1, R.id.linear3, R.id.linear4};
        Class<?>[] fragments = {ShoppingMallFragmentNewByCZ.class, StudyCircleListFragment.class, MyFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            Backend.idle();
            assertTrue(fragments[i].isInstance(shown()));
        }
        assertEquals(R.drawable.mine_selected, shadowOf(((ImageView) activity.findViewById(R.id.iv_personal)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.home_unselected, shadowOf(((ImageView) activity.findViewById(R.id.iv_home_page)).getDrawable()).getCreatedFromResId());

        // With no login the chat entry opens LoginActivity. Both the isLogin flag and a user id
        // are then set before the same click opens SobotChatActivity.
        activity.findViewById(R.id.ll_task).performClick();
        assertEquals(LoginActivity.class.getName(), next());
        SPUtil.saveBoolean(activity, "isLogin", true);
        User.getInstance().setId("1");
        activity.findViewById(R.id.ll_task).performClick();
        assertEquals(SobotChatActivity.class.getName(), next());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only arms the exit and does not finish.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());
        // The second back press calls System.exit(0). A SecurityManager whose checkExit throws
        // turns that call into an exception carrying the status. checkPermission is emptied so
        // every other check passes, and the old manager is always restored in finally.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The exit threw, so isFinishing can only be true if finish was called before System.exit.
        assertTrue(activity.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theHomeTabFollowsTheChosenProfession() throws Exception {
        open(new Intent());
        // With no profession saved, the home tab shows the prompt to choose one.
        assertTrue(Backend.showsText(activity.getWindow().getDecorView(), "选择专业"));
        activity.findViewById(R.id.lin_save1).performClick();
        assertEquals(TestPaperActivityByCZ.class.getName(), next());
        // Writing the two saved positions and calling refreshTopSaveTxt stands in for using the
        // chooser. The fragment then reloads for type 1, class 0.
        SPUtil.saveInt(activity, "typePosition", 1);
        SPUtil.saveInt(activity, "classPosition", 0);
        ((HomePageFragmentNewByLXB) shown()).refreshTopSaveTxt();
        final RecyclerView live = (RecyclerView) activity.findViewById(R.id.rv_live);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return live.getAdapter().getItemCount() == 3;
            }
        });
        assertTrue(Backend.showsText(activity.getWindow().getDecorView(), "初级护师"));
        assertTrue(Backend.showsText(activity.getWindow().getDecorView(), "护师考前冲刺"));
        assertEquals("护师全程班", ((LiveTeacherAdapterByCZ<ILIVE_BEAN>) live.getAdapter()).getItem(2).getTitle());
        assertTrue(Backend.showsText(live, "2017-03-01 17:00"));
        // Robolectric does not launch started activities, so the live room is built by hand from
        // the intent that the first row's button started.
        live.getChildAt(0).findViewById(R.id.btn_next).performClick();
        ActivityController<LoginGenseeActivity> room = Robolectric.buildActivity(LoginGenseeActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        Backend.idle();
        // The content text joins the teacher and room from the row with the message the room shows
        // when the live service cannot run.
        assertEquals("主讲：李老师\n房间：room-1\n\n直播间room-1：直播服务在此环境不可用", ((TextView) room.get().findViewById(R.id.tv_content)).getText().toString());
        final List<String> sent = new ArrayList<>();
        // The receiver is registered before the room is left, so the EXIT_GEESEE_LIVE sent on the
        // way out is caught.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent.getAction());
            }
        }, new IntentFilter(MainActivity.EXIT_GEESEE_LIVE));
        room.get().findViewById(R.id.llBack).performClick();
        room.pause().stop().destroy();
        Backend.idle();
        assertEquals("[EXIT_GEESEE_LIVE]", sent.toString());
        android.widget.GridView types = (android.widget.GridView) activity.findViewById(R.id.gv_test_types);
        // The first test-type grid item opens chapter practice.
        types.performItemClick(types.getChildAt(0), 0, 0);
        assertEquals(ChapterPracticeActivity.class.getName(), next());
    }

    @Test
    public void theBroadcastsAndExtrasItListensTo() throws Exception {
        // pos "4" selects MyFragment, and next_page opens the download list straight away.
        open(new Intent().putExtra("pos", "4").putExtra("next_page", "DownloadListActivity"));
        assertTrue(shown() instanceof MyFragment);
        assertEquals(DownloadListActivityNewByCZ.class.getName(), next());

        // With is_alert set to "0", a LOGIN_SUCCESS broadcast leads on to real-name
        // authentication.
        User.getInstance().is_alert = "0";
        send(new Intent(MainActivity.LOGIN_SUCCESS));
        assertEquals(RealNameAuthenticationActivity.class.getName(), next());

        send(new Intent(MainActivity.SHARE_SUCCESS_OPEN_FORM));
        assertEquals(BaseWebViewActivity.class.getName(), next());

        // The push notification goes out through activity.sendBroadcast, not the local manager.
        // Its alert text becomes the dialog content, and it shows the badge on the personal tab.
        activity.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "学习圈新回复")
                .putExtra(JPushInterface.EXTRA_ALERT, "您的问题有了新回复"));
        Backend.idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的问题有了新回复", dialog.getContentView().getText().toString());
        // The badge is taken as the second child of the icon's parent.
        View badge = ((android.view.ViewGroup) activity.findViewById(R.id.iv_personal).getParent()).getChildAt(1);
        assertTrue(badge instanceof BadgeView && badge.getVisibility() == View.VISIBLE);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(MyAskAndReplyActivity.class.getName(), next());

        // NoticeUtil's hasSend flag alone decides the discover dot after each refresh broadcast:
        // visible when it is true and gone when it is false.
        NoticeUtil.setHasSend(activity, true);
        send(new Intent("REFRESH_ALL_ASK_AND_REPLY_ACTION"));
        View dot = ((android.view.ViewGroup) activity.findViewById(R.id.iv_discover).getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, dot.getVisibility());
        NoticeUtil.setHasSend(activity, false);
        send(new Intent("REFRESH_ALL_ASK_AND_REPLY_ACTION"));
        assertEquals(View.GONE, dot.getVisibility());

        // Logout must clear both the login flag and the user id, then open LoginActivity.
        SPUtil.saveBoolean(activity, "isLogin", true);
        User.getInstance().setId("1");
        send(new Intent(MainActivity.LOGOUT));
        assertFalse(User.hasLogin(activity));
        assertNull(User.getInstance().getId());
        assertEquals(LoginActivity.class.getName(), next());
    }

    @Test
    public void aKeptLoginIsTheUserAfterARestart() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // Clearing the in-memory user and running the application's onCreate again stands in for a
        // process restart, so the user shown must come from storage.
        User.setUser(null);
        RuntimeEnvironment.getApplication().onCreate();
        open(new Intent());
        // linear4 is the personal tab, and its member status text only appears once the stored
        // user has loaded.
        activity.findViewById(R.id.linear4).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.showsText(activity.getWindow().getDecorView(), "晶海学员(正常)");
            }
        });
        assertTrue(Backend.showsText(activity.getWindow().getDecorView(), "我的课堂"));
        activity.findViewById(R.id.ll_task).performClick();
        // The chat intent carries the restored user's id as uid.
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("uid"));
    }

    @Test
    public void aPatchForThisVersionIsDownloadedAndHandedToTinker() throws Exception {
        File patch = new File(RuntimeEnvironment.getApplication().getFilesDir(), "btsj_patch_signed_7zip.apk");
        // With the patch entry's targetVersionCode changed, the first open must leave no patch
        // file. After Backend.reset, the second open must download a non-empty one.
        Backend.server().data().getJSONObject("patch").put("targetVersionCode", 9);
        open(new Intent());
        assertFalse(patch.exists());
        Backend.reset();
        open(new Intent());
        // The anonymous Callable needs a final reference to the file.
        final File downloaded = patch;
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return downloaded.length() > 0;
            }
        });
    }
}
