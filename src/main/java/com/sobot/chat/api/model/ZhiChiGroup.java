/*
 * Keeps the skill groups in an ArrayList of its own, so later changes to the list passed in do not
 * reach it.
 */
package com.sobot.chat.api.model;

import java.util.ArrayList;
import java.util.List;

/** The skill groups. */
public class ZhiChiGroup {
    private static final String TAG = "ZhiChiGroup";
    private final List<ZhiChiGroupBase> data;

    public ZhiChiGroup(List<ZhiChiGroupBase> data) {
        this.data = new ArrayList<ZhiChiGroupBase>(data);
    }

    public List<ZhiChiGroupBase> getData() {
        return data;
    }
}
