/*
 * Shows the shop's books in two columns through the swipe list base. The base class asks getData
 * for each page, and bindItem shows the title and price. The content layout comes from
 * getLayoutId, so a subclass can swap the layout without touching getContentViewLayoutID.
 */
package com.torbetro.hushi.tab1_home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.base.BaseSwipeListFragment;
import com.torbetro.hushi.bean.BookBean;
import com.torbetro.hushi.fragment.shopping_mall.ShopNetMaster;
import com.torbetro.hushi.util.CacheManager;

import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * 考试用书: the shop's books, a page at a time.
 */
public class ExamBooksFragment extends BaseSwipeListFragment<BookBean> {
    protected ShopNetMaster shopNetMaster;

    /**
     * Subclasses override this; getContentViewLayoutID always returns what it gives.
     */
    protected int getLayoutId() {
        return R.layout.layout_swipe_edit;
    }

    @Override
    protected int getContentViewLayoutID() {
        return getLayoutId();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.adapter_shop_item;
    }

    @Override
    protected void bindItem(SuperViewHolder holder, BookBean item) {
        ((TextView) holder.findViewById(R.id.tv_title)).setText(item.title);
        ((TextView) holder.findViewById(R.id.tv_info)).setText("￥" + item.price);
    }

    @Override
    protected void getData(boolean isRefresh, int currentPage, CacheManager.ResultObserver<BookBean> resultObserver) {
        if (shopNetMaster == null) {
            // Created on first use and shared by all page loads.
            shopNetMaster = new ShopNetMaster(mContext);
        }
        shopNetMaster.getBookList(currentPage, resultObserver);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Two columns, so the items fill left then right in each row.
        return new GridLayoutManager(mContext, 2);
    }
}
