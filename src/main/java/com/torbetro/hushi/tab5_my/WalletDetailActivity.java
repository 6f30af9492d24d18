/*
 * Shows the wallet's records a page at a time in a ListView with a tap-to-load footer. Each loaded
 * page is appended to the adapter's list. The page counter is bumped before each request and
 * stepped back when a page comes back empty or fails, so the next tap asks for that same page
 * again.
 */
package com.torbetro.hushi.tab5_my;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.bean.BalanceOutBean;
import com.torbetro.hushi.tab5_my.credits.CreditNetMaster;
import com.torbetro.hushi.util.CacheManager;

import java.util.ArrayList;

/**
 * 账户明细: all the wallet's records, a page at a time.
 */
public class WalletDetailActivity extends BaseActivity {
    /**
     * Created in the field initializer with this activity as its context, before initView runs.
     */
    private final BalanceRecordAdapter adapter = new BalanceRecordAdapter(this);
    private TextView tv_more;
    /**
     * The last page requested; it starts at 0, so the first request is for page 1.
     */
    private int page;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_list_page);
        initTitleBar("账户明细");
        ListView listview = (ListView) findViewById(R.id.listview);
        tv_more = new TextView(this);
        tv_more.setText("加载更多");
        tv_more.setPadding(0, 30, 0, 30);
        tv_more.setGravity(android.view.Gravity.CENTER);
        tv_more.setOnClickListener(this);
        listview.addFooterView(tv_more);
        listview.setAdapter(adapter);
        // The empty view is always hidden; an empty wallet shows only the footer.
        findViewById(R.id.tv_empty).setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        loadNextPage();
    }

    private void loadNextPage() {
        // Each call makes a new CreditNetMaster and pre-increments page: after page 2 has loaded,
        // a tap requests page 3.
        new CreditNetMaster(this).getAccountList(++page, new CacheManager.SingleBeanResultObserver<BalanceOutBean>() {
            @Override
            public void result(BalanceOutBean data) {
                // The old rows plus the new ones are built into a fresh list, and replaceAll
                // copies it again into the adapter.
                ArrayList<com.torbetro.hushi.bean.BalanceDetailBean> records = new ArrayList<>(adapter.getObjects());
                records.addAll(data.list);
                adapter.replaceAll(records);
                // An empty page steps page back, e.g. 3 back to 2, and relabels the footer; the
                // footer still responds to taps and will ask for page 3 again.
                if (data.list.isEmpty()) {
                    page--;
                    tv_more.setText("没有更多了");
                }
            }

            @Override
            public void error() {
                // On failure page steps back too, so the next tap retries the same page.
                page--;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the footer loads more; other clicks go to the base handler alone.
        if (v == tv_more) {
            loadNextPage();
        }
    }
}
