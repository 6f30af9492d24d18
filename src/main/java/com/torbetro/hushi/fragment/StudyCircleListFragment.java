package com.torbetro.hushi.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest;
import com.torbetro.hushi.base.BaseSwipeFragment;
import com.torbetro.hushi.bean.study_circle.StudyCircleBean;
import com.torbetro.hushi.common.request.ListCallBack;
import com.torbetro.hushi.common.request.UserRequest;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.util.CacheManager;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

import java.util.List;

/**
 * 学习圈: the questions asked there, newest first, a page at a time.
 */
public class StudyCircleListFragment extends BaseSwipeFragment<StudyCircleBean> {
    private SuperAdapter<StudyCircleBean> adapter;

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new SuperAdapter<StudyCircleBean>(mContext, null, android.R.layout.simple_list_item_2) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, StudyCircleBean item) {
                ((TextView) holder.findViewById(android.R.id.text1)).setText(item.content);
                ((TextView) holder.findViewById(android.R.id.text2)).setText(item.user_nicename + "  " + item.time + "  " + item.reply_count + "条回复");
            }
        };
        return adapter;
    }

    @Override
    protected void handleGettedData(RecyclerView.Adapter targetAdapter, boolean isRefresh, List<StudyCircleBean> datas) {
        if (isRefresh) {
            adapter.replaceAll(datas);
        } else {
            adapter.addAll(datas);
        }
    }

    @Override
    protected void getData(boolean isRefresh, int currentPage, CacheManager.ResultObserver<StudyCircleBean> resultObserver) {
        UserRequest.of(HttpRequest.HttpMethod.GET, HttpConfig.STUDY_CIRCLE_URL).addParams("page", String.valueOf(currentPage))
                .create().requestData(new ListCallBack<>(StudyCircleBean.class, resultObserver));
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected List<StudyCircleBean> getAdapterData() {
        return adapter.getData();
    }
}
