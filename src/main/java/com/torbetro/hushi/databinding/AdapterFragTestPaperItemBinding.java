/*
 * Shows one item bean's title in a list row and redraws it whenever the bean or its observed
 * fields change.
 */
package com.torbetro.hushi.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hushi.BR;
import com.torbetro.hushi.R;
import com.torbetro.hushi.bean.personal.AdapterImageAndTitleBean;

/**
 * The binding of adapter_frag_test_paper_item, as the data-binding build would generate it:
 * itemBean's title.
 */
public class AdapterFragTestPaperItemBinding extends BaseViewDataBinding {
    private final TextView tvTitle;
    private AdapterImageAndTitleBean mItemBean;

    public AdapterFragTestPaperItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvTitle = (TextView) root.findViewById(R.id.tv_title);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false tells the data-binding caller this layout has no such variable.
        if (variableId != BR.itemBean) {
            return false;
        }
        mItemBean = (AdapterImageAndTitleBean) variable;
        // Slot 0 is the single observed slot the base reserves, so later changes to the bean's
        // fields rebind.
        updateRegistration(0, mItemBean);
        invalidateAll();
        return true;
    }

    @Override
    protected void bind() {
        // With a null bean nothing is written, so the row keeps its previous title.
        if (mItemBean != null) {
            tvTitle.setText(mItemBean.getTitle());
        }
    }
}
