/*
 * Stand-in for SuperAdapter (org.byteam.superadapter), written for this app: a RecyclerView
 * adapter over a list, with one layout or a layout per view type, and the list operations the
 * app calls.
 */
package org.byteam.superadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.byteam.superadapter.internal.SuperViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * This is only a RecyclerView adapter, while the library's SuperAdapter can also back a ListView
 * or GridView and adds header and footer views.
 */
public abstract class SuperAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    protected Context mContext;
    private final List<T> mData;
    private final IMulItemViewType<T> mMulItemViewType;
    private final int mLayoutResId;
    private OnItemClickListener mOnItemClickListener;

    public SuperAdapter(Context context, List<T> items, int layoutResId) {
        this(context, items, layoutResId, null);
    }

    public SuperAdapter(Context context, List<T> items, IMulItemViewType<T> mulItemViewType) {
        this(context, items, 0, mulItemViewType);
    }

    private SuperAdapter(Context context, List<T> items, int layoutResId, IMulItemViewType<T> mulItemViewType) {
        mContext = context;
        mData = items == null ? new ArrayList<T>() : new ArrayList<>(items);
        mLayoutResId = layoutResId;
        mMulItemViewType = mulItemViewType;
    }

    public abstract void onBind(SuperViewHolder holder, int viewType, int layoutPosition, T item);

    @Override
    public int getItemViewType(int position) {
        return mMulItemViewType == null ? 0 : mMulItemViewType.getItemViewType(position, mData.get(position));
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        int layoutId = mMulItemViewType == null ? mLayoutResId : mMulItemViewType.getLayoutId(viewType);
        final SuperViewHolder holder = new SuperViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, viewType, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBind(holder, getItemViewType(position), position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public boolean isEmpty() {
        return mData.isEmpty();
    }

    public void addAll(List<T> items) {
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> items) {
        mData.clear();
        mData.addAll(items);
        notifyDataSetChanged();
    }

    public void removeAll(List<T> items) {
        mData.removeAll(items);
        notifyDataSetChanged();
    }
}
