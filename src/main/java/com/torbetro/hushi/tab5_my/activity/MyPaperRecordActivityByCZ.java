/*
 * Hosts the answer-record fragment and runs its edit mode from the title bar. Tapping the
 * lin_save1 container toggles between delete and cancel, and the operator bar selects, unselects
 * or deletes. Each action reaches the fragment through command objects that all share it as their
 * receiver. The texts of tv_top_save and btn_select_all hold the mode state and are compared with
 * the STR_ constants. initData needs the fragment made in initView, so initView must run first;
 * back exits edit mode before it finishes the activity.
 */
package com.torbetro.hushi.tab5_my.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.adapter.BaseFragmentPagerAdapter;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.tab5_my.adapter.IEditOperator;
import com.torbetro.hushi.tab5_my.edit_operate.DeleteCommand;
import com.torbetro.hushi.tab5_my.edit_operate.HideCheckBoxCommand;
import com.torbetro.hushi.tab5_my.edit_operate.IEditCommand;
import com.torbetro.hushi.tab5_my.edit_operate.SelectAllCommand;
import com.torbetro.hushi.tab5_my.edit_operate.ShowCheckBoxCommand;
import com.torbetro.hushi.tab5_my.edit_operate.UnSelectAllCommand;
import com.torbetro.hushi.tab5_my.fragment.MyPaperRecordFragmentByCZ;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * Marked deprecated, so code that references this class gets a compiler warning.
 */
@Deprecated
public class MyPaperRecordActivityByCZ extends BaseActivity implements IEditOperator {

    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;

    @ViewInject(R.id.tv_top_save)
    TextView tv_top_save;

    @ViewInject(R.id.ll_edit_operater)
    LinearLayout ll_edit_operater;

    @ViewInject(R.id.btn_select_all)
    TextView btn_select_all;

    /**
     * This container, not tv_top_save, is bound as the click target for toggling edit mode.
     */
    @ViewInject(R.id.lin_save1)
    LinearLayout lin_save1;

    /**
     * Created by create(this) in initView and used as the receiver of every command.
     */
    private MyPaperRecordFragmentByCZ paperRecordFragmentByCZ;

    private SelectAllCommand selectAllCommand;
    private UnSelectAllCommand unSelectAllCommand;
    private DeleteCommand deleteCommand;
    private ShowCheckBoxCommand showCheckBoxCommand;
    private HideCheckBoxCommand hideCheckBoxCommand;

    private List<IEditCommand> commands;

    /**
     * The labels double as state; a change here changes which click branch runs.
     */
    public final String STR_DELETE = "删除";
    public final String STR_CANCEL = "取消";
    public final String STR_SELECT_ALL = "全选";
    public final String STR_UNSELECT_ALL = "反选";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.layout_activity_edit_list);
        // Binds the annotated views and the @OnClick handler; every injected field is null until
        // this runs.
        ViewUtils.inject(this);

        tv_top_title.setText("答题记录");
        lin_save1.setVisibility(View.VISIBLE);
        // Starting with 删除 puts the screen in normal mode; myFinish and the click handler read
        // this text to decide what to do.
        tv_top_save.setText(STR_DELETE);

        paperRecordFragmentByCZ = MyPaperRecordFragmentByCZ.create(this);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();

        trans.replace(R.id.content, paperRecordFragmentByCZ);
        // commitAllowingStateLoss avoids an exception when the state was already saved, but the
        // transaction may then not survive a restore.
        trans.commitAllowingStateLoss();
    }


    @Override
    protected void initData() {
        // 初始化命令
        selectAllCommand = new SelectAllCommand();
        unSelectAllCommand = new UnSelectAllCommand();
        deleteCommand = new DeleteCommand();
        showCheckBoxCommand = new ShowCheckBoxCommand();
        hideCheckBoxCommand = new HideCheckBoxCommand();


        commands = new ArrayList<>();
        commands.add(selectAllCommand);
        commands.add(unSelectAllCommand);
        commands.add(deleteCommand);
        commands.add(showCheckBoxCommand);
        commands.add(hideCheckBoxCommand);

        for (IEditCommand cmd : commands) {
            // All five commands target the same fragment.
            cmd.setReceiver(paperRecordFragmentByCZ);
        }
    }

    @OnClick({R.id.llBack, R.id.lin_save1, R.id.btn_delete, R.id.btn_select_all})
    public void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                myFinish();
                break;
            case R.id.lin_save1: {
                // 删除 opens edit mode and 取消 closes it; any other text leaves the mode unchanged.
                if (STR_DELETE.equals(tv_top_save.getText().toString())) {
                    // 删除
                    showEditOperator(true);
                } else if (STR_CANCEL.equals(tv_top_save.getText().toString())) {
                    // 取消
                    showEditOperator(false);
                }
                break;
            }
            case R.id.btn_select_all: {
                // 全选或者反选
                if (STR_SELECT_ALL.equals(btn_select_all.getText().toString())) {
                    btn_select_all.setText(STR_UNSELECT_ALL);
                    selectAllCommand.execute();
                } else if (STR_UNSELECT_ALL.equals(btn_select_all.getText().toString())) {
                    btn_select_all.setText(STR_SELECT_ALL);
                    unSelectAllCommand.execute();
                }
                break;
            }
            case R.id.btn_delete: {
                // 删除
                deleteCommand.execute();
                // After deleting, the selection is cleared and the checkboxes are hidden through
                // the commands; the title text and operator bar are not changed in this case.
                unSelectAllCommand.execute();
                hideCheckBoxCommand.execute();
            }

        }
    }

    @Override
    public void showEditOperator(boolean show) {
        if (show) {
            // Opening edit mode shows the checkboxes and resets the select label to 全选.
            tv_top_save.setText(STR_CANCEL);
            ll_edit_operater.setVisibility(View.VISIBLE);
            showCheckBoxCommand.execute();
            btn_select_all.setText(STR_SELECT_ALL);
        } else {
            // Closing edit mode hides the checkboxes and resets the label but runs no unselect
            // command, so any selection in the fragment is left to the fragment.
            tv_top_save.setText(STR_DELETE);
            ll_edit_operater.setVisibility(View.GONE);
            hideCheckBoxCommand.execute();
            btn_select_all.setText(STR_SELECT_ALL);
        }
    }


    @Override
    public void onTabChanged(BaseFragmentPagerAdapter pagerAdapter, int tabPosition) {

    }

    @Override
    public void showEditOperatorOpener(int tabIndex, boolean show) {
        // Shows or hides only the tv_top_save text; lin_save1 stays visible and keeps its click
        // binding, and tabIndex is not read.
        tv_top_save.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onBackPressed() {
        myFinish();
    }

    private void myFinish() {
        // 取消 on the title means edit mode is open, so the first back closes it and a second back
        // finishes the activity.
        if (STR_CANCEL.equals(tv_top_save.getText().toString())) {
            // 取消
            showEditOperator(false);
        } else {
            finish();
        }
    }

}
