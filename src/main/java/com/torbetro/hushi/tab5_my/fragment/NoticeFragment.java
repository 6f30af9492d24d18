/*
 * Shows the user's notices in an editable list with swipe refresh turned off. Each row shows an
 * unread marker, and the divider is hidden on the last row. getData asks NoticeManager for the
 * full notice list, ignoring the page arguments, and updates the edit opener once data or an error
 * arrives. delete removes the checked notices from the adapter at once, asks NoticeManager to
 * delete them, and updates the parent and the opener on the UI thread when the result returns.
 * Tapping a row opens its link or, if there is none, the detail screen.
 */
package com.torbetro.hushi.tab5_my.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.MApplication;
import com.torbetro.hushi.base.BaseSwipeEditFragment;
import com.torbetro.hushi.base.BaseSwipeFragment;
import com.torbetro.hushi.bean.notice.AbsNoticeBean;
import com.torbetro.hushi.bean.notice.NoticeManager;
import com.torbetro.hushi.tab5_my.activity.NoticeDetailActivity;
import com.torbetro.hushi.tab5_my.adapter.IEdit;
import com.torbetro.hushi.tab5_my.adapter.IEditOperator;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.SystemUtil;
import com.torbetro.hushi.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.internal.SuperViewHolder;

public class NoticeFragment extends BaseSwipeEditFragment<AbsNoticeBean> {


    public static NoticeFragment create(IEditOperator operator) {
        NoticeFragment fragment = new NoticeFragment();
        // editOperator is static because a static method assigns it, so every instance shares the
        // last operator passed in.
        editOperator = operator;
        // The controller hides the swipe-refresh layout for this list.
        fragment.setController(new BaseSwipeFragment.Controller()
                .showSwipeRefreshLayout(false).build());
        return fragment;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_adapter_item;
    }

    @Override
    protected void bindData(SuperViewHolder holder, final int viewType, final int layoutPosition, final IEdit item) {
        //divider
        View view = holder.findViewById(R.id.divider_view);
        // Only the last row hides its divider. For example, with 4 items, position 3 has no
        // divider and positions 0 to 2 show one.
        if (layoutPosition == mEditableAdapter.getItemCount() - 1) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        AbsNoticeBean noticeBean = (AbsNoticeBean) item;
        TextView tvTitle = holder.findViewById(R.id.tv_title);
        View ivHasRead = holder.findViewById(R.id.iv_has_read);
        // The unread marker is visible only while isRead() is false.
        ivHasRead.setVisibility(noticeBean.isRead() ? View.GONE : View.VISIBLE);
        String content = noticeBean.getContent();
        // Shows the whole content.
        tvTitle.setText(content);

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        RecyclerView.LayoutManager layoutManager;
        layoutManager = new LinearLayoutManager(mContext);
        return layoutManager;
    }

    /**
     * Both helpers are created lazily: noticeManager in getData and systemUtil on the first item
     * click. delete uses noticeManager without a null check, so it depends on getData having run.
     */
    private NoticeManager noticeManager;
    private SystemUtil systemUtil;

    @Override
    protected void getData(boolean isRefresh, int currentPage, final CacheManager.ResultObserver resultObserver) {
        if (noticeManager == null) {
            noticeManager = new NoticeManager(mContext);

        }
        // The request takes no page number, so isRefresh and currentPage do not change what is
        // fetched.
        noticeManager.getNoticeInfoFromServer(new CacheManager.ResultObserver<AbsNoticeBean>() {
            @Override
            public void result(final List<AbsNoticeBean> datas) {
                resultObserver.result(datas, new CacheManager.DataFilledObserver() {
                    @Override
                    public void onDataFilled() {
                        if (editOperator != null)
                            editOperator.showEditOperatorOpener(tabIndex, !isEmpty());
                    }
                });
            }

            @Override
            public void error() {
                resultObserver.error();
                if (editOperator != null)
                    editOperator.showEditOperatorOpener(tabIndex, !isEmpty());
            }
        });
    }

    @Override
    public void delete() {
        List<AbsNoticeBean> datas = mEditableAdapter.getData();
        final List<AbsNoticeBean> toDelBeans = new ArrayList<>();
        for (AbsNoticeBean data : datas) {
            if (data.isChecked())
                toDelBeans.add(data);
        }
        // Rows leave the adapter before the request is made, whatever its outcome turns out to be.
        mEditableAdapter.removeAll(toDelBeans);
        noticeManager.delNoticeBean(toDelBeans, new CacheManager.SingleBeanResultObserver<Boolean>() {
            @Override
            public void result(Boolean data) {
                // The toast and the notifications are posted to the UI thread whatever thread
                // delivers the result. The success toast appears only when data is true.
                MApplication.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shown only when the backend took the deletion.
                        if (data)
                            ToastUtil.snakeBarToast(mContext, "删除成功");
                        notifyDataSetChangedForParent();
                        if (editOperator != null)
                            editOperator.showEditOperatorOpener(tabIndex, !isEmpty());
                    }
                });
            }

            @Override
            public void error() {
                // An error only runs the observer's default handling, so no toast appears.
                super.error();
            }
        });
        // The edit operator is hidden as soon as the delete request is issued.
        if (editOperator != null)
            editOperator.showEditOperator(false);

    }

    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        super.onItemClick(itemView, viewType, position);
        // The click is handled only when enableItemClick is set. position indexes the adapter data
        // directly.
        if (enableItemClick) {
            if (systemUtil == null) {
                systemUtil = new SystemUtil(mContext);
            }
            AbsNoticeBean data = mEditableAdapter.getData().get(position);
            String linkUrl = data.getLinkUrl();
            // A non-empty link is opened through SystemUtil.goToLink. A null or empty link opens
            // NoticeDetailActivity with the bean passed under "data".
            if (!TextUtils.isEmpty(linkUrl)) {
                systemUtil.goToLink(linkUrl);
            } else {
                skip("data", data, NoticeDetailActivity.class, false);

            }

        }
    }
}
