/*
 * Binds each option of the 我的 tab to a row showing its icon and name. For the row at index 3 only,
 * it shows a dot when NoticeUtil reports a reply. The flag is read on every bind, so refreshing
 * the list brings the dot up to date.
 */
package com.torbetro.hushi.adapter.tab5_my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.adapter.MBaseAdapter;
import com.torbetro.hushi.util.NoticeUtil;

import java.util.List;

/**
 * The options of the 我的 tab; 我的问答 (the fourth) shows a dot while a reply is new.
 */
public class MyFragmentAdapter extends MBaseAdapter<MyFragmentBean> {
    /**
     * A zero-based row index, so the dot depends on where the options list puts that entry.
     */
    private static final int ASK_AND_REPLY = 3;

    public MyFragmentAdapter(Context context, List<MyFragmentBean> options) {
        super(context);
        setObjects(options);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows keep their views, and the icon, title and dot are all set again below.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_fragment_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.img_icon)).setImageResource(getItem(position).imgRes);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(getItem(position).name);
        // Both conditions are checked on every bind, so a reused row never keeps a stale dot.
        convertView.findViewById(R.id.iv_has_read).setVisibility(
                position == ASK_AND_REPLY && NoticeUtil.getHasReply(mContext) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
