/*
 * Base for list adapters backed by a List: count, item and id come from that list, and subclasses
 * write getView. It holds the context so rows can be inflated, and onDestroy drops both the list
 * and the context.
 */
package com.torbetro.hushi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over its objects.
 */
public abstract class MBaseAdapter<T> extends BaseAdapter {
    /**
     * A tap on a view inside a row; id is that view's id.
     */
    public interface ListItemCallBack {
        void onClick(ViewGroup parent, View view, int position, long id);
    }

    protected Context mContext;
    /**
     * Never null: both setObjects and onDestroy replace null with an empty list.
     */
    private List<T> objects = new ArrayList<>();

    public MBaseAdapter(Context context) {
        mContext = context;
    }

    public List<T> getObjects() {
        return objects;
    }

    public void setObjects(List<T> objects) {
        // The list given is kept, not copied; later changes to it appear only after a redraw.
        this.objects = objects == null ? new ArrayList<T>() : objects;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public T getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with items when the list changes.
        return position;
    }

    /**
     * Lets go of the objects and the context.
     */
    public void onDestroy() {
        // After this mContext is null, so subclasses that inflate rows from it must not bind
        // again.
        objects = new ArrayList<>();
        mContext = null;
    }
}
