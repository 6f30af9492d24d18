/*
 * Runs the study-record screen: one tabbed fragment plus a delete mode carried out through command
 * objects. The top-right text view doubles as the mode flag: it reads "删除" while browsing and "取消"
 * while editing, and buttonClick, onTabChanged and onBackPressed all read it. Opening edit mode
 * first points every command at the shown tab's receiver and then shows the check boxes. The
 * fragment reports tab changes and whether each tab has rows through the IEditOperator callbacks,
 * and openers keeps the latter for each tab.
 */
package com.torbetro.hushi.tab5_my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.torbetro.hushi.R;
import com.torbetro.hushi.adapter.BaseFragmentPagerAdapter;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.tab5_my.adapter.IEditOperator;
import com.torbetro.hushi.tab5_my.edit_operate.BaseEditCommand;
import com.torbetro.hushi.tab5_my.edit_operate.DeleteCommand;
import com.torbetro.hushi.tab5_my.edit_operate.HideCheckBoxCommand;
import com.torbetro.hushi.tab5_my.edit_operate.SelectAllCommand;
import com.torbetro.hushi.tab5_my.edit_operate.ShowCheckBoxCommand;
import com.torbetro.hushi.tab5_my.edit_operate.UnSelectAllCommand;
import com.torbetro.hushi.tab5_my.fragment.MyPaperRecordFragmentByCZ;
import com.torbetro.hushi.tab5_my.fragment.my_study_record.MyStudyRecordFragmentNewByCZ;

/**
 * 学习记录: video, 背题 and answer records in tabs, with the delete mode of the notices screen
 * acting on the shown tab. The 删除 opener follows what the shown tab last said of itself.
 */
public class MyStudyRecordActivityNewByCZ extends BaseActivity implements IEditOperator {
    /**
     * Button labels are compared with these constants to tell the current mode, so changing a
     * shown text also changes the logic.
     */
    private static final String STR_DELETE = "删除";
    private static final String STR_CANCEL = "取消";
    private static final String STR_SELECT_ALL = "全选";
    private static final String STR_UNSELECT_ALL = "反选";

    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;
    @ViewInject(R.id.tv_top_save)
    TextView tv_top_save;
    @ViewInject(R.id.ll_edit_operater)
    View ll_edit_operater;
    @ViewInject(R.id.btn_select_all)
    TextView btn_select_all;
    @ViewInject(R.id.lin_save1)
    View lin_save1;

    private MyStudyRecordFragmentNewByCZ recordFragment;
    private final SelectAllCommand selectAllCommand = new SelectAllCommand();
    private final UnSelectAllCommand unSelectAllCommand = new UnSelectAllCommand();
    private final DeleteCommand deleteCommand = new DeleteCommand();
    private final ShowCheckBoxCommand showCheckBoxCommand = new ShowCheckBoxCommand();
    private final HideCheckBoxCommand hideCheckBoxCommand = new HideCheckBoxCommand();
    /**
     * Whether each tab's 删除 opener should show, indexed by tab position; there are three slots, so
     * tab indices must stay within 0 to 2.
     */
    private final boolean[] openers = new boolean[3];
    /**
     * Starts at 0, so reports about tab 0 take effect on screen before any tab change has been
     * reported.
     */
    private int currentTab;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.layout_activity_edit_list);
        ViewUtils.inject(this);
        tv_top_title.setText("学习记录");
        tv_top_save.setText(STR_DELETE);
        tv_top_save.setVisibility(View.VISIBLE);
        // create is given this activity as the IEditOperator that the fragment reports to.
        recordFragment = MyStudyRecordFragmentNewByCZ.create(this);
        // commitAllowingStateLoss lets the transaction go through even after the activity state
        // has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, recordFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The record fragments share one static operator, which another screen's create may have taken.
        MyPaperRecordFragmentByCZ.create(this);
    }

    /**
     * Aims the commands at the shown tab.
     */
    private void aimAtCurrentTab() {
        // All five commands share one receiver, and it is set only here, when edit mode opens.
        for (BaseEditCommand command : new BaseEditCommand[]{selectAllCommand, unSelectAllCommand, deleteCommand,
                showCheckBoxCommand, hideCheckBoxCommand}) {
            command.setReceiver(recordFragment.getCurrentReceiver());
        }
    }

    @OnClick({R.id.llBack, R.id.tv_top_save, R.id.btn_delete, R.id.btn_select_all})
    public void buttonClick(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                onBackPressed();
                break;
            case R.id.tv_top_save:
                // The label tells the mode: while it reads 删除 a tap opens edit mode, and while it
                // reads 取消 a tap closes it.
                showEditOperator(STR_DELETE.equals(tv_top_save.getText().toString()));
                break;
            case R.id.btn_select_all:
                // The label carries the select state: 全选 selects all and turns into 反选, and 反选
                // unselects all and turns back.
                if (STR_SELECT_ALL.equals(btn_select_all.getText().toString())) {
                    btn_select_all.setText(STR_UNSELECT_ALL);
                    selectAllCommand.execute();
                } else {
                    btn_select_all.setText(STR_SELECT_ALL);
                    unSelectAllCommand.execute();
                }
                break;
            case R.id.btn_delete:
                // Deletes the checked rows first, then clears the remaining checks and hides the
                // boxes; in this order the delete still sees which rows are checked.
                deleteCommand.execute();
                unSelectAllCommand.execute();
                hideCheckBoxCommand.execute();
                break;
        }
    }

    @Override
    public void showEditOperator(boolean show) {
        // Opening aims the commands before showing boxes, so they appear on the shown tab. Closing
        // hides and then unchecks, both on the tab the commands were last aimed at.
        if (show) {
            aimAtCurrentTab();
            showCheckBoxCommand.execute();
        } else {
            hideCheckBoxCommand.execute();
            unSelectAllCommand.execute();
        }
        tv_top_save.setText(show ? STR_CANCEL : STR_DELETE);
        ll_edit_operater.setVisibility(show ? View.VISIBLE : View.GONE);
        // The select button always goes back to 全选, which matches the unchecked state in both
        // cases.
        btn_select_all.setText(STR_SELECT_ALL);
    }

    @Override
    public void onTabChanged(BaseFragmentPagerAdapter pagerAdapter, int tabPosition) {
        // Edit mode is closed before currentTab changes, so hide and unselect still act on the tab
        // that was being edited.
        if (STR_CANCEL.equals(tv_top_save.getText().toString())) {
            showEditOperator(false);
        }
        currentTab = tabPosition;
        // For example, moving from tab 0 to tab 2 shows the opener only if tab 2 last reported
        // that it has rows.
        lin_save1.setVisibility(openers[tabPosition] ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEditOperatorOpener(int tabIndex, boolean show) {
        // Kept even for tabs not on screen, so onTabChanged can later restore the right
        // visibility.
        openers[tabIndex] = show;
        if (tabIndex == currentTab) {
            lin_save1.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back leaves edit mode; only a back while browsing closes the screen.
        if (STR_CANCEL.equals(tv_top_save.getText().toString())) {
            showEditOperator(false);
        } else {
            finish();
        }
    }
}
