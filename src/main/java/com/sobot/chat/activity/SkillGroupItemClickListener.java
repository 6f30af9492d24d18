/*
 * Handles a tap on a skill group. An online group is returned to the caller with result 101 and
 * its index, while an offline one may show a no-service hint.
 */
package com.sobot.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.sobot.chat.utils.SharedPrefUtils;

class SkillGroupItemClickListener implements AdapterView.OnItemClickListener {
    final SobotSkillGroupActivity activity;
    SkillGroupItemClickListener(SobotSkillGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are ignored when the list is empty or the tapped group's name is empty.
        if (activity.groupList != null && activity.groupList.size() > 0
                && !TextUtils.isEmpty(activity.groupList.get(position).getGroupName())) {
            // isOnline returns a string here, and the group counts as online only when that string
            // ends with "true".
            if (activity.groupList.get(position).isOnline().endsWith("true")) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("groupIndex", position);
                // The same index is written to both the result bundle and SharedPrefUtils under
                // the "groupIndex" key.
                SharedPrefUtils.saveInt(activity.getApplicationContext(),"groupIndex",position);
                intent.putExtras(bundle);
                activity.setResult(101, intent);
                activity.finish();
            } else {
                // An offline tap sets result 103 and shows the hint only when msgFlag is 0;
                // otherwise nothing happens.
                if (activity.msgFlag == 0) {
                    activity.setResult(103);
                    activity.showNoServiceHint();
                }
            }
        }
    }
}
