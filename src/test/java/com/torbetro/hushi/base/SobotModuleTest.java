/*
 * Tests the in-app support chat. LoginActivity's sobotModule starts the chat SDK's
 * SobotChatActivity for the current user, which then greets the user from Backend. Typing shows
 * the send button in place of the "more" button, and sending a question brings the robot's answer.
 * A second chat screen built from the same intent must show the question and answer again, which
 * shows the conversation is stored.
 */
package com.torbetro.hushi.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.sobot.chat.activity.SobotChatActivity;
import com.torbetro.hushi.Backend;
import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.LoginActivity;
import com.torbetro.hushi.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SobotModuleTest {
    /**
     * The robot's expected reply, matched in full on screen.
     */
    private static final String ANSWER = "护师考试一般在每年12月至次年1月网上报名，详见 http://www.vendor.example/exam/apply";

    /**
     * Polls through Backend.waitFor until text appears anywhere in the activity's view tree.
     */
    private static void waitForText(final Activity activity, final String text) throws Exception {
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.showsText(activity.getWindow().getDecorView(), text);
            }
        });
    }

    @Test
    public void startsTheChatWhereTheRobotAnswersFromItsTable() throws Exception {
        Backend.reset();
        User.getInstance().setId("1");
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A user id is set first so the chat is started for a known user. The four extra arguments
        // are passed as empty strings.
        screen.sobotModule.startConfigureMethod(User.getInstance(), "", "", "", "");
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(SobotChatActivity.class.getName(), intent.getComponent().getClassName());
        Activity chat = Robolectric.buildActivity(SobotChatActivity.class, intent).setup().get();
        waitForText(chat, "您好，我是智能客服小护，请问有什么可以帮您？");

        ((EditText) chat.findViewById(R.id.sobot_input)).setText("请问怎么报名？");
        // While the input holds text, send replaces more. After sending, more shows again, so the
        // field must have been cleared.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.sobot_send).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.sobot_more).getVisibility());
        chat.findViewById(R.id.sobot_send).performClick();
        waitForText(chat, ANSWER);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.sobot_more).getVisibility());

        // stored: the user's next chat screen shows the conversation again
        Activity again = Robolectric.buildActivity(SobotChatActivity.class, intent).setup().get();
        waitForText(again, ANSWER);
        waitForText(again, "请问怎么报名？");
    }
}
