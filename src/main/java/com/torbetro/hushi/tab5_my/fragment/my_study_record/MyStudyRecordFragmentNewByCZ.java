/*
 * Hosts three study-record tabs in a pager, each built from the edit operator that create keeps in
 * a static field. Selecting a tab reports the adapter and new position to that operator, and
 * getCurrentReceiver hands out the current tab's fragment as the target of edit actions.
 */
package com.torbetro.hushi.tab5_my.fragment.my_study_record;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.torbetro.hushi.adapter.BaseFragmentPagerAdapter;
import com.torbetro.hushi.base.BaseTabFragment;
import com.torbetro.hushi.tab5_my.adapter.IEditOperator;
import com.torbetro.hushi.tab5_my.edit_operate.IEditReceiver;
import com.torbetro.hushi.tab5_my.fragment.MyPaperRecordFragmentByCZ;

public class MyStudyRecordFragmentNewByCZ extends BaseTabFragment {
    /**
     * Static, so every instance uses whichever operator the latest create call stored.
     */
    private static IEditOperator editOperator;
    /**
     * Also static and starting at 0, so create(operator) alone keeps the page an earlier
     * create(operator, currentPage) set.
     */
    private static int page = 0;

    public static MyStudyRecordFragmentNewByCZ create(IEditOperator operator) {
        editOperator = operator;
        return new MyStudyRecordFragmentNewByCZ();
    }

    public static MyStudyRecordFragmentNewByCZ create(IEditOperator operator, int currentPage) {
        page = currentPage;
        return create(operator);
    }

    @Override
    protected void doAfterInitView() {
        // Opens on the stored page; for example, create(op, 2) starts on the third tab.
        wrapContentViewpager.setCurrentItem(page);
    }

    @Override
    protected BaseFragmentPagerAdapter getAdapter(FragmentManager supportFragmentManager) {
        // The tab indices bound here match pager positions 0 to 2, and the titles below use the
        // same positions; any other position gets the placeholder title.
        return new BaseFragmentPagerAdapter(supportFragmentManager, new Fragment[]{
                Tab2_RecordedVideo_Record_Fragment.create(editOperator).bindTabIndex(0),
                Tab3_Paper_Record_Fragment.create(editOperator).bindTabIndex(1),
                MyPaperRecordFragmentByCZ.create(editOperator).bindTabIndex(2)
        }) {
            @Override
            public CharSequence getPageTitle(int position) {
                String title;
                switch (position) {
                    case 0:
                        title = "视频记录";
                        break;
                    case 1:
                        title = "背题记录";
                        break;
                    case 2:
                        title = "答题记录";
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
        // Needs create to have stored an operator before any tab is selected.
        editOperator.onTabChanged(pagerAdapter, tab.getPosition());
    }

    public IEditReceiver getCurrentReceiver() {
        // The cast needs the fragment on the current page to implement IEditReceiver.
        return (IEditReceiver) pagerAdapter.getItem(pagerAdapter.getCurrentPage());
    }
}
