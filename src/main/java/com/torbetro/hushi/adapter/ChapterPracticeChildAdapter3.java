/*
 * Lists the papers of one chapter as rows that show each paper's p_title. The list it is given is
 * used directly as its data, and getData hands that same list back.
 */
package com.torbetro.hushi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.bean.ChapterPracticeChildBean;

import java.util.List;

/**
 * The papers of a chapter, one row each.
 */
public class ChapterPracticeChildAdapter3 extends MBaseAdapter<ChapterPracticeChildBean> {

    public ChapterPracticeChildAdapter3(Context context, List<ChapterPracticeChildBean> data) {
        super(context);
        // Through MBaseAdapter a null list becomes an empty one, which gives zero rows.
        setObjects(data);
    }

    public List<ChapterPracticeChildBean> getData() {
        // Returns the live list, which the chapter adapter uses to find the paper at a tapped
        // position.
        return getObjects();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled row; a reused row just gets its title replaced.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_chapter_practice_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(getItem(position).p_title);
        return convertView;
    }
}
