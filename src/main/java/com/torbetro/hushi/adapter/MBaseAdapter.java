package com.torbetro.hushi.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over its objects.
 */
public abstract class MBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private List<T> objects = new ArrayList<>();

    public MBaseAdapter(Context context) {
        mContext = context;
    }

    public List<T> getObjects() {
        return objects;
    }

    public void setObjects(List<T> objects) {
        this.objects = objects == null ? new ArrayList<T>() : objects;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public T getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Lets go of the objects and the context.
     */
    public void onDestroy() {
        objects = new ArrayList<>();
        mContext = null;
    }
}
