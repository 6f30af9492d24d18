/*
 * A SwipeRefreshLayout that also reports when the list inside it has been scrolled to its end.
 * onViewAdded attaches a scroll listener to any RecyclerView child. A downward scroll that hits
 * the end, while nothing is loading or refreshing, sets loadingMore and calls the
 * OnPushLoadMoreListener. The flag stays set until setLoadMore(false), which is the call
 * RefreshHandler.finishLoadMore makes.
 */
package com.torbetro.hushi.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull down to refresh, and scroll the list inside to its end to load more. Disabled, it does
 * neither.
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnPushLoadMoreListener {
        void onLoadMore();
    }

    private OnPushLoadMoreListener onPushLoadMoreListener;
    /**
     * Set true when a load-more starts and false only through setLoadMore, so one load-more runs
     * at a time.
     */
    private boolean loadingMore;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        onPushLoadMoreListener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        loadingMore = loadMore;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only a RecyclerView added directly to this layout gets the listener; any other child
        // never triggers load-more.
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy > 0 means a scroll toward the end, and canScrollVertically(1) false means
                    // the end has been reached.
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && isEnabled() && !loadingMore
                            && !isRefreshing() && onPushLoadMoreListener != null) {
                        // The flag is set before the call so that further scroll events during the
                        // load do not call the listener again.
                        loadingMore = true;
                        onPushLoadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }
}
