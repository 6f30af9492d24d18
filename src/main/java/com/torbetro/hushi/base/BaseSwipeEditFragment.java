/*
 * Fragment whose swipe list rows can be checked for editing. getAdapter makes one SuperAdapter
 * that sets each row's cb_edit from the item's show and checked flags and then calls bindData.
 * Loaded pages replace the data or are added to it. The IEditReceiver calls switch edit mode on
 * and off and check or uncheck all rows. Edit mode and enableItemClick always change together in
 * showCheckBox: while checkboxes show, a row tap toggles its item.
 */
package com.torbetro.hushi.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.torbetro.hushi.R;
import com.torbetro.hushi.tab5_my.adapter.IEdit;
import com.torbetro.hushi.tab5_my.edit_operate.IEditReceiver;

import org.byteam.superadapter.OnItemClickListener;
import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

import java.util.List;

/**
 * A BaseSwipeFragment whose rows can be checked and deleted. Each row layout carries a CheckBox
 * with id cb_edit, shown in edit mode; outside edit mode a tap on a row is the subclass's.
 */
public abstract class BaseSwipeEditFragment<T extends IEdit> extends BaseSwipeFragment<T>
        implements IEditReceiver, OnItemClickListener {

    /**
     * Created only in getAdapter, so the methods that use it need that call to have happened.
     */
    protected SuperAdapter<T> mEditableAdapter;
    /**
     * Stored by bindTabIndex, which returns this so it can be chained after construction.
     */
    protected int tabIndex;
    /**
     * True outside edit mode; showCheckBox(true) sets it to false, so row taps toggle checks.
     */
    protected boolean enableItemClick = true;

    /**
     * The row layout.
     */
    protected abstract int getLayoutId();

    protected abstract void bindData(SuperViewHolder holder, int viewType, int layoutPosition, IEdit item);

    public BaseSwipeEditFragment<T> bindTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
        return this;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Starts with no data; handleGettedData fills it.
        mEditableAdapter = new SuperAdapter<T>(mContext, null, getLayoutId()) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, T item) {
                CheckBox checkBox = holder.findViewById(R.id.cb_edit);
                // The checkbox is shown or hidden from each item's own flag.
                checkBox.setVisibility(item.isShow() ? View.VISIBLE : View.GONE);
                checkBox.setChecked(item.isChecked());
                // The checkbox is set before the subclass binds, so the subclass sees the same
                // state.
                bindData(holder, viewType, layoutPosition, item);
            }
        };
        mEditableAdapter.setOnItemClickListener(this);
        return mEditableAdapter;
    }

    @Override
    protected void handleGettedData(RecyclerView.Adapter targetAdapter, boolean isRefresh, List<T> datas) {
        if (isRefresh) {
            mEditableAdapter.replaceAll(datas);
        } else {
            mEditableAdapter.addAll(datas);
        }
    }

    @Override
    protected List<T> getAdapterData() {
        return mEditableAdapter.getData();
    }

    protected boolean isEmpty() {
        // A null or empty list both count as empty.
        return getAdapterData() == null || getAdapterData().isEmpty();
    }

    /**
     * In edit mode a tap checks or unchecks the row.
     */
    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        // Only in edit mode; a normal tap does nothing here, so subclasses handle it by
        // overriding.
        if (!enableItemClick) {
            T item = mEditableAdapter.getItem(position);
            item.setChecked(!item.isChecked());
            // A full refresh redraws the tapped row's checkbox.
            mEditableAdapter.notifyDataSetChanged();
        }
    }

    protected boolean atLeastSelectedOne() {
        // Returns false at once on an empty list.
        for (T item : mEditableAdapter.getData()) {
            if (item.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets every item's flag, then redraws once for all of them.
     */
    private void checkAll(boolean checked) {
        for (T item : mEditableAdapter.getData()) {
            item.setChecked(checked);
        }
        mEditableAdapter.notifyDataSetChanged();
    }

    @Override
    public void selectAll() {
        checkAll(true);
    }

    @Override
    public void unSelectAll() {
        checkAll(false);
    }

    @Override
    public void showCheckBox(boolean show) {
        for (T item : mEditableAdapter.getData()) {
            item.setShow(show);
        }
        // For example, showCheckBox(true) shows every checkbox and turns row taps into toggles;
        // false hides them and gives taps back.
        enableItemClick = !show;
        mEditableAdapter.notifyDataSetChanged();
    }
}
