/*
 * A ListView that installs its own scroll listener in the constructor and passes each onScroll on
 * to whatever ListScrollListener is set. Scroll state changes are ignored.
 */
package com.sobot.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/** The chat's message list; it forwards its scroll events to a ListScrollListener. */
public class DropdownListView extends ListView {
    private static final String TAG = "DropdownListView";
    ListScrollListener listScrollListener;

    public DropdownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because the listener is installed here, a later setOnScrollListener call would replace
        // it and end the forwarding; setListScrollListener is the way to receive scrolls.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Until a listener is set, or after it is set back to null, scroll events are
                // dropped.
                if (listScrollListener != null) {
                    listScrollListener.onScroll(view, first, visible, total);
                }
            }
        });
    }

    public void setListScrollListener(ListScrollListener listener) {
        listScrollListener = listener;
    }

    public interface ListScrollListener {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
