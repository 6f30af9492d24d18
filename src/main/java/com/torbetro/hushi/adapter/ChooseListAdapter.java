package com.torbetro.hushi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of names of which one is selected (highlighted), for the profession chooser.
 */
public abstract class ChooseListAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private List<T> data = new ArrayList<>();
    private int selected = -1;

    protected abstract String nameOf(T item);

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(nameOf(data.get(position)));
        view.setBackgroundColor(position == selected ? 0xFFBBDEFB : 0xFFFFFFFF);
        return view;
    }
}
