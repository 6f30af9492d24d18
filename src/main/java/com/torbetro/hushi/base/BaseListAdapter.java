/*
 * List adapter whose rows are data-binding layouts. New rows are inflated through DataBindingUtil,
 * recycled rows have their binding looked up again, and each item goes to the subclass's bindData
 * with that binding.
 */
package com.torbetro.hushi.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter whose rows are data-bound layouts.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    /**
     * May be null; getCount then gives 0, so getItem is never called.
     */
    protected List<T> mDatas;

    public BaseListAdapter(List<T> mDatas) {
        this.mDatas = mDatas;
    }

    protected abstract int getLayoutId();

    protected abstract void bindData(ViewDataBinding binding, T item);

    @Override
    public int getCount() {
        // A null list counts as empty rather than throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is looked up with getBinding, so it must have been inflated here with its
        // binding attached.
        ViewDataBinding binding = convertView == null
                ? DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutId(), parent, false)
                : DataBindingUtil.getBinding(convertView);
        bindData(binding, getItem(position));
        // The binding's root is the row, so the new or reused view is returned.
        return binding.getRoot();
    }
}
