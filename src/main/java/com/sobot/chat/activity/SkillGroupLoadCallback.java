/*
 * Fills the skill group grid from the server response. It stores the group list on the activity,
 * pads it to an even length, builds a SkillGroupAdapter, sizes the grid to at most three rows and
 * then attaches the adapter. A null response, an empty list or a failure leaves the grid
 * untouched.
 */
package com.sobot.chat.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.sobot.chat.adapter.list.SkillGroupAdapter;
import com.sobot.chat.api.ResultCallback;
import com.sobot.chat.api.model.ZhiChiGroup;
import com.sobot.chat.api.model.ZhiChiGroupBase;
import com.sobot.chat.utils.ScreenUtils;

class SkillGroupLoadCallback implements ResultCallback<ZhiChiGroup> {
    private final SobotSkillGroupActivity activity;

    SkillGroupLoadCallback(SobotSkillGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ZhiChiGroup info) {
        if (info != null) {
            activity.groupList = info.getData();
            if (activity.groupList != null && activity.groupList.size() > 0) {
                // An odd count gets one blank group built from two empty strings, so 3 groups
                // become 4.
                if (activity.groupList.size() % 2 != 0) {
                    activity.groupList.add(new ZhiChiGroupBase("", ""));
                }
                activity.groupAdapter = new SkillGroupAdapter(activity.getApplicationContext(), activity.groupList, activity.msgFlag);
                int len = activity.groupList.size();
                if (len > 0) {
                    // The row count follows pairs of items and is capped at three: 1 to 2 items
                    // give 1 row, 3 to 4 give 2, and anything more gives 3.
                    int line = 1;
                    if (len <= 2) {
                        line = 1;
                    } else if (len <= 4) {
                        line = 2;
                    } else {
                        line = 3;
                    }

                    float div = ScreenUtils.dpToPx(activity.getApplicationContext(), 1f);
                    View listItem = activity.groupAdapter.getView(0, null, activity.groupGrid);
                    // Passing 0 for both specs means UNSPECIFIED, so the first item reports its
                    // natural height, which is then used for every row.
                    listItem.measure(0, 0);  //计算子项View 的宽高
                    int itemHeight = listItem.getMeasuredHeight();  //获取子项lv条目高度
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) activity.groupGrid.getLayoutParams();  //取控件lv当前的布局参数

                    // The height adds a 1dp divider between rows plus one extra divider. For
                    // example, 2 rows of 100px with a 3px divider give 3 + 200 + 3 = 206px.
                    layoutParams.height = (int) ((line - 1) * div + line * itemHeight + div); // 设置高度
                    activity.groupGrid.setLayoutParams(layoutParams); // 将设置好的布局参数应用到控件listView中

                }
                activity.groupGrid.setAdapter(activity.groupAdapter);

            }
        }
    }

    @Override
    public void onFailure(Exception e, String des) {

    }

    @Override
    public void onLoading(long count, long current, boolean isUploading) {

    }
}
