/*
 * Renders the chat's messages into one row layout reused for every sender, choosing side, colours
 * and bubble text from senderType. Each bubble carries its position as a tag, so the shared
 * onClick can find its message: a picture url opens the photo viewer, otherwise the first http(s)
 * link in the text opens the web view. The long-press listener receives the adapter and the
 * position, and showCopyPopup places the copy popup under the bubble. The adapter reads the
 * caller's list directly, so the caller must call notifyDataSetChanged after changing it.
 */
package com.sobot.chat.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sobot.chat.activity.SobotPhotoActivity;
import com.sobot.chat.activity.WebViewActivity;
import com.sobot.chat.api.model.ZhiChiMessageBase;
import com.torbetro.hushi.R;
import com.torbetro.hushi.config.HttpConfig;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The chat's messages: the user's on the right, robot and agent on the left, tips in the middle.
 * A long press on a text bubble offers 复制; a picture answer opens the viewer, a link the web view.
 */
public class ChatListAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = "ChatListAdapter";
    private static final Pattern LINK = Pattern.compile("https?://[\\w./?=&%#:-]+");
    final Context context;
    /**
     * Shared with the caller and never copied; getCount and getView read it live.
     */
    final List<ZhiChiMessageBase> messageList;

    public ChatListAdapter(Context context, List<ZhiChiMessageBase> messageList) {
        this.context = context;
        this.messageList = messageList;
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when messages are inserted before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every property below is set on each call, including the ones a tip
        // clears; leaving one out would let a recycled row keep another message's look.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sobot_chat_item, parent, false);
        }
        ZhiChiMessageBase message = messageList.get(position);
        // Any senderType other than "0" and "3", including a null one, is drawn on the left like a
        // received message.
        boolean tip = "3".equals(message.senderType);
        boolean mine = "0".equals(message.senderType);
        // Tips built by ZhiChiMessageBase.tip leave richpricurl null, so they never get the
        // picture hint.
        String pic = message.getAnswer().getRichpricurl();
        ((LinearLayout) convertView).setGravity(tip ? Gravity.CENTER : mine ? Gravity.RIGHT : Gravity.LEFT);
        TextView name = (TextView) convertView.findViewById(R.id.sobot_msg_name);
        name.setVisibility(tip ? View.GONE : View.VISIBLE);
        name.setText(message.senderName);
        TextView bubble = (TextView) convertView.findViewById(R.id.sobot_msg_content);
        // A picture answer keeps its text and adds a tap hint on a new line; an empty or null url
        // shows the text alone.
        bubble.setText(TextUtils.isEmpty(pic) ? message.getAnswer().getMsg() : message.getAnswer().getMsg() + "\n[点击查看图片]");
        // User bubbles are light green, robot and agent bubbles white, tips without background.
        bubble.setBackgroundColor(tip ? Color.TRANSPARENT : mine ? 0xFFA8E07A : Color.WHITE);
        // onClick reads this tag back; it is reset on every bind because the view may have served
        // another row.
        bubble.setTag(position);
        // Tips get null listeners, so a recycled row that once showed a message stops reacting to
        // long presses and taps.
        bubble.setOnLongClickListener(tip ? null : new ChatItemLongClickListener(this, position));
        bubble.setOnClickListener(tip ? null : this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The stored position must still be valid in messageList when the tap arrives.
        ZhiChiMessageBase message = messageList.get((Integer) v.getTag());
        String pic = message.getAnswer().getRichpricurl();
        Matcher link = LINK.matcher(message.getAnswer().getMsg());
        // A picture wins over a link: a picture answer whose text also holds a url opens only the
        // viewer.
        if (!TextUtils.isEmpty(pic)) {
            // A url starting with "/" is relative to the backend, so "/img/a.png" becomes BASE_URL
            // + "/img/a.png"; absolute urls pass unchanged.
            context.startActivity(new Intent(context, SobotPhotoActivity.class)
                    .putExtra("imageUrl", pic.startsWith("/") ? HttpConfig.BASE_URL + pic : pic));
        } else if (link.find()) {
            // Only the first link in the text is opened; a tap on text without a link does
            // nothing.
            context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", link.group()));
        }
    }

    /** Shows 复制 for the text at the anchor, offset by x, y. */
    public static void showCopyPopup(final ChatListAdapter adapter, View anchor, final String text, int x, int y) {
        // The popup content is built in code with no layout resource, and its paddings are raw
        // pixels.
        TextView copy = new TextView(adapter.context);
        copy.setText("复制");
        copy.setTextColor(Color.WHITE);
        copy.setBackgroundColor(0xFF333333);
        copy.setPadding(24, 12, 24, 12);
        final PopupWindow popup = new PopupWindow(copy, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                // Replaces the whole primary clip with the text, under the label "text".
                clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
                // The popup is dismissed before the toast, so the confirmation shows with the
                // popup already gone.
                popup.dismiss();
                Toast.makeText(adapter.context, "已复制", Toast.LENGTH_SHORT).show();
            }
        });
        // x and y are pixel offsets from the anchor's bottom-left corner.
        popup.showAsDropDown(anchor, x, y);
    }
}
