/*
 * Shows lessons as a flat list, one built-in single-line row per lesson showing its title.
 */
package com.torbetro.hushi.tab5_my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.hushi.adapter.MBaseAdapter;
import com.torbetro.hushi.tab5_my.bean.HistoryClassRoomBean2;

/**
 * 历史课程 as one list of lessons.
 */
public class HistoryClassRoomAdapter2 extends MBaseAdapter<HistoryClassRoomBean2> {

    public HistoryClassRoomAdapter2(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row is cast directly; this holds because only simple_list_item_1 rows are
        // inflated here, and the root of that layout is a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(getItem(position).getTitle());
        return view;
    }
}
