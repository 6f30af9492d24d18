/*
 * Supplies rows of StudyCircleBean to BaseSwipeListFragment. getData requests STUDY_CIRCLE_URL
 * with the page number, and ListCallBack parses the reply into a list for resultObserver. bindItem
 * puts the content on the first line, and the nickname, time and reply count on the second.
 */
package com.torbetro.hushi.fragment;

import android.widget.TextView;

import com.lidroid.xutils.http.client.HttpRequest;
import com.torbetro.hushi.base.BaseSwipeListFragment;
import com.torbetro.hushi.bean.study_circle.StudyCircleBean;
import com.torbetro.hushi.common.request.ListCallBack;
import com.torbetro.hushi.common.request.UserRequest;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.util.CacheManager;

import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * 学习圈: the questions asked there, newest first, a page at a time.
 */
public class StudyCircleListFragment extends BaseSwipeListFragment<StudyCircleBean> {

    @Override
    protected int getItemLayoutId() {
        return android.R.layout.simple_list_item_2;
    }

    @Override
    protected void bindItem(SuperViewHolder holder, StudyCircleBean item) {
        ((TextView) holder.findViewById(android.R.id.text1)).setText(item.content);
        ((TextView) holder.findViewById(android.R.id.text2)).setText(item.user_nicename + "  " + item.time + "  " + item.reply_count + "条回复");
    }

    @Override
    protected void getData(boolean isRefresh, int currentPage, CacheManager.ResultObserver<StudyCircleBean> resultObserver) {
        // isRefresh is not sent to the server; only currentPage becomes the page parameter.
        UserRequest.of(HttpRequest.HttpMethod.GET, HttpConfig.STUDY_CIRCLE_URL).addParams("page", String.valueOf(currentPage))
                .create().requestData(new ListCallBack<>(StudyCircleBean.class, resultObserver));
    }
}
