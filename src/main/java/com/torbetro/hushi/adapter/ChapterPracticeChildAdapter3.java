package com.torbetro.hushi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.bean.ChapterPracticeChildBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The papers of a chapter, one row each.
 */
public class ChapterPracticeChildAdapter3 extends BaseAdapter {
    private Context mContext;
    private List<ChapterPracticeChildBean> data;

    public ChapterPracticeChildAdapter3(Context context, List<ChapterPracticeChildBean> data) {
        mContext = context;
        this.data = data == null ? new ArrayList<ChapterPracticeChildBean>() : data;
    }

    public List<ChapterPracticeChildBean> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_chapter_practice_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(data.get(position).p_title);
        return convertView;
    }
}
