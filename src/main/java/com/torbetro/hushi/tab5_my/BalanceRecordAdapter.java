/*
 * A list adapter for wallet records, with each row showing the title and amount over the time.
 */
package com.torbetro.hushi.tab5_my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.hushi.adapter.MBaseAdapter;
import com.torbetro.hushi.bean.BalanceDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Records of the wallet: what, when, how much.
 */
public class BalanceRecordAdapter extends MBaseAdapter<BalanceDetailBean> {

    public BalanceRecordAdapter(Context context) {
        super(context);
    }

    public void replaceAll(List<BalanceDetailBean> records) {
        // The records are copied into a new list first, so later changes to the caller's list
        // don't reach the adapter.
        setObjects(new ArrayList<>(records));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused when possible; a new row is inflated only when there is none to
            // reuse.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        BalanceDetailBean record = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(record.title + "  " + record.amount + "元");
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(record.time);
        return convertView;
    }
}
