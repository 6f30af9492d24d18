/*
 * Lists the user's past courses in a flat ListView and opens a tapped course in a player,
 * preferring a finished local download over online streaming. The class is marked @Deprecated.
 * Course data comes from HistoryClassNetMaster.getHistoryClassData. The first non-empty result
 * creates the adapter, and later results replace its contents. The adapter is refreshed each time
 * the activity starts, and its onDestroy runs with the activity's.
 */
package com.torbetro.hushi.activity.homeProfessional;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.download.Downloader;
import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.cc_ad.SingleAdMediaPlayActivity;
import com.torbetro.hushi.activity.download_play.MediaPlayActivity;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.bean.DownloadInfo;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.tab5_my.adapter.HistoryClassRoomAdapter2;
import com.torbetro.hushi.tab5_my.bean.HistoryClassRoomBean2;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.DataSet;
import com.torbetro.hushi.util.ToastUtil;
import com.torbetro.hushi.util.cz_refactor.CCFileSecuriter;

import java.util.List;

@Deprecated
public class HistoryClassRoomActivity2 extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView tv_top_title;
    private LinearLayout llBack;
    private View emptyClassRoom;
    /**
     * Created lazily on the first non-empty result and null until then, which is why onStart and
     * onDestroy check it.
     */
    private HistoryClassRoomAdapter2 adapter2;
    private RelativeLayout rel_empty_root;
    private TextView tv_empty_text;
    private HistoryClassNetMaster historyClassNetMaster;
    private ListView listview;

    @Override
    protected void onStart() {
        super.onStart();
        // Redraws rows each time the screen becomes visible again, for example after returning
        // from a player; skipped before data has arrived.
        if(adapter2!=null){
            adapter2.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_history_class_room);
        setUpView();
    }

    private void setUpView() {
        // The network helper is built here, before initData sends the request that uses it.
        historyClassNetMaster = new HistoryClassNetMaster(this);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        rel_empty_root = (RelativeLayout) findViewById(R.id.rel_empty_root);
        tv_empty_text = (TextView) findViewById(R.id.tv_empty_text);
        listview = (ListView) findViewById(R.id.listview);
        // The activity itself handles item taps in onItemClick.
        listview.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("历史课程");
        getDataFromServer();


    }

    private void getDataFromServer() {
        historyClassNetMaster.getHistoryClassData(User.getInstance().getId(), User.getInstance().user_login,
                new CacheManager.ResultObserver<HistoryClassRoomBean2>() {
                    @Override
                    public void result(List<HistoryClassRoomBean2> data) {
                        if (data != null) {
                            // An empty list shows the empty-state message and leaves the list
                            // without an adapter; a null list changes nothing.
                            if (data.size() > 0) {

                                // The adapter is created and attached only once; later results
                                // just swap its data through setObjects.
                                if (adapter2 == null) {
                                    adapter2 = new HistoryClassRoomAdapter2(context);
                                    listview.setAdapter(adapter2);
                                }
                                adapter2.setObjects(data);
                            } else {
                                rel_empty_root.setVisibility(View.VISIBLE);
                                tv_empty_text.setText("亲，暂无历史课程！");
                            }
                        }
                    }
                });
    }

    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Forwards teardown to the adapter only if one was ever created.
        if (adapter2 != null)
            adapter2.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items come from the adapter, which exists whenever the list has rows to tap.
        HistoryClassRoomBean2 bean = (HistoryClassRoomBean2) adapter2.getItem(position);
        String playurl = bean.getPlayurl();
        String title = bean.getTitle();
        // The "-清晰" key is checked first and "-高清" second. The first key with a record wins even
        // if that download is unfinished, and the course then streams online.
        String tempVideoId = bean.getTitle() + "-清晰";
        DownloadInfo downloadInfo = DataSet.getDownloadInfo(tempVideoId);
        if (downloadInfo == null) {
            //当清晰视频没有下载过时,在判断高清视频是否已下载
            tempVideoId = bean.getTitle() + "-高清";
            downloadInfo = DataSet.getDownloadInfo(tempVideoId);
        }
        // While decryption is in progress only a message is shown and no player starts, so the
        // user has to tap again once it ends.
        if (downloadInfo != null && downloadInfo.getStatus() == Downloader.FINISH) {
            //播放本地视频
                if (CCFileSecuriter.isEncrypting) {
                    //解密未完成时提醒用户稍候
                    ToastUtil.snakeBarToast(this, "正在为您解密，请稍等几秒种再播放^_^");
                }else {
                    Intent intent = new Intent(this, MediaPlayActivity.class);
                    intent.putExtra("videoId", tempVideoId);
                    intent.putExtra("isLocalPlay", true);//是否为本地播放
                    startActivity(intent);
                }
        } else {
            //播放网络视频
            Intent intent = new Intent(context, SingleAdMediaPlayActivity.class);
            // The play URL is passed as the online player's videoId; null values become the text
            // "null".
            intent.putExtra("videoId", playurl + "");
            intent.putExtra("videoName", title + "");
            context.startActivity(intent);
        }
    }
}
