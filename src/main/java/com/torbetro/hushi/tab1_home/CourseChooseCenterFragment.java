package com.torbetro.hushi.tab1_home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.cc_ad.AdMediaPlayActivity;
import com.torbetro.hushi.base.BaseSwipeFragment;
import com.torbetro.hushi.bean.TeacherVeidoBean;
import com.torbetro.hushi.fragment.shopping_mall.ShopNetMaster;
import com.torbetro.hushi.util.CacheManager;

import org.byteam.superadapter.OnItemClickListener;
import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

import java.util.List;

/**
 * 选课中心: the shop's courses, a page at a time; a tap opens the course's videos.
 */
public class CourseChooseCenterFragment extends BaseSwipeFragment<TeacherVeidoBean> {
    protected ShopNetMaster shopNetMaster;
    private SuperAdapter<TeacherVeidoBean> adapter;

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new SuperAdapter<TeacherVeidoBean>(mContext, null, R.layout.adapter_shop_item) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, TeacherVeidoBean item) {
                ((TextView) holder.findViewById(R.id.tv_title)).setText(item.stitle);
                ((TextView) holder.findViewById(R.id.tv_info)).setText(item.tname + "  " + item.playcount + "人学过");
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                TeacherVeidoBean course = adapter.getItem(position);
                startActivity(new Intent(mContext, AdMediaPlayActivity.class).putExtra("sid", course.sid).putExtra("title", course.stitle));
            }
        });
        return adapter;
    }

    @Override
    protected void handleGettedData(RecyclerView.Adapter targetAdapter, boolean isRefresh, List<TeacherVeidoBean> datas) {
        if (isRefresh) {
            adapter.replaceAll(datas);
        } else {
            adapter.addAll(datas);
        }
    }

    @Override
    protected void getData(boolean isRefresh, int currentPage, CacheManager.ResultObserver<TeacherVeidoBean> resultObserver) {
        if (shopNetMaster == null) {
            shopNetMaster = new ShopNetMaster(mContext);
        }
        shopNetMaster.getCourseList(currentPage, resultObserver);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected List<TeacherVeidoBean> getAdapterData() {
        return adapter.getData();
    }
}
