/*
 * Shows downloads in a two-page tabbed pager, with finished downloads on the first page and
 * unfinished downloads on the second. BaseTabFragment asks this class for the page adapter, the
 * tab styling and whether to show a back arrow or a right-hand button. setCurrentItem lets a
 * caller switch pages later.
 */
package com.torbetro.hushi.tab5_my.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.adapter.BaseFragmentPagerAdapter;
import com.torbetro.hushi.base.BaseTabFragment;
import com.torbetro.hushi.download.DownloadedFragmentSS;
import com.torbetro.hushi.download.DownloadingFragmentS;

public class DownloadListFragmentNewByCZ extends BaseTabFragment {


    @Override
    protected BaseFragmentPagerAdapter getAdapter(FragmentManager fragmentManager) {
        // Both page fragments are created up front. Their order in the array must match the title
        // switch below: index 0 is DownloadedFragmentSS titled "已完成" (completed), and index 1 is
        // DownloadingFragmentS titled "未完成" (not completed).
        return new BaseFragmentPagerAdapter(getSupportFragmentManager(), new Fragment[]{new DownloadedFragmentSS(), new DownloadingFragmentS()}) {
            @Override
            public CharSequence getPageTitle(int position) {
                // Any position other than 0 or 1 falls back to the title "XX".
                String title = "XX";
                switch (position) {
                    case 0:
                        title = "已完成";
                        break;
                    case 1:
                        title = "未完成";
                        break;
                }
                return title;

            }
        };
    }

    @Override
    protected void setUpTabStyle(TabLayout bind_tablayout, View rl_tab_wrapper) {
        // Fixed mode, centre gravity and a wrap_content width together keep the two tabs grouped
        // in the middle of the bar instead of stretched across it.
        bind_tablayout.setTabMode(TabLayout.MODE_FIXED);
        bind_tablayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        ViewGroup.LayoutParams layoutParams = bind_tablayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        bind_tablayout.setLayoutParams(layoutParams);
        bind_tablayout.setTabTextColors(getResources().getColorStateList(R.color.selector_tab_text));
        bind_tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorBlack));
        rl_tab_wrapper.setBackgroundResource(R.color.topBack_normal);

    }

    @Override
    protected boolean showBackArrowOnTab() {
        // The back arrow is shown and the right-hand button is hidden, so the save TextView passed
        // in is left untouched.
        return true;
    }

    @Override
    protected boolean showRightButtonOnTab(TextView tv_save_onTab) {
        return false;
    }

    public void setCurrentItem(int index) {
        // Index 0 selects the completed page and index 1 the unfinished page, following the
        // adapter's array order.
        wrapContentViewpager.setCurrentItem(index);
    }
}
