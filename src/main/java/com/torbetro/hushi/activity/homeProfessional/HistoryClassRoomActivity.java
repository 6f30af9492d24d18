/*
 * Shows the user's past courses as an expandable list, with lessons grouped under each course, and
 * opens a tapped lesson in a player. Data arrives asynchronously from HistoryClassNetMaster. Its
 * callback fills two parallel lists, groupArray and childArray, and both the adapter and the
 * child-click handler index them by group position. Only one group is kept open at a time. A
 * tapped lesson plays from a finished local download found under one of two quality-suffixed keys;
 * otherwise it streams through SingleAdMediaPlayActivity using the lesson's play URL.
 */
package com.torbetro.hushi.activity.homeProfessional;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.download.Downloader;
import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.cc_ad.SingleAdMediaPlayActivity;
import com.torbetro.hushi.activity.download_play.MediaPlayActivity;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.bean.DownloadInfo;
import com.torbetro.hushi.bean.HistoryCourseChildBean;
import com.torbetro.hushi.bean.HistoryCourseGroupBean;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.tab5_my.adapter.HistoryClassRoomAdapter;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.DataSet;
import com.torbetro.hushi.util.ToastUtil;
import com.torbetro.hushi.util.cz_refactor.CCFileSecuriter;

import java.util.ArrayList;
import java.util.List;

public class HistoryClassRoomActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_top_title;
    private LinearLayout llBack;
    private View emptyClassRoom;
    /**
     * Group beans in server order; entry i is the header whose lessons are entry i of childArray.
     */
    private List<HistoryCourseGroupBean> groupArray;
    /**
     * Lesson lists per group, kept index-aligned with groupArray by addInfo so the click handler
     * can resolve groupPosition and childPosition directly.
     */
    private List<List<HistoryCourseChildBean>> childArray;
    private ExpandableListView expandableListView;
    private HistoryClassRoomAdapter adapter;
    private RelativeLayout rel_empty_root;
    private TextView tv_empty_text;
    private HistoryClassNetMaster historyClassNetMaster;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_my_class_room);

        // The layout includes an apply-change-class button, which this screen hides.
        findViewById(R.id.btn_apply_change_class).setVisibility(View.GONE);

        historyClassNetMaster = new HistoryClassNetMaster(this);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        setUpView();
    }

    private void setUpView() {
        rel_empty_root = (RelativeLayout) findViewById(R.id.rel_empty_root);
        tv_empty_text = (TextView) findViewById(R.id.tv_empty_text);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        // Passing null removes the built-in expand arrow from group rows.
        expandableListView.setGroupIndicator(null);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("历史课程");
        // Fresh lists are created before the request so the callback always appends to non-null
        // lists.
        groupArray = new ArrayList<>();
        childArray = new ArrayList<>();
        initdata();
    }

    private void initdata() {
        historyClassNetMaster.getHistoryClassDataNew(User.getInstance().getId(),
                User.getInstance().user_login, new CacheManager.ResultObserver<HistoryCourseGroupBean>() {
                    @Override
                    public void result(List<HistoryCourseGroupBean> data) {
                        // A null result changes nothing on screen: neither the empty view nor the
                        // list adapter is set.
                        if (data != null) {
                            for (int i = 0; i < data.size(); i++) {
                                addInfo(data.get(i), data.get(i).getList());
                            }
                            // Both lists grow together, so they are empty only when the server
                            // returned an empty list; that case shows the empty-state view instead
                            // of creating an adapter.
                            if (groupArray != null && groupArray.size() == 0 && childArray !=
                                    null && childArray.size() == 0) {
                                rel_empty_root.setVisibility(View.VISIBLE);
                                tv_empty_text.setText("亲，暂无课程！");
                            } else {
                                adapter = new HistoryClassRoomAdapter(context, groupArray, childArray);
                                expandableListView.setAdapter(adapter);
                                // Group 0 is expanded only if it has at least one lesson; for
                                // example, a first course with zero lessons stays collapsed.
                                if (adapter.getChildrenCount(0) >= 1)
                                    expandableListView.expandGroup(0);//默认展开第一项
                            }
                        }

                    }
                });
    }

    /**
     * Adds a group and its lesson list at the same index, keeping the two lists aligned; a null
     * lesson list is stored as it is.
     */
    private void addInfo(HistoryCourseGroupBean groupItem, List<HistoryCourseChildBean> childItems) {
        groupArray.add(groupItem);
        childArray.add(childItems);
    }

    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // Returning false lets ExpandableListView run its default expand or collapse on
                // tap, which then fires the expand listener below.
                return false;
            }
        });

        //只能打开一项
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Walks every group in the adapter's current count, so after any expansion only
                // groupPosition stays open.
                for (int i = 0; i < expandableListView.getExpandableListAdapter().getGroupCount(); i++) {
                    if (groupPosition != i) {// 关闭其他分组
                        expandableListView.collapseGroup(i);
                    }
                }
            }
        });

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int
                    childPosition, long id) {

                HistoryCourseChildBean bean = childArray.get(groupPosition).get(childPosition);
                String playurl = bean.getPlayurl();
                String title = bean.getTitle();
                // Downloads are keyed by title plus a quality suffix; for example, title "Lesson
                // 1" is looked up first as "Lesson 1-清晰" and, only if no record exists, as "Lesson
                // 1-高清".
                String tempVideoId = bean.getTitle() + "-清晰";
                DownloadInfo downloadInfo = DataSet.getDownloadInfo(tempVideoId);
                // A record under the first key stops the search even when that download is
                // unfinished, and the lesson then streams online.
                if (downloadInfo == null) {
                    //当清晰视频没有下载过时,在判断高清视频是否已下载
                    tempVideoId = bean.getTitle() + "-高清";
                    downloadInfo = DataSet.getDownloadInfo(tempVideoId);
                }
                // Local playback needs both a record and FINISH status; a partial or failed
                // download falls through to online streaming.
                if (downloadInfo != null && downloadInfo.getStatus() == Downloader.FINISH) {
                    //播放本地视频
                    if (CCFileSecuriter.isEncrypting) {
                        //解密未完成时提醒用户稍候
                            ToastUtil.snakeBarToast(HistoryClassRoomActivity.this, "正在为您解密，请稍等几秒种再播放^_^");
                        // While CCFileSecuriter reports encryption in progress no player starts,
                        // and returning false leaves the click unhandled.
                        return false;
                    }
                    Intent intent = new Intent(HistoryClassRoomActivity.this, MediaPlayActivity.class);
                    // MediaPlayActivity receives the exact key whose download record was found, so
                    // it opens that quality.
                    intent.putExtra("videoId", tempVideoId);
                    intent.putExtra("isLocalPlay", true);//是否为本地播放
                    startActivity(intent);
                } else {
                    //播放网络视频
                    Intent intent = new Intent(context, SingleAdMediaPlayActivity.class);
                    // Appending an empty string turns a null play URL or title into the text
                    // "null" rather than passing null.
                    intent.putExtra("videoId", playurl + "");
                    intent.putExtra("videoName", title + "");
                    context.startActivity(intent);
                }

                // Both local and online playback mark the click as handled.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; here only the back row is handled, and it closes
        // the screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
        }
    }

}
