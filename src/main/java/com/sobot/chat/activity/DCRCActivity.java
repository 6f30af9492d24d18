/*
 * Posts a star rating and a comment to the backend's "rate" request for the chat's uid. Both
 * submit buttons send the current ratingScore with the trimmed comment. Success shows thanks,
 * returns RESULT_OK so the chat records the evaluation, and closes; failure keeps the screen with
 * the server's message or a network hint.
 */
package com.sobot.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.sobot.chat.api.ZhiChiApi;
import com.torbetro.hushi.R;
import com.torbetro.hushi.common.request.JsonCallBack;

/** 服务评价: 5 stars are sent at once; fewer open the feedback part, sent with its comment. */
public class DCRCActivity extends SobotBaseActivity implements View.OnClickListener {
    private static final String TAG = "DCRCActivity";
    /**
     * Starts at 0, so a submit before any rating sends "0.0"; concatenation turns 4.0f into "4.0".
     */
    float ratingScore;
    RatingBar ratingBar;
    View feedbackLayout, submitButton;
    EditText commentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sobot_dcrc_act);
        setTitle("服务评价");
        ratingBar = (RatingBar) findViewById(R.id.sobot_rating);
        feedbackLayout = findViewById(R.id.sobot_feedback);
        submitButton = findViewById(R.id.sobot_rating_submit);
        commentEdit = (EditText) findViewById(R.id.sobot_feedback_edit);
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        submitButton.setOnClickListener(this);
        findViewById(R.id.sobot_feedback_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click sends type "1", empty tags and resolved 0; only score and comment vary.
        submitEvaluation("1", ratingScore + "", "", commentEdit.getText().toString().trim(), 0);
    }

    /** Sends the rating; the server takes 1 to 5 stars once per session. */
    void submitEvaluation(String type, String score, String tags, String comment, int resolved) {
        // After the callback the parameters follow as alternating key and value strings.
        ZhiChiApi.request("rate", new JsonCallBack() {
            @Override
            protected void onData(JSONObject reply) {
                Toast.makeText(DCRCActivity.this, "感谢您的评价！", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            protected void onFailed(String msg) {
                Toast.makeText(DCRCActivity.this, msg == null ? "提交失败，请检查网络" : msg, Toast.LENGTH_SHORT).show();
            }
        }, "uid", getIntent().getStringExtra("uid"), "type", type, "score", score, "tags", tags,
                "comment", comment, "resolved", String.valueOf(resolved));
    }
}
