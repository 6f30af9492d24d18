/*
 * Robolectric tests that drive the chat screens against Backend's replacement server. Each test
 * starts from the server's seed data. Activities are built and run through setup, and background
 * replies are awaited with waitFor, which turns the main looper. Results between screens are
 * handed back by hand with receiveResult, and outcomes are checked through views, toasts,
 * broadcasts and result codes.
 */
package com.sobot.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;

import com.sobot.chat.SobotApi;
import com.sobot.chat.utils.SharedPrefUtils;
import com.torbetro.hushi.Backend;
import com.torbetro.hushi.R;
import com.torbetro.hushi.config.HttpConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatScreensTest {

    @Before
    public void setUp() throws Exception {
        // Resetting here undoes server data changes such as the transferMode edit in an earlier
        // test.
        Backend.reset();
    }

    private static <T extends Activity> T open(Class<T> type, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, value);
        // setup takes the activity through creation up to a resumed, visible state, so its
        // start-up requests are already sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        Backend.waitFor(condition);
    }

    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The latest toast may be null, which simply does not match.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    private static String lastMessage(SobotChatActivity chat) {
        // Throws on an empty list, so callers first wait for at least one message.
        return chat.messageList.get(chat.messageList.size() - 1).getAnswer().getMsg();
    }

    @Test
    public void transferToAnAgentThenEvaluateOnce() throws Exception {
        // Set before the chat opens so it reads this config at start; here transfer connects
        // straight to an agent, unlike the seed config, which opens the skill group picker.
        Backend.server().data().getJSONObject("chat_config").put("transferMode", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SobotChatActivity.class).putExtra("uid", "2");
        // The controller is kept so the chat can be paused and resumed later.
        ActivityController<SobotChatActivity> controller = Robolectric.buildActivity(SobotChatActivity.class, intent).setup();
        final SobotChatActivity chat = controller.get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !chat.messageList.isEmpty();
            }
        });
        View evaluate = chat.findViewById(R.id.sobot_evaluate);
        // Before any agent has joined, evaluating only shows a toast asking the user to consult
        // first.
        evaluate.performClick();
        assertEquals(chat.getResString("sobot_after_consultation_to_evaluate_custome_service"), ShadowToast.getTextOfLatestToast());

        chat.transferButton.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chat.customerState == 302 && "您好，我是客服小李，很高兴为您服务。".equals(lastMessage(chat));
            }
        });
        // Once connected, the agent's name appears on screen and the transfer button is hidden.
        assertTrue(Backend.showsText(chat.getWindow().getDecorView(), "客服小李"));
        assertEquals(View.GONE, chat.transferButton.getVisibility());
        evaluate.performClick();
        // With an agent but no exchange yet, evaluating is still refused.
        assertEquals(chat.getResString("sobot_unable_to_evaluate"), ShadowToast.getTextOfLatestToast());

        // away: the agent's answer counts as unread and is announced
        controller.pause();
        chat.inputEdit.setText("你好");
        // The message is sent while the chat is paused, so the agent's reply arrives in the
        // background.
        chat.sendButton.performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "收到，老师正在为您查询，请稍候。".equals(lastMessage(chat));
            }
        });
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast must be the unread notice, with a count of 1 and the reply text.
        assertEquals("sobot_unreadCountBrocast", sent.get(sent.size() - 1).getAction());
        assertEquals(1, sent.get(sent.size() - 1).getIntExtra("noReadCount", 0));
        assertEquals("收到，老师正在为您查询，请稍候。", sent.get(sent.size() - 1).getStringExtra("content"));
        assertEquals(1, SobotApi.getUnreadMsg(chat));
        // Resuming shows the unread tip and resets the unread count to 0.
        controller.resume();
        assertEquals("1条新消息", chat.unreadTipView.getText().toString());
        assertEquals(0, SobotApi.getUnreadMsg(chat));
        evaluate.performClick();
        // After a real exchange, evaluating opens DCRCActivity instead of showing a toast.
        Intent rating = shadowOf(chat).getNextStartedActivity();
        assertEquals(DCRCActivity.class.getName(), rating.getComponent().getClassName());
        final DCRCActivity dcrc = Robolectric.buildActivity(DCRCActivity.class, rating).setup().get();
        dcrc.ratingBar.setRating(3);
        // A rating of 3 asks for feedback text and hides the submit button.
        assertEquals(View.VISIBLE, dcrc.feedbackLayout.getVisibility());
        assertEquals(View.GONE, dcrc.submitButton.getVisibility());
        dcrc.ratingBar.setRating(5);
        // A rating of 5 submits at once, and the screen finishes only after the server answers.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dcrc.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(dcrc).getResultCode());
        // Robolectric does not pass the rating screen's result to the chat, so it is delivered
        // here; afterwards the chat reports the evaluation as done.
        shadowOf(chat).receiveResult(rating, Activity.RESULT_OK, null);
        evaluate.performClick();
        assertEquals(chat.getResString("sobot_completed_the_evaluation"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leaveAMessage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SobotPostMsgActivity.class)
                .putExtra("uid", "1").putExtra("exitType", 2);
        final SobotPostMsgActivity post = Robolectric.buildActivity(SobotPostMsgActivity.class, intent).setup().get();
        post.nameEdit.requestFocus();
        post.nameEdit.setText("小王😀#");
        // The name field drops the emoji and the #, keeping only 小王.
        assertEquals("小王", post.nameEdit.getText().toString());
        assertEquals(View.VISIBLE, post.nameClearButton.getVisibility());
        assertFalse(post.submitButton.isEnabled());
        post.contentEdit.requestFocus();
        // The clear button shows only while the name field has focus.
        assertEquals(View.GONE, post.nameClearButton.getVisibility());
        post.contentEdit.setText("想咨询护师课程");
        // Submit stays disabled until the content is filled in.
        assertTrue(post.submitButton.isEnabled());

        post.submitButton.performClick();
        waitFor(toast("请留下手机号或邮箱"));
        // Without a phone or email the form only warns and stays open.
        assertFalse(post.isFinishing());
        post.phoneEdit.setText("13800000001");
        post.submitButton.performClick();
        waitFor(toast(post.getResString("sobot_leavemsg_success_hint")));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return post.isFinishing();
            }
        });
        // A successful post finishes the screen with result code 200.
        assertEquals(200, shadowOf(post).getResultCode());
    }

    @Test
    public void transferOpensTheSkillGroupsWhichPadTheGridAndPickAnOnlineGroup() throws Exception {
        final SobotChatActivity chat = open(SobotChatActivity.class, "uid", "2");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !chat.messageList.isEmpty();
            }
        });
        chat.transferButton.performClick();
        // With the seed config, transfer opens the skill group picker instead of joining an agent.
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(SobotSkillGroupActivity.class.getName(), pick.getComponent().getClassName());
        final SobotSkillGroupActivity groups = Robolectric.buildActivity(SobotSkillGroupActivity.class, pick).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return groups.groupGrid.getChildCount() == 4;
            }
        });
        assertTrue(Backend.showsText(groups.groupGrid, "课程售后（暂无客服）"));
        // The grid shows 4 cells although the last group has an empty name, a blank filler cell.
        assertEquals("", groups.groupList.get(3).getGroupName());
        groups.groupGrid.performItemClick(null, 1, 1);
        // Group 1 has no agent online: the picker sets result 103, shows noServiceHint and stays
        // open.
        assertEquals(103, shadowOf(groups).getResultCode());
        assertEquals(View.VISIBLE, groups.noServiceHint.getVisibility());
        assertFalse(groups.isFinishing());

        groups.groupGrid.performItemClick(null, 2, 2);
        // Group 2 closes the picker with result 101 and passes its index both in the result and in
        // SharedPrefUtils.
        assertEquals(101, shadowOf(groups).getResultCode());
        assertEquals(2, shadowOf(groups).getResultIntent().getIntExtra("groupIndex", -1));
        assertEquals(2, SharedPrefUtils.getInt(groups, "groupIndex", -1));
        assertTrue(groups.isFinishing());
        // The picker's result is handed back by hand, and the chat then connects to that group's
        // agent.
        shadowOf(chat).receiveResult(pick, 101, shadowOf(groups).getResultIntent());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chat.customerState == 302 && "您好，我是客服小陈，请问有什么可以帮您？".equals(lastMessage(chat));
            }
        });
    }

    @Test
    public void photoViewerShowsTheDownloadedGifAndOffersSaving() throws Exception {
        final SobotPhotoActivity photo = open(SobotPhotoActivity.class, "imageUrl", HttpConfig.BASE_URL + "/chat/file/cert.gif");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // imagePath is set only after the file has been downloaded.
                return photo.imagePath != null;
            }
        });
        assertTrue(photo.imagePath.endsWith(".gif") && new File(photo.imagePath).length() > 0);
        assertNotNull(photo.photoView.getDrawable());
        // A long press opens a popup offering to save the picture.
        photo.photoView.performLongClick();
        assertTrue(photo.popupWindow.isShowing());
        assertTrue(Backend.showsText(photo.popupWindow.getContentView(), "保存图片"));
    }

    @Test
    public void webViewShowsThePageTitleAndProgress() {
        WebViewActivity web = open(WebViewActivity.class, "url", "http://www.vendor.example/exam/apply");
        // Robolectric's WebView loads no page, so the test calls the chrome client's callbacks
        // directly.
        WebChromeClient client = shadowOf(web.webView).getWebChromeClient();
        client.onProgressChanged(web.webView, 40);
        assertEquals(View.VISIBLE, web.progressBar.getVisibility());
        assertEquals(40, web.progressBar.getProgress());
        client.onReceivedTitle(web.webView, "护师考试报名指南");
        assertTrue(Backend.showsText(web.getWindow().getDecorView(), "护师考试报名指南"));
        client.onProgressChanged(web.webView, 100);
        // At 100 the progress bar is hidden.
        assertEquals(View.GONE, web.progressBar.getVisibility());
    }
}
