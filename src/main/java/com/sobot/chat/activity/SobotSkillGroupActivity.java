/*
 * Lets the user pick a skill group in a grid before chatting. onCreate reads msgFlag from the
 * intent, wires the back button, the grid's item clicks and the no-service hint to their handlers,
 * then asks the server for the groups. The listener and callback objects receive this activity, so
 * they work through its package-private fields and methods. Going back ends with RESULT_CANCELED,
 * while a tap on the hint opens the message form for the same uid and closes the picker.
 */
package com.sobot.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.sobot.chat.adapter.list.SkillGroupAdapter;
import com.sobot.chat.api.ZhiChiApi;
import com.sobot.chat.api.model.ZhiChiGroupBase;
import com.torbetro.hushi.R;

import java.util.List;

/** 选择技能组: an online group answers 101 with its index; an offline one offers leaving a message. */
public class SobotSkillGroupActivity extends SobotBaseActivity implements View.OnClickListener {
    private static final String TAG = "SobotSkillGroupActivity";
    List<ZhiChiGroupBase> groupList;
    SkillGroupAdapter groupAdapter;
    GridView groupGrid;
    int msgFlag;
    View noServiceHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sobot_skill_group_act);
        setTitle("选择咨询内容");
        // Defaults to 0 when the caller passes no msgFlag.
        msgFlag = getIntent().getIntExtra("msgFlag", 0);
        groupGrid = (GridView) findViewById(R.id.sobot_group_grid);
        noServiceHint = findViewById(R.id.sobot_no_service);
        findViewById(R.id.llBack).setOnClickListener(new SkillGroupBackClickListener(this));
        groupGrid.setOnItemClickListener(new SkillGroupItemClickListener(this));
        noServiceHint.setOnClickListener(this);
        ZhiChiApi.getGroups(new SkillGroupLoadCallback(this));
    }

    /**
     * The caller receives RESULT_CANCELED with no data, which tells a back press apart from a
     * chosen group.
     */
    void exitGroupSelect() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Only turns the hint on; nothing here hides it again.
     */
    void showNoServiceHint() {
        noServiceHint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Passes the uid extra along unchanged, so a missing uid reaches the form as null;
        // finish() removes the picker, so back from the form does not return here.
        startActivity(new Intent(this, SobotPostMsgActivity.class).putExtra("uid", getIntent().getStringExtra("uid")));
        finish();
    }
}
