/*
 * Collects a left message and posts it through ZhiChiApi.leaveMsg with every field trimmed; the
 * outcome returns through LeaveMsgCallback. Submit is enabled only while the message field holds
 * non-blank text. showHint toasts the result and schedules PostMsgDismissRunnable on the handler.
 * closeForm ends the screen, first setting RESULT_CLOSE_CHAT when the chat behind should close as
 * well.
 */
package com.sobot.chat.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sobot.chat.api.ZhiChiApi;
import com.torbetro.hushi.R;

/**
 * 留言: name, phone, email and the message. Submit is enabled once the message is written; after a
 * stored message the screen closes as exitType says (1 closes the chat too, 2 answers 200).
 */
public class SobotPostMsgActivity extends SobotBaseActivity implements View.OnClickListener {
    private static final String TAG = "SobotPostMsgActivity";
    /**
     * SobotChatActivity finishes itself when any child returns this code.
     */
    static final int RESULT_CLOSE_CHAT = 300;

    String uid;
    int exitType;
    /**
     * False unless the caller passes the extra.
     */
    boolean closeAfterSubmit;
    boolean nameFocused, phoneFocused, emailFocused;
    EditText nameEdit, phoneEdit, emailEdit, contentEdit;
    View nameClearButton, phoneClearButton, emailClearButton, submitButton;
    Dialog progressDialog;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sobot_post_msg_act);
        setTitle("留言");
        handler = new PostMsgHandler(this);
        uid = getIntent().getStringExtra("uid");
        // 0 when no extra was passed; SobotChatActivity passes 2.
        exitType = getIntent().getIntExtra("exitType", 0);
        closeAfterSubmit = getIntent().getBooleanExtra("closeAfterSubmit", false);
        nameEdit = (EditText) findViewById(R.id.sobot_post_name);
        phoneEdit = (EditText) findViewById(R.id.sobot_post_phone);
        emailEdit = (EditText) findViewById(R.id.sobot_post_email);
        contentEdit = (EditText) findViewById(R.id.sobot_post_content);
        nameClearButton = findViewById(R.id.sobot_post_name_clear);
        phoneClearButton = findViewById(R.id.sobot_post_phone_clear);
        emailClearButton = findViewById(R.id.sobot_post_email_clear);
        submitButton = findViewById(R.id.sobot_post_submit);

        nameEdit.addTextChangedListener(new PostMsgNameTextWatcher(this));
        nameEdit.setOnFocusChangeListener(new PostMsgNameFocusListener(this));
        phoneEdit.addTextChangedListener(new PostMsgTelTextWatcher(this));
        phoneEdit.setOnFocusChangeListener(new PostMsgTelFocusListener(this));
        emailEdit.addTextChangedListener(new PostMsgEmailTextWatcher(this));
        emailEdit.setOnFocusChangeListener(new PostMsgEmailFocusListener(this));
        contentEdit.addTextChangedListener(new PostMsgContentWatcher(this));
        findViewById(R.id.sobot_post_root).setOnClickListener(new PostMsgHideKeyboardClickListener(this));
        nameClearButton.setOnClickListener(this);
        phoneClearButton.setOnClickListener(this);
        emailClearButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Runs once on the fields as created, so submit starts disabled for an empty message.
        updateSubmitState();
    }

    void updateSubmitState() {
        // Text made only of whitespace counts as empty.
        submitButton.setEnabled(contentEdit.getText().toString().trim().length() > 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sobot_post_name_clear:
                // setText also fires the field's text watcher, just as typing does.
                nameEdit.setText("");
                break;
            case R.id.sobot_post_phone_clear:
                phoneEdit.setText("");
                break;
            case R.id.sobot_post_email_clear:
                emailEdit.setText("");
                break;
            case R.id.sobot_post_submit:
                // Cancelable by the user; kept in a field so it outlives this click.
                progressDialog = ProgressDialog.show(this, null, "正在提交…", false, true);
                // Name, phone and email may be sent empty; only the message is required by the
                // button state.
                ZhiChiApi.leaveMsg(uid, nameEdit.getText().toString().trim(), phoneEdit.getText().toString().trim(),
                        emailEdit.getText().toString().trim(), contentEdit.getText().toString().trim(),
                        new LeaveMsgCallback(this));
                break;
        }
    }

    /** Shows the outcome; after a success the screen closes a moment later. */
    void showHint(String msg, boolean success) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        // Closing waits 1000 ms after success so the toast can be read, and is posted at once
        // otherwise; the runnable receives the outcome.
        handler.postDelayed(new PostMsgDismissRunnable(this, success), success ? 1000 : 0);
    }

    /** Closes the form; closeChat closes the chat behind it too. */
    public static void closeForm(SobotPostMsgActivity activity, boolean closeChat) {
        if (closeChat) {
            // The result is set before finish, so the chat receives it.
            activity.setResult(RESULT_CLOSE_CHAT);
        }
        activity.finish();
    }
}
