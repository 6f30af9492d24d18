/*
 * Connects a SuperSwipeRefreshLayout to one OnActionListener. The constructor registers both
 * layout callbacks right away, and they forward to whatever listener is set at the time an event
 * fires. The finish methods post the layout's reset to the UI thread through
 * MApplication.runOnUiThread.
 */
package com.torbetro.hushi.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.torbetro.hushi.activity.MApplication;

/**
 * Joins a SuperSwipeRefreshLayout to a pull-to-refresh / load-more listener. The finish calls
 * are safe from any thread and when nothing is running.
 */
public class RefreshHandler {

    public interface OnActionListener {
        void onRefresh();

        void onLoadMore();
    }

    private final SuperSwipeRefreshLayout layout;
    private OnActionListener onActionListener;

    public RefreshHandler(SuperSwipeRefreshLayout layout) {
        this.layout = layout;
        // The callbacks read onActionListener when they fire, so the listener may be set after
        // construction. A pull that happens while it is null is dropped.
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onActionListener != null) {
                    onActionListener.onRefresh();
                }
            }
        });
        layout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (onActionListener != null) {
                    onActionListener.onLoadMore();
                }
            }
        });
    }

    public void setOnActionListener(OnActionListener listener) {
        onActionListener = listener;
    }

    /**
     * Hides the refresh spinner once the listener's reload has ended.
     */
    public void finishRefresh() {
        MApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                layout.setRefreshing(false);
            }
        });
    }

    public void finishLoadMore() {
        MApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the layout's loadingMore flag. Until this runs, scrolling to the end
                // never triggers onLoadMore again.
                layout.setLoadMore(false);
            }
        });
    }
}
