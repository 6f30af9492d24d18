/*
 * Lists ClassBean items by their cname.
 */
package com.torbetro.hushi.adapter;

import android.content.Context;

import com.torbetro.hushi.professional_classification.ClassBean;

/**
 * 专业 list of the profession chooser.
 */
public class ClassAdapter extends ChooseListAdapter<ClassBean> {

    public ClassAdapter(Context context) {
        super(context);
    }

    @Override
    protected String nameOf(ClassBean item) {
        return item.getCname();
    }
}
