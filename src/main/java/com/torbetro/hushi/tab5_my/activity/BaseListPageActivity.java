/*
 * Base for a screen that lists the current user's items from one URL, each shown as two lines.
 * Subclasses give the title, the URL and the text of each line. initView builds the ListView over
 * an ArrayAdapter of raw JSON items. initData fetches the list and appends every element of the
 * reply's "data" array to that adapter, so it depends on initView having run first. While there
 * are no rows, the tv_empty view shows instead of the list.
 */
package com.torbetro.hushi.tab5_my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.client.HttpRequest;
import com.torbetro.hushi.R;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.common.request.JsonCallBack;
import com.torbetro.hushi.common.request.UserRequest;

/**
 * A list of the current user's items from the backend, two lines each.
 */
public abstract class BaseListPageActivity extends BaseActivity {
    /**
     * Holds the raw JSON objects; line1 and line2 turn each one into text only when its row is
     * drawn.
     */
    private ArrayAdapter<JSONObject> adapter;

    protected abstract String title();

    protected abstract String url();

    protected abstract String line1(JSONObject item);

    protected abstract String line2(JSONObject item);

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_list_page);
        initTitleBar(title());
        ListView listview = (ListView) findViewById(R.id.listview);
        listview.setEmptyView(findViewById(R.id.tv_empty));
        // ArrayAdapter would fill text1 with the item's toString, but getView overwrites both
        // lines right after, so the JSON text never shows.
        adapter = new ArrayAdapter<JSONObject>(this, android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(android.R.id.text1)).setText(line1(getItem(position)));
                ((TextView) row.findViewById(android.R.id.text2)).setText(line2(getItem(position)));
                return row;
            }
        };
        listview.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        UserRequest.of(HttpRequest.HttpMethod.GET, url()).create().requestData(new JsonCallBack() {
            @Override
            protected void onData(JSONObject reply) {
                // Each element is added in order, and each add tells the list to redraw.
                JSONArray items = reply.getJSONArray("data");
                for (int i = 0; i < items.size(); i++) {
                    adapter.add(items.getJSONObject(i));
                }
            }

            // A failure puts its text into the empty view, so the user sees the error where the
            // list would be.
            @Override
            protected void onFailed(String msg) {
                ((TextView) findViewById(R.id.tv_empty)).setText("加载失败，请重试！");
            }
        });
    }

}
