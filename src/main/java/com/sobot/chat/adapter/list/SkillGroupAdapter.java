/*
 * Turns the skill group list into centred text cells for the group picker grid. Each getView call
 * styles a cell from the group's online state and from msgFlag, which is fixed at construction: an
 * offline group gets a 暂无客服 suffix and is greyed only when msgFlag is not 0.
 */
package com.sobot.chat.adapter.list;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sobot.chat.api.model.ZhiChiGroupBase;

import java.util.List;

/** A skill group per cell: its name, and 暂无客服 when offline (greyed when messages can't be left). */
public class SkillGroupAdapter extends BaseAdapter {
    private static final String TAG = "SkillGroupAdapter";
    private final Context context;
    private final List<ZhiChiGroupBase> list;
    /**
     * 0 keeps offline groups in normal text colour; any other value greys them.
     */
    private final int msgFlag;

    public SkillGroupAdapter(Context context, List<ZhiChiGroupBase> list, int msgFlag) {
        this.context = context;
        this.list = list;
        this.msgFlag = msgFlag;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are plain TextViews built in code, and a recycled one is cast back, so convertView
        // must come from this adapter.
        TextView cell = convertView == null ? new TextView(context) : (TextView) convertView;
        ZhiChiGroupBase group = list.get(position);
        // isOnline turns a null field into "null", so a group without the field counts as offline;
        // "true", or any value ending in it, counts as online.
        boolean online = group.isOnline().endsWith("true");
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 40, 0, 40);
        cell.setBackgroundColor(Color.WHITE);
        cell.setTextColor(online || msgFlag == 0 ? 0xFF333333 : 0xFFBBBBBB);
        // A group with an empty or null name gets no suffix, even when offline, and shows as it
        // is.
        cell.setText(TextUtils.isEmpty(group.getGroupName()) || online ? group.getGroupName() : group.getGroupName() + "（暂无客服）");
        return cell;
    }
}
