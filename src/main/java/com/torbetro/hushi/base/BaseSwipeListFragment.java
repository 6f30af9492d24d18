/*
 * Builds a BaseSwipeFragment list from one row layout. getAdapter creates a SuperAdapter whose
 * rows are filled by bindItem and whose taps go to onItemTap, and loaded pages are put into that
 * same adapter. The adapter field is shared by every override, so getAdapter must run before any
 * data arrives or is read.
 */
package com.torbetro.hushi.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.byteam.superadapter.OnItemClickListener;
import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

import java.util.List;

/**
 * A BaseSwipeFragment whose rows all have one layout.
 */
public abstract class BaseSwipeListFragment<T> extends BaseSwipeFragment<T> {
    /**
     * Set only by getAdapter; each call makes a new adapter and replaces this one, dropping its
     * rows.
     */
    protected SuperAdapter<T> adapter;

    protected abstract int getItemLayoutId();

    protected abstract void bindItem(SuperViewHolder holder, T item);

    /**
     * A tap on a row; nothing by default.
     */
    protected void onItemTap(T item) {
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Starts with null data and the single layout from getItemLayoutId, so every row has the
        // same view type.
        adapter = new SuperAdapter<T>(mContext, null, getItemLayoutId()) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, T item) {
                bindItem(holder, item);
            }
        };
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                // Maps the tapped position back to the item in the current data, e.g. position 2
                // gives the third item.
                onItemTap(adapter.getItem(position));
            }
        });
        return adapter;
    }

    @Override
    protected void handleGettedData(RecyclerView.Adapter targetAdapter, boolean isRefresh, List<T> datas) {
        // Works on the adapter field, not on targetAdapter; a refresh replaces every row with the
        // new page, otherwise the page is appended and duplicates are kept.
        if (isRefresh) {
            adapter.replaceAll(datas);
        } else {
            adapter.addAll(datas);
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected List<T> getAdapterData() {
        return adapter.getData();
    }
}
