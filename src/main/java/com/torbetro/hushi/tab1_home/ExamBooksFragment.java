package com.torbetro.hushi.tab1_home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.base.BaseSwipeFragment;
import com.torbetro.hushi.bean.BookBean;
import com.torbetro.hushi.fragment.shopping_mall.ShopNetMaster;
import com.torbetro.hushi.util.CacheManager;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

import java.util.List;

/**
 * 考试用书: the shop's books, a page at a time.
 */
public class ExamBooksFragment extends BaseSwipeFragment<BookBean> {
    protected ShopNetMaster shopNetMaster;
    private SuperAdapter<BookBean> adapter;

    protected int getLayoutId() {
        return R.layout.layout_swipe_edit;
    }

    @Override
    protected int getContentViewLayoutID() {
        return getLayoutId();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new SuperAdapter<BookBean>(mContext, null, R.layout.adapter_shop_item) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, BookBean item) {
                ((TextView) holder.findViewById(R.id.tv_title)).setText(item.title);
                ((TextView) holder.findViewById(R.id.tv_info)).setText("￥" + item.price);
            }
        };
        return adapter;
    }

    @Override
    protected void handleGettedData(RecyclerView.Adapter targetAdapter, boolean isRefresh, List<BookBean> datas) {
        if (isRefresh) {
            adapter.replaceAll(datas);
        } else {
            adapter.addAll(datas);
        }
    }

    @Override
    protected void getData(boolean isRefresh, int currentPage, CacheManager.ResultObserver<BookBean> resultObserver) {
        if (shopNetMaster == null) {
            shopNetMaster = new ShopNetMaster(mContext);
        }
        shopNetMaster.getBookList(currentPage, resultObserver);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new GridLayoutManager(mContext, 2);
    }

    @Override
    protected List<BookBean> getAdapterData() {
        return adapter.getData();
    }
}
