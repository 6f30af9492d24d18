/*
 * Hands a back click to SobotSkillGroupActivity.exitGroupSelect, which decides what leaving the
 * group selection does.
 */
package com.sobot.chat.activity;

import android.view.View;

class SkillGroupBackClickListener implements View.OnClickListener {
    final SobotSkillGroupActivity activity;

    SkillGroupBackClickListener(SobotSkillGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.exitGroupSelect();
    }
}
