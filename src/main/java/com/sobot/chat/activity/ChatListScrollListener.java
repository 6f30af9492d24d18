/*
 * While the unread tip is visible, hides it once the list shows the unread marker message or
 * anything above it.
 */
package com.sobot.chat.activity;

import android.view.View;
import android.widget.AbsListView;

import com.sobot.chat.api.model.ZhiChiMessageBase;
import com.sobot.chat.widget.DropdownListView;

class ChatListScrollListener implements DropdownListView.ListScrollListener {
    final SobotChatActivity activity;

    ChatListScrollListener(SobotChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.unreadTipView.getVisibility() == View.VISIBLE) {
            int count = activity.messageList.size();
            // The scan runs from the end, so only the last message whose answer id is
            // sobot_msg_unread_id counts, and the loop stops there either way. For example, with
            // the marker at index 40, a firstVisibleItem of 38 hides the tip and 45 keeps it.
            for (int pos = count - 1; pos >= 0; pos--) {
                if (activity.messageList.get(pos).getAnswer() != null && "sobot_msg_unread_id".equals(activity.messageList.get(pos).getAnswer().getId())) {
                    if (firstVisibleItem <= pos) {
                        activity.unreadTipView.setVisibility(View.GONE);
                        return;
                    } else {
                        return;
                    }
                }
            }
        }
    }
}
