/*
 * Base RecyclerView adapter that keeps a list of items and one row layout from the subclass, and
 * hands each item with its position to bindData. Click and long-press listeners are attached once
 * per row when it is created, and they look up the current listener and the row's live position at
 * tap time. Listeners can therefore be set or swapped after rows exist.
 */
package com.torbetro.hushi.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list with one row layout; item taps and long presses go to the
 * listeners set when the rows are created.
 */
public abstract class BaseEasyRecyclerViewAdapter<T> extends RecyclerView.Adapter<EasyRecyclerViewHolder> {
    protected Context mContext;
    private List<T> mList = new ArrayList<>();
    private EasyRecyclerViewHolder.OnItemClickListener onItemClickListener;
    private EasyRecyclerViewHolder.OnItemLongClickListener onItemLongClickListener;

    /**
     * Leaves mContext null; rows are still inflated from the parent's context.
     */
    public BaseEasyRecyclerViewAdapter() {
    }

    public BaseEasyRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * Fills the list before any observer is registered, so no redraw is needed.
     */
    public BaseEasyRecyclerViewAdapter(List<T> list) {
        set(list);
    }

    protected abstract int getLayoutId();

    protected abstract void bindData(T data, int position, EasyRecyclerViewHolder viewHolder);

    public void set(List<T> list) {
        // A null list becomes an empty one; a real list is kept, not copied.
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public int getDataSize() {
        return mList.size();
    }

    public void setOnItemClickListener(EasyRecyclerViewHolder.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(EasyRecyclerViewHolder.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public EasyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context, so rows work even when mContext is null.
        final EasyRecyclerViewHolder holder = new EasyRecyclerViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time; during some changes RecyclerView can
                    // report NO_POSITION (-1), which the listener then receives.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener this returns false, so the long press is not consumed and goes
                // on as usual.
                return onItemLongClickListener != null
                        && onItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(EasyRecyclerViewHolder holder, int position) {
        // The position passed is the bind-time one; taps use the live adapter position instead.
        bindData(mList.get(position), position, holder);
    }

    @Override
    public int getItemCount() {
        return getDataSize();
    }
}
