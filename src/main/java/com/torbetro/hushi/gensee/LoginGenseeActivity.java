/*
 * Opens a live room from the LiveNowBean passed as "live_params": it shows the teacher and room
 * id, then joins as the current user, with the user's id and nickname. Only a join failure is
 * handled here; its reason is written under the room header. When the screen really closes, it
 * tells MainActivity by a local broadcast.
 */
package com.torbetro.hushi.gensee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.gensee.live.GenseeLive;
import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.MainActivity;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.fragment.video.bean.LiveNowBean;

/**
 * 直播: joins the live room "live_params" as the current user through the live SDK (Gensee) and
 * shows its answer; closing sends EXIT_GEESEE_LIVE.
 */
public class LoginGenseeActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        LiveNowBean live = (LiveNowBean) getIntent().getSerializableExtra("live_params");
        initTitleBar(live.getLivename());
        ((TextView) findViewById(R.id.tv_title)).setText(live.getTitle());
        final TextView content = (TextView) findViewById(R.id.tv_content);
        // The header is kept in a final local so the failure callback can rebuild the text as
        // header plus reason, instead of replacing it.
        final String room = "主讲：" + live.getTeacherName() + "\n房间：" + live.getLiveid() + "\n\n";
        content.setText(room);
        GenseeLive.InitParam param = new GenseeLive.InitParam();
        param.roomId = live.getLiveid();
        param.subject = live.getTitle();
        param.userId = User.getInstance().getId();
        param.nickName = User.getInstance().user_nicename;
        // The callback only handles failure; on success the text stays as the header.
        GenseeLive.join(param, new GenseeLive.JoinCallback() {
            @Override
            public void onJoinFailed(String reason) {
                content.setText(room + reason);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // A rotation also destroys the activity, but isFinishing is false then, so the exit
        // broadcast goes out only when the screen is truly leaving.
        if (isFinishing()) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MainActivity.EXIT_GEESEE_LIVE));
        }
        super.onDestroy();
    }
}
