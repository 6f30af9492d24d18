/*
 * Shows credit help as two tabbed pages, with "how to use" first and "how to get" second, on the
 * BaseTabFragment contract. The base class takes the adapter, tab styling and header-button
 * choices from the overrides here.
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
import com.torbetro.hushi.tab5_my.credits.CreditHowToGetFragmentByCZ;
import com.torbetro.hushi.tab5_my.credits.CreditHowToUseFragmentByCZ;

public class MyCreditUseHelpFragmentNewByCZ extends BaseTabFragment {


    @Override
    protected BaseFragmentPagerAdapter getAdapter(FragmentManager fragmentManager) {
        // The pages come from each fragment's create() factory. Their array order must match the
        // title switch: 0 is "如何使用" (how to use) for CreditHowToUseFragmentByCZ, and 1 is "如何获取"
        // (how to get) for CreditHowToGetFragmentByCZ.
        return new BaseFragmentPagerAdapter(getSupportFragmentManager(), new Fragment[]{CreditHowToUseFragmentByCZ.create(), CreditHowToGetFragmentByCZ.create()}) {
            @Override
            public CharSequence getPageTitle(int position) {
                // Positions outside 0 and 1 get the placeholder title "XX".
                String title = "XX";
                switch (position) {
                    case 0:
                        title = "如何使用";
                        break;
                    case 1:
                        title = "如何获取";
                        break;
                }
                return title;

            }
        };
    }

    @Override
    protected void setUpTabStyle(TabLayout bind_tablayout, View rl_tab_wrapper) {
        // A fixed tab mode, centre gravity and a wrap_content width keep both tabs together in the
        // centre of the bar.
        bind_tablayout.setTabMode(TabLayout.MODE_FIXED);
        bind_tablayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        ViewGroup.LayoutParams layoutParams = bind_tablayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        bind_tablayout.setLayoutParams(layoutParams);
        // Text colours come from a selector, so selected and unselected tabs differ. The indicator
        // colour and the wrapper background are plain colour resources.
        bind_tablayout.setTabTextColors(getResources().getColorStateList(R.color.selector_tab_text));
        bind_tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorBlack));
        rl_tab_wrapper.setBackgroundResource(R.color.topBack_normal);

    }

    @Override
    protected boolean showBackArrowOnTab() {
        // A back arrow is shown. The right-hand button is never shown, so its TextView is ignored.
        return true;
    }

    @Override
    protected boolean showRightButtonOnTab(TextView tv_save_onTab) {
        return false;
    }
}
