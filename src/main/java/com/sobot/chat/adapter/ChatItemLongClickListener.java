/*
 * Offers a copy popup for a long-pressed chat message, looked up in the adapter's messageList by
 * the position captured at construction. The popup appears only when that message's answer has no
 * rich picture url.
 */
package com.sobot.chat.adapter;

import android.text.TextUtils;
import android.view.View;

import com.sobot.chat.api.model.ZhiChiMessageBase;

class ChatItemLongClickListener implements View.OnLongClickListener {
    final ChatListAdapter adapter;
    final int position;

    ChatItemLongClickListener(ChatListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        ZhiChiMessageBase message = adapter.messageList.get(position);
        if (TextUtils.isEmpty(message.getAnswer().getRichpricurl())) {
            ChatListAdapter.showCopyPopup(adapter, view, message.getAnswer().getMsg(), 30, 0);
        }
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
