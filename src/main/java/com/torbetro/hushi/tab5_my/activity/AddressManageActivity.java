/*
 * Sets up the shared two-line list screen for addresses: its title, its endpoint, and how each
 * address item becomes two lines of text.
 */
package com.torbetro.hushi.tab5_my.activity;

import com.alibaba.fastjson.JSONObject;
import com.torbetro.hushi.config.HttpConfig;

/**
 * 地址管理: where the user's books are sent.
 */
public class AddressManageActivity extends BaseListPageActivity {

    @Override
    protected String title() {
        return "地址管理";
    }

    @Override
    protected String url() {
        return HttpConfig.ADDRESS_LIST_URL;
    }

    @Override
    protected String line1(JSONObject item) {
        // Name and phone are joined by two spaces; a key missing from the item prints as "null"
        // through string concatenation.
        return item.getString("name") + "  " + item.getString("phone");
    }

    @Override
    protected String line2(JSONObject item) {
        return item.getString("address");
    }
}
