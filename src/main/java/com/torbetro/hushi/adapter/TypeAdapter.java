/*
 * Lists TypeBean items by their tname.
 */
package com.torbetro.hushi.adapter;

import android.content.Context;

import com.torbetro.hushi.professional_classification.TypeBean;

import java.util.List;

/**
 * 专业类别 list of the profession chooser.
 */
public class TypeAdapter extends ChooseListAdapter<TypeBean> {

    public TypeAdapter(List<TypeBean> data, Context context) {
        super(context);
        // Data given here shows at once; a null list gives no rows.
        setData(data);
    }

    @Override
    protected String nameOf(TypeBean item) {
        return item.getTname();
    }
}
