package com.torbetro.hushi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hushi.BR;
import com.torbetro.hushi.R;
import com.torbetro.hushi.bean.personal.AdapterImageAndTitleBean;

/**
 * The binding of adapter_frag_test_paper_item, as the data-binding build would generate it:
 * itemBean's title.
 */
public class AdapterFragTestPaperItemBinding extends ViewDataBinding {
    private final TextView tvTitle;
    private AdapterImageAndTitleBean mItemBean;
    private boolean mDirty;

    public AdapterFragTestPaperItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        tvTitle = (TextView) root.findViewById(R.id.tv_title);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.itemBean) {
            return false;
        }
        mItemBean = (AdapterImageAndTitleBean) variable;
        updateRegistration(0, mItemBean);
        invalidateAll();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        mDirty = true;
        return true;
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        if (mItemBean != null) {
            tvTitle.setText(mItemBean.getTitle());
        }
    }
}
