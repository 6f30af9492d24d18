package com.torbetro.hushi.gensee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.MainActivity;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.fragment.video.bean.LiveNowBean;

/**
 * 直播: the live room "live_params" with its teacher and time. The live service (Gensee) can't
 * be had here, so the room says so instead of playing; closing sends EXIT_GEESEE_LIVE.
 */
public class LoginGenseeActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        LiveNowBean live = (LiveNowBean) getIntent().getSerializableExtra("live_params");
        initTitleBar(live.getLivename());
        ((TextView) findViewById(R.id.tv_title)).setText(live.getTitle());
        ((TextView) findViewById(R.id.tv_content)).setText("主讲：" + live.getTeacherName() + "\n房间：" + live.getLiveid()
                + "\n\n直播服务在此环境不可用");
    }


    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MainActivity.EXIT_GEESEE_LIVE));
        }
        super.onDestroy();
    }
}
