/*
 * Shows a list of items by the name a subclass gives each one, with the row at the selected index
 * highlighted. Selecting a row stores its index and redraws the list.
 */
package com.torbetro.hushi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A list of names of which one is selected (highlighted), for the profession chooser.
 */
public abstract class ChooseListAdapter<T> extends MBaseAdapter<T> {
    /**
     * -1 means no row is selected; no row index equals it, so none is highlighted.
     */
    private int selected = -1;

    public ChooseListAdapter(Context context) {
        super(context);
    }

    protected abstract String nameOf(T item);

    public void setData(List<T> data) {
        // Does not reset the selection, so the old index can now highlight a different item.
        setObjects(data);
    }

    public List<T> getData() {
        return getObjects();
    }

    public void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is cast straight to TextView, which holds because every row comes from
        // simple_list_item_1.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(nameOf(getItem(position)));
        // Light blue for the selected row, white for the others, so a reused row is always
        // repainted.
        view.setBackgroundColor(position == selected ? 0xFFBBDEFB : 0xFFFFFFFF);
        return view;
    }
}
