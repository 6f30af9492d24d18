/*
 * Runs the chat screen through ZhiChiApi requests. init opens or restarts the session, and onInit
 * replaces local state and the message list from the reply. send and transferToHuman append
 * replies through received. Evaluation, skill-group choice and leaving a message are child screens
 * whose results return to onActivityResult. The list is shared with the adapter, so each change is
 * followed by showMessages. The resumed flag decides whether arriving agent messages count as
 * unread.
 */
package com.sobot.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sobot.chat.SobotApi;
import com.sobot.chat.adapter.ChatListAdapter;
import com.sobot.chat.api.ZhiChiApi;
import com.sobot.chat.api.model.ChatConfig;
import com.sobot.chat.api.model.ZhiChiMessageBase;
import com.sobot.chat.utils.SharedPrefUtils;
import com.sobot.chat.widget.DropdownListView;
import com.torbetro.hushi.R;
import com.torbetro.hushi.common.request.JsonCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线咨询: the robot (customerState 301) answers first, 转人工 hands the session to an agent (302).
 * Messages, evaluation and restart go through the backend; agent messages that arrive while the
 * screen is away count as unread and are announced by "sobot_unreadCountBrocast".
 */
public class SobotChatActivity extends SobotBaseActivity implements View.OnClickListener {
    private static final String TAG = "SobotChatActivity";
    /**
     * Request codes let onActivityResult tell the three child screens apart.
     */
    static final int REQ_EVALUATE = 1;
    static final int REQ_GROUP = 2;
    static final int REQ_LEAVE_MSG = 3;

    String uid;
    ChatConfig initModel = new ChatConfig();
    /**
     * Robot state until init's reply replaces it; showAgent reads it to choose the title and
     * whether transfer is offered.
     */
    int customerState = 301;
    int transferMode;
    /**
     * Stays -1 until a skill group is chosen, and is sent with every transfer request.
     */
    int groupIndex = -1;
    boolean isEvaluated, hasSession, cannotEvaluate, restartClicked, resumed;
    boolean transferRequested, manualTransfer, transferClicked;
    /**
     * The adapter holds this same list, so it is only changed in place and never replaced.
     */
    List<ZhiChiMessageBase> messageList = new ArrayList<ZhiChiMessageBase>();
    ChatListAdapter adapter;
    DropdownListView listView;
    EditText inputEdit;
    View inputView, sendButton, moreButton, inputContainer, morePanel, transferButton;
    View errorLayout, errorImage, loadingLayout, loadingText;
    TextView errorText, unreadTipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sobot_chat_act);
        setTitle("在线咨询");
        uid = getIntent().getStringExtra("uid");
        listView = (DropdownListView) findViewById(R.id.sobot_list);
        inputEdit = (EditText) findViewById(R.id.sobot_input);
        inputView = inputEdit;
        sendButton = findViewById(R.id.sobot_send);
        moreButton = findViewById(R.id.sobot_more);
        inputContainer = findViewById(R.id.sobot_input_container);
        morePanel = findViewById(R.id.sobot_more_panel);
        transferButton = findViewById(R.id.lin_save1);
        unreadTipView = (TextView) findViewById(R.id.sobot_unread_tip);
        errorLayout = findViewById(R.id.sobot_error);
        errorImage = findViewById(R.id.sobot_error_image);
        errorText = (TextView) findViewById(R.id.sobot_error_text);
        loadingLayout = findViewById(R.id.sobot_loading);
        loadingText = findViewById(R.id.sobot_loading_text);
        ((TextView) findViewById(R.id.tv_top_save)).setText("转人工");
        // The adapter holds messageList by reference, which is why later code mutates that list in
        // place.
        adapter = new ChatListAdapter(this, messageList);
        listView.setAdapter(adapter);

        inputEdit.addTextChangedListener(new ChatInputTextWatcher(this));
        inputEdit.setOnFocusChangeListener(new ChatInputFocusListener(this));
        inputEdit.setOnClickListener(new ChatBottomClickListener(this));
        listView.setOnTouchListener(new ChatTouchListener(this));
        listView.setListScrollListener(new ChatListScrollListener(this));
        transferButton.setOnClickListener(new ChatToggleClickListener(this));
        findViewById(R.id.sobot_retry).setOnClickListener(new ChatSwitchClickListener(this));
        findViewById(R.id.sobot_restart).setOnClickListener(new ChatStartClickListener(this));
        findViewById(R.id.sobot_evaluate).setOnClickListener(new ChatEvaluateClickListener(this));
        sendButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        unreadTipView.setOnClickListener(this);
        findViewById(R.id.sobot_leave_msg).setOnClickListener(this);
        // All views and listeners are ready before the first request; false opens the session
        // without restarting.
        init(false);
    }

    /** Opens the user's session (a new one when restarting) and shows its messages. */
    void init(boolean restart) {
        // The loading view stays until a callback hides it; failure swaps it for the error view
        // with the server's message or a network hint.
        loadingLayout.setVisibility(View.VISIBLE);
        ZhiChiApi.request("init", new JsonCallBack() {
            @Override
            protected void onData(JSONObject reply) {
                onInit(reply.getJSONObject("data"));
            }

            @Override
            protected void onFailed(String msg) {
                loadingLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                errorImage.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(msg == null ? "网络连接失败" : msg);
            }
        }, "uid", uid, "restart", restart ? "1" : "0");
    }

    void onInit(JSONObject data) {
        // Cleared so a later retry opens the session without restarting.
        restartClicked = false;
        initModel = data.getObject("config", ChatConfig.class);
        transferMode = initModel.transferMode;
        customerState = data.getIntValue("state");
        isEvaluated = data.getBooleanValue("evaluated");
        hasSession = data.getBooleanValue("talked");
        cannotEvaluate = false;
        loadingLayout.setVisibility(View.GONE);
        unreadTipView.setVisibility(View.GONE);
        showAgent(data.getString("agent"));
        // The reply's messages replace the list completely, dropping any earlier unread marker;
        // markUnread then inserts a fresh one if a count is stored.
        messageList.clear();
        messageList.addAll(data.getJSONArray("messages").toJavaList(ZhiChiMessageBase.class));
        showMessages();
        markUnread();
    }

    void retryInit() {
        // Repeats the previous kind of open: a restart if restartClicked is still set because no
        // open has succeeded since.
        init(restartClicked);
    }

    void showAgent(String agent) {
        // In state 302 the title shows the agent's name and transfer is hidden; any other state
        // shows the default title and offers transfer.
        setTitle(customerState == 302 ? agent : "在线咨询");
        transferButton.setVisibility(customerState == 302 ? View.GONE : View.VISIBLE);
    }

    void showMessages() {
        adapter.notifyDataSetChanged();
        listView.setSelection(messageList.size() - 1);
    }

    void send() {
        String text = inputEdit.getText().toString().trim();
        // The field is emptied at once, before the reply arrives.
        inputEdit.setText("");
        ZhiChiApi.request("send", new JsonCallBack() {
            @Override
            protected void onData(JSONObject reply) {
                // A successful send records that the user has talked and allows evaluation again.
                hasSession = true;
                cannotEvaluate = false;
                received(reply.getJSONArray("data"));
            }

            @Override
            protected void onFailed(String msg) {
                showHint(SobotChatActivity.this, msg == null ? "发送失败，请检查网络" : msg);
            }
        }, "uid", uid, "content", text);
    }

    /** Adds new messages; an agent's arriving while the screen is away is counted and announced. */
    void received(JSONArray messages) {
        for (ZhiChiMessageBase message : messages.toJavaList(ZhiChiMessageBase.class)) {
            messageList.add(message);
            // Only senderType "2" messages arriving while the screen is not resumed count. Each
            // adds 1 to the stored count and broadcasts the new total with its text; two such
            // messages over a stored 0 broadcast 1, then 2.
            if (!resumed && "2".equals(message.senderType)) {
                int count = SobotApi.getUnreadMsg(this) + 1;
                SharedPrefUtils.saveInt(this, SobotApi.UNREAD_KEY, count);
                sendBroadcast(new Intent("sobot_unreadCountBrocast").putExtra("noReadCount", count)
                        .putExtra("content", message.getAnswer().getMsg()));
            }
        }
        showMessages();
    }

    /** Marks where the unread agent messages begin and shows the unread tip. */
    void markUnread() {
        int count = SobotApi.getUnreadMsg(this);
        // Nothing to mark with no stored count or no messages.
        if (count <= 0 || messageList.isEmpty()) {
            return;
        }
        // Reset before inserting, so the same messages are not marked again when the screen next
        // resumes.
        SharedPrefUtils.saveInt(this, SobotApi.UNREAD_KEY, 0);
        // The marker goes count rows from the end, clamped at 0. With 10 messages and a count of 3
        // it lands at index 7, above the last three; a count of 12 puts it at the top.
        messageList.add(Math.max(0, messageList.size() - count), ZhiChiMessageBase.tip("sobot_msg_unread_id", "以下为新消息"));
        unreadTipView.setText(count + "条新消息");
        unreadTipView.setVisibility(View.VISIBLE);
        showMessages();
    }

    void addTip(String text) {
        messageList.add(ZhiChiMessageBase.tip(null, text));
        showMessages();
    }

    void refreshInputState() {
        boolean empty = inputEdit.getText().toString().trim().length() == 0;
        // Exactly one of send and more is visible: send only for non-blank text.
        sendButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        moreButton.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    void hideKeyboard(View view) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    void hideMorePanel() {
        morePanel.setVisibility(View.GONE);
    }

    void transferToHuman() {
        ZhiChiApi.request("transfer", new JsonCallBack() {
            @Override
            protected void onData(JSONObject reply) {
                JSONObject data = reply.getJSONObject("data");
                // The request flag is cleared on both outcomes, so another transfer can be asked
                // for.
                transferRequested = false;
                customerState = 302;
                // Once a human takes over, state becomes 302 and evaluation is blocked until a
                // later send or init clears the flag.
                cannotEvaluate = true;
                showAgent(data.getString("agent"));
                received(data.getJSONArray("messages"));
            }

            @Override
            protected void onFailed(String msg) {
                transferRequested = false;
                showHint(SobotChatActivity.this, msg == null ? "转人工失败，请稍后再试" : msg);
            }
        }, "uid", uid, "groupIndex", String.valueOf(groupIndex));
    }

    void showTransferOptions() {
        // The group screen gets the uid and answers REQ_GROUP, handled in onActivityResult.
        startActivityForResult(new Intent(this, SobotSkillGroupActivity.class).putExtra("uid", uid), REQ_GROUP);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sobot_send:
                send();
                break;
            case R.id.sobot_more:
                morePanel.setVisibility(morePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.sobot_unread_tip:
                unreadTipView.setVisibility(View.GONE);
                // Searches from the end for the marker markUnread inserted, matched by its id, and
                // scrolls to the latest one.
                for (int i = messageList.size() - 1; i >= 0; i--) {
                    if ("sobot_msg_unread_id".equals(messageList.get(i).getAnswer().getId())) {
                        listView.setSelection(i);
                        break;
                    }
                }
                break;
            case R.id.sobot_leave_msg:
                hideMorePanel();
                // exitType 2 tells the form how this screen wants it closed.
                startActivityForResult(new Intent(this, SobotPostMsgActivity.class).putExtra("uid", uid)
                        .putExtra("exitType", 2), REQ_LEAVE_MSG);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CLOSE_CHAT from any child screen closes the chat too; it is tested before the
        // request code.
        if (resultCode == SobotPostMsgActivity.RESULT_CLOSE_CHAT) {
            finish();
        } else if (requestCode == REQ_EVALUATE && resultCode == RESULT_OK) {
            isEvaluated = true;
            addTip("感谢您的评价");
        } else if (requestCode == REQ_GROUP && resultCode == 101) {
            groupIndex = data.getIntExtra("groupIndex", -1);
            transferToHuman();
        } else if (requestCode == REQ_LEAVE_MSG && resultCode == 200) {
            addTip(getResString("sobot_leavemsg_success_hint"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before markUnread, so messages received from now on no longer count as unread.
        resumed = true;
        markUnread();
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so an agent message arriving from here on is counted.
        resumed = false;
        super.onPause();
    }

    /** Shows a short hint. */
    public static void showHint(SobotChatActivity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /** Starts a new session with the robot. */
    public static void startSession(SobotChatActivity activity, boolean restart) {
        // The more panel is closed before the session reloads.
        activity.hideMorePanel();
        activity.init(restart);
    }

    /** Opens the satisfaction evaluation (closing: evaluating while leaving, not used here). */
    public static void openEvaluation(SobotChatActivity activity, boolean closing) {
        // closing is not read.
        activity.hideMorePanel();
        activity.startActivityForResult(new Intent(activity, DCRCActivity.class).putExtra("uid", activity.uid), REQ_EVALUATE);
    }
}
