/*
 * Base for a fragment that shows a TabLayout over a WrapContentViewpager filled by a pager adapter
 * from the subclass, built on the child fragment manager. initViewsAndEvents hides the title bar
 * and applies a fixed, centred, wrap-content tab style. It also sets up an optional back arrow and
 * right button through methods subclasses can override, and links tabs and pages in both
 * directions. Selecting a tab moves the pager, resizes it to that page and tells the adapter which
 * page is current. doAfterInitView runs last, once the pager and adapter exist.
 */
package com.torbetro.hushi.base;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.adapter.BaseFragmentPagerAdapter;
import com.torbetro.hushi.fragment.BaseFragmentByCZ;
import com.torbetro.hushi.view.WrapContentViewpager;
import com.lidroid.xutils.ViewUtils;

/**
 * tab下的ViewPager Fragment
 */

public abstract class BaseTabFragment extends BaseFragmentByCZ implements TabLayout.OnTabSelectedListener{
    protected  View fl_title_root;
    protected  TabLayout tab;
    protected  FragmentManager mFragmentManager;
    protected  BaseFragmentPagerAdapter pagerAdapter;
    /**
     * Each fragment's own pager.
     */
    protected WrapContentViewpager wrapContentViewpager;

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_tab_viewpager;
    }

    @Override
    protected void initViewsAndEvents(View contentView) {
        // Runs xUtils annotation injection on this fragment before the manual view lookups below.
        ViewUtils.inject(this,contentView);
        fl_title_root = contentView.findViewById(R.id.fl_title_root);
        tab =(TabLayout)contentView. findViewById(R.id.tab);
        View rl_tab_wrapper = contentView.findViewById(R.id.rl_tab_wrapper);
        View llBackOnTab =contentView.findViewById(R.id.llBackOnTab);
        ImageView ivArrowOnTab =(ImageView)contentView. findViewById(R.id.ivArrowOnTab);
        // The back area finishes the hosting activity rather than popping a fragment.
        llBackOnTab.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        TextView tv_top_save_onTab =(TextView)contentView. findViewById(R.id.tv_top_save_onTab);
        // The subclass receives the button view, so it can set text or a listener while deciding
        // whether to show it; the default hides it.
        tv_top_save_onTab.setVisibility(showRightButtonOnTab(tv_top_save_onTab)?View.VISIBLE:View.GONE);
        llBackOnTab.setVisibility(showBackArrowOnTab()?View.VISIBLE:View.GONE);
        setUpTabStyle2(tab, rl_tab_wrapper);
        wrapContentViewpager = (WrapContentViewpager) contentView.findViewById(R.id.viewpager);
        // Keeps up to two pages on each side of the current one alive instead of recreating them.
        wrapContentViewpager.setOffscreenPageLimit(2);
        fl_title_root.setVisibility(View.GONE);
        tab.setOnTabSelectedListener(this);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mFragmentManager = getChildFragmentManager();
        pagerAdapter = getAdapter(mFragmentManager);
        wrapContentViewpager.setAdapter(pagerAdapter);
        // Tabs are built from the adapter's pages; the page-change listener below makes swipes
        // move the tab indicator, and onTabSelected handles taps in the other direction.
        tab.setTabsFromPagerAdapter(pagerAdapter);
        wrapContentViewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
        // Sizes the pager to page 0 at start, matching the first selected tab.
        wrapContentViewpager.resetHeight(0);
        doAfterInitView();
    }
    protected boolean showRightButtonOnTab(TextView tv_top_save_onTab) {
        return false;
    }

    protected boolean showBackArrowOnTab() {
        return false;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        wrapContentViewpager.setCurrentItem(tab.getPosition());
        // The height is reset to the new position so the wrap-content pager fits the selected
        // page.
        wrapContentViewpager.resetHeight(tab.getPosition());
        pagerAdapter.setCurrentPage(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
    protected abstract BaseFragmentPagerAdapter getAdapter(FragmentManager mFragmentManager);

    protected void doAfterInitView() {

    }

    /**
     * Empty alternative style hook; initViewsAndEvents calls setUpTabStyle2, not this one.
     */
    protected void setUpTabStyle(TabLayout tab, View rl_tab_wrapper) {

    }

    /**
     * 固定模式、居中、宽高自适应的 tab 样式
     *
     * @param tab
     * @param rl_tab_wrapper
     */
    protected void setUpTabStyle2(TabLayout tab, View rl_tab_wrapper) {
        tab.setTabMode(TabLayout.MODE_FIXED);
        tab.setTabGravity(TabLayout.GRAVITY_CENTER);
        ViewGroup.LayoutParams layoutParams = tab.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tab.setLayoutParams(layoutParams);
        // The wrapper gets the topBack_normal background, so the colour fills the space around the
        // narrowed tab strip.
        rl_tab_wrapper.setBackgroundResource(R.color.topBack_normal);
    }
}
