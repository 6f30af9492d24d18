package com.torbetro.hushi.bean;

import android.databinding.ViewDataBinding;
import android.widget.ImageView;

import com.torbetro.hushi.BR;
import com.torbetro.hushi.R;
import com.torbetro.hushi.base.BaseListAdapter;
import com.torbetro.hushi.bean.personal.AdapterImageAndTitleBean;

import java.util.List;

public class FragTestPagerAdapter extends BaseListAdapter<AdapterImageAndTitleBean> {
    public FragTestPagerAdapter(List<AdapterImageAndTitleBean> mDatas) {
        super(mDatas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_frag_test_paper_item;
    }

    @Override
    protected void bindData(ViewDataBinding binding, AdapterImageAndTitleBean item) {
        // Binds the item to itemBean and flushes it at once. The image is then set
        // directly on the view, outside the binding.
        binding.setVariable(BR.itemBean, item);
        binding.executePendingBindings();

        ImageView imgTop = (ImageView) binding.getRoot().findViewById(R.id.img_top);
        imgTop.setImageResource(item.getImgTopRes());
    }
}
