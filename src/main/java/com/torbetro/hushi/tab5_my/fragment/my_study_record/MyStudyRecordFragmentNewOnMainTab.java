/*
 * Deprecated pager of two tabs, each a StudyVideoRecordFragmentOnMainTab tied to this fragment's
 * pager by a ConflictSolver. Like the other record pager, it keeps the operator from create in a
 * static field, reports tab changes to it and exposes the current page as an edit receiver.
 */
package com.torbetro.hushi.tab5_my.fragment.my_study_record;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.torbetro.hushi.adapter.BaseFragmentPagerAdapter;
import com.torbetro.hushi.base.BaseSwipeFragment;
import com.torbetro.hushi.base.BaseTabFragment;
import com.torbetro.hushi.tab3_study.fragment.StudyVideoRecordFragmentOnMainTab;
import com.torbetro.hushi.tab5_my.adapter.IEditOperator;
import com.torbetro.hushi.tab5_my.edit_operate.IEditReceiver;

@Deprecated
public class MyStudyRecordFragmentNewOnMainTab extends BaseTabFragment {
    /**
     * Static and set only by create, so all instances share it, and a fragment the system
     * recreates may find null or another instance's operator.
     */
    private static IEditOperator editOperator;
    private static BaseSwipeFragment.Controller controller;

    public static MyStudyRecordFragmentNewOnMainTab create(IEditOperator operator) {
        editOperator = operator;
        controller = new BaseSwipeFragment.Controller().showSwipeRefreshLayout(false).limitCount(4);
        return new MyStudyRecordFragmentNewOnMainTab();
    }

    @Override
    protected BaseFragmentPagerAdapter getAdapter(FragmentManager supportFragmentManager) {
        // Both pages are the same fragment type with the same arguments, so only the titles at
        // positions 0 and 1 tell them apart; other positions get the placeholder title.
        return new BaseFragmentPagerAdapter(supportFragmentManager, new Fragment[]{
                new StudyVideoRecordFragmentOnMainTab(new BaseSwipeFragment.ConflictSolver(wrapContentViewpager, 0)),
                new StudyVideoRecordFragmentOnMainTab(new BaseSwipeFragment.ConflictSolver(wrapContentViewpager, 0))
        }) {
            @Override
            public CharSequence getPageTitle(int position) {
                String title;
                switch (position) {
                    case 0:
                        title = "录播";
                        break;
                    case 1:
                        title = "试卷";
                        break;
                    default:
                        title = "XX";
                        break;
                }
                return title;
            }
        };
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
        // A fragment the system recreates without a create call has no operator to tell.
        if (editOperator != null)
            editOperator.onTabChanged(pagerAdapter, tab.getPosition());
    }

    public IEditReceiver getCurrentReceiver() {
        // The cast succeeds only when the current page's fragment implements IEditReceiver;
        // otherwise it throws ClassCastException.
        return (IEditReceiver) pagerAdapter.getItem(pagerAdapter.getCurrentPage());
    }
}
