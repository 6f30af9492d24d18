/*
 * Recycler adapter for an answer card that labels each item with its 1-based position, every item
 * drawn in the same blue text on a light grey background.
 */
package com.torbetro.hushi.tab3_study;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.base.BaseEasyRecyclerViewAdapter;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;

import java.util.List;

public class UAnswerShowAdapter extends BaseEasyRecyclerViewAdapter<String> {

    private static final String TAG = "UAnswerStateAdapter";

    public UAnswerShowAdapter(Context context) {
        mContext = context;
    }

    public UAnswerShowAdapter(List<String> mData) {
        super(mData);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_answer_card;
    }

    @Override
    protected void bindData(String data, int position, EasyRecyclerViewHolder viewHolder) {
        TextView tv_title = viewHolder.findViewById(R.id.tv_title);
        // Position is zero-based, so the first item reads 1.
        tv_title.setText(String.valueOf(position + 1));
        tv_title.setTextColor(Color.rgb(0, 153, 249));
        // The cast needs the layout to give tv_title a shape background, which inflates as a
        // GradientDrawable; any other drawable type throws ClassCastException.
        GradientDrawable myGrad = (GradientDrawable) tv_title.getBackground();
        myGrad.setColor(Color.rgb(246, 246, 246));
    }
}
