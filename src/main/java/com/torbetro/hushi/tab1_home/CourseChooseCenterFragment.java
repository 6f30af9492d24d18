/*
 * Lists the shop's courses in the swipe list base: the base class asks getData for each page,
 * binds each item's title and teacher with its play count, and on a tap opens the course's video
 * player.
 */
package com.torbetro.hushi.tab1_home;

import android.content.Intent;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.cc_ad.AdMediaPlayActivity;
import com.torbetro.hushi.base.BaseSwipeListFragment;
import com.torbetro.hushi.bean.TeacherVeidoBean;
import com.torbetro.hushi.fragment.shopping_mall.ShopNetMaster;
import com.torbetro.hushi.util.CacheManager;

import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * 选课中心: the shop's courses, a page at a time; a tap opens the course's videos.
 */
public class CourseChooseCenterFragment extends BaseSwipeListFragment<TeacherVeidoBean> {
    protected ShopNetMaster shopNetMaster;

    @Override
    protected int getItemLayoutId() {
        return R.layout.adapter_shop_item;
    }

    @Override
    protected void bindItem(SuperViewHolder holder, TeacherVeidoBean item) {
        ((TextView) holder.findViewById(R.id.tv_title)).setText(item.stitle);
        ((TextView) holder.findViewById(R.id.tv_info)).setText(item.tname + "  " + item.playcount + "人学过");
    }

    @Override
    protected void onItemTap(TeacherVeidoBean course) {
        // The player gets the course's sid and stitle as its "sid" and "title" extras.
        startActivity(new Intent(mContext, AdMediaPlayActivity.class).putExtra("sid", course.sid).putExtra("title", course.stitle));
    }

    @Override
    protected void getData(boolean isRefresh, int currentPage, CacheManager.ResultObserver<TeacherVeidoBean> resultObserver) {
        // The network helper is made on the first fetch and reused for every later page.
        if (shopNetMaster == null) {
            shopNetMaster = new ShopNetMaster(mContext);
        }
        shopNetMaster.getCourseList(currentPage, resultObserver);
    }
}
