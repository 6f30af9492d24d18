/*
 * Feeds the base class's editable swipe list with live-course records built in memory rather than
 * fetched. Deleting only closes edit mode, so no item is ever removed.
 */
package com.torbetro.hushi.tab5_my.fragment.my_study_record;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.base.BaseSwipeEditFragment;
import com.torbetro.hushi.tab5_my.adapter.IEdit;
import com.torbetro.hushi.tab5_my.adapter.IEditOperator;
import com.torbetro.hushi.tab5_my.bean.MyJoinedCourseBean;
import com.torbetro.hushi.util.CacheManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.byteam.superadapter.internal.SuperViewHolder;

public class Tab1_LiveVideo_Record_Fragment extends BaseSwipeEditFragment<MyJoinedCourseBean> {

    public static Tab1_LiveVideo_Record_Fragment create(IEditOperator operator) {
        // editOperator is assigned from a static method, so it is a static field of the base
        // class, shared with every other subclass such as the recorded-video tab, and the last
        // create call sets it for all of them.
        editOperator = operator;
        return new Tab1_LiveVideo_Record_Fragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_adapter_study_record_type_live;
    }

    @Override
    protected void bindData(SuperViewHolder holder, int viewType, int layoutPosition, IEdit item) {
        MyJoinedCourseBean myJoinedCourseBean = (MyJoinedCourseBean) item;
        TextView tv_title = holder.findViewById(R.id.tv_title);
        tv_title.setText(myJoinedCourseBean.id);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected void getData(boolean refresh, int currentPage, CacheManager.ResultObserver resultObserver) {
        List<MyJoinedCourseBean> data = new ArrayList<>();
        // A refresh yields ten items with the even indices locked: 0, 2, 4, 6 and 8, five in all.
        for (int i = 0; i < 10; i++) {
            MyJoinedCourseBean myJoinedCourseBean = new MyJoinedCourseBean("我是第" + i + "个item");
            myJoinedCourseBean.setLocked(i % 2 == 0);
            data.add(myJoinedCourseBean);
        }
        if (refresh) {
            resultObserver.result(data);
        } else {
            // currentPage is ignored, so every load-more request returns the same single extra
            // item and the list grows by one each time.
            resultObserver.result(Arrays.asList(new MyJoinedCourseBean[]{new MyJoinedCourseBean("我是更多的")}));
        }
    }

    @Override
    public void delete() {
        // Closes edit mode without touching the data.
        if (editOperator != null) {
            editOperator.showEditOperator(false);
        }
    }
}
