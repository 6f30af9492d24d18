/*
 * Shows the signed-in user's classes as an expandable list whose groups come from the server and
 * whose children are fetched group by group as watch records. initData checks the network and gets
 * the chosen type and class from ProfessionChooseHandlerOnHomePage. getDataFromServer then loads
 * the groups, and addInfo builds groupArray and childArray and creates the adapter. Opening a
 * group fetches its records through MyClassRoomNetMaster, which writes into the shared childArray
 * and refreshes the adapter. Separately, onStart and the draggable button both query the
 * change-class status, which decides between a tip dialog, a toast or opening
 * ApplyForShiftActivity.
 */
package com.torbetro.hushi.activity.homeProfessional;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.torbetro.hushi.R;
import com.torbetro.hushi.alertDialog.LoadingDialog;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.bean.HomePageChoosedClassBean;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.bean.personal.ApplyChangeClassStatusResultBean;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.fragment.video.bean.LiveNowBean;
import com.torbetro.hushi.fragment.video.bean.LiveParentBean;
import com.torbetro.hushi.professional_classification.DataRequester;
import com.torbetro.hushi.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hushi.tab5_my.activity.ApplyForShiftActivity;
import com.torbetro.hushi.tab5_my.adapter.MyClassRoomAdapter;
import com.torbetro.hushi.tab5_my.bean.ClassRoomChildBean;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.MD5Encoder;
import com.torbetro.hushi.util.NetWorkStatusUtil;
import com.torbetro.hushi.util.ToastUtil;
import com.torbetro.hushi.util.cz_refactor.DialogFactory;
import com.torbetro.hushi.view.FreeMoveView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的课堂
 */
public class MyClassRoomActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llBack, lin_save1;
    private TextView tv_top_title;
    private ExpandableListView expandableListView;
    /**
     * Raw group list from the last successful response; getLiveSeenRecordList reads group ids from
     * it by position, so its order must match groupArray.
     */
    private ArrayList<LiveNowBean> groupItemss;
    /**
     * Child list passed to addInfo, then replaced by the latest record list that
     * getLiveSeenRecordList receives.
     */
    private ArrayList<ClassRoomChildBean> childItems;
    private List<LiveNowBean> groupArray;//父类型的集合
    private List<List<ClassRoomChildBean>> childArray;//子类型的集合
    private MyClassRoomAdapter adapter;
    private RelativeLayout rel_empty_root;
    private View emptyClassRoom;
    private TextView tv_empty_text;
    private MyClassRoomNetMaster myClassRoomNetMaster;//用来获取 申请改行状态 和 观看记录
    private TextView tv_top_save;
    /**
     * Area the floating button may be dragged inside; its measured size is handed to the button
     * after the first layout.
     */
    private View rl_move_view_wrapper;
    private FreeMoveView btn_apply_change_class;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_my_class_room);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        lin_save1 = (LinearLayout) findViewById(R.id.lin_save1);
        rl_move_view_wrapper = findViewById(R.id.rl_move_view_wrapper);
        btn_apply_change_class = (FreeMoveView) findViewById(R.id.btn_apply_change_class);

        lin_save1.setVisibility(View.VISIBLE);
        tv_top_save = (TextView) findViewById(R.id.tv_top_save);
        tv_top_save.setText("历史课程");
        // setUpView reads btn_apply_change_class and rl_move_view_wrapper, so those must be found
        // above before this call.
        setUpView();
    }

    private void setUpView() {
        this.myClassRoomNetMaster = new MyClassRoomNetMaster(this);
        rel_empty_root = (RelativeLayout) findViewById(R.id.rel_empty_root);
        tv_empty_text = (TextView) findViewById(R.id.tv_empty_text);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        expandableListView.setGroupIndicator(null);

        // 申请改行
        btn_apply_change_class.setMyClickListener(new FreeMoveView.MyClickListener() {
            @Override
            public void onClick(View view) {
                // Status is fetched on each tap rather than cached, so a change made in
                // ApplyForShiftActivity is seen on the next tap.
                myClassRoomNetMaster.getApplyChangeClassStatus(User.getInstance().getId(), new CacheManager.SingleBeanResultObserver<ApplyChangeClassStatusResultBean>() {
                    @Override
                    public void result(ApplyChangeClassStatusResultBean data) {
                        int class_status = data.getClass_status();
                        // Statuses 1, 2 and 4 open ApplyForShiftActivity with request code 100;
                        // any other value only shows the server's message text.
                        if (class_status ==1||class_status ==2||class_status ==4) {//可以申请改行
                            skipForResult(ApplyForShiftActivity.class, 100);
                        } else {//不可以申请改行
                            ToastUtil.showShort(MyClassRoomActivity.this, data.getClass_status_mes());
                        }
                    }
                },true);
            }
        });
        setWindowMoveLimitRect();

    }

    /**
     * Measured sizes are zero until layout has run, so the wrapper's width and height are read
     * inside a global-layout callback.
     */
    private void setWindowMoveLimitRect() {
        ViewTreeObserver vto = rl_move_view_wrapper.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.i(TAG, "refreshSmallWindowMoveLimitRect: qqqq= " + rl_move_view_wrapper.getMeasuredWidth() + "mmm =" + rl_move_view_wrapper.getMeasuredHeight());
                // Passes the size as a two-element array, width then height, so the button can
                // keep its drag position within the wrapper.
                btn_apply_change_class.notityParentWH(new int[]{rl_move_view_wrapper.getMeasuredWidth(), rl_move_view_wrapper.getMeasuredHeight()});
                // Unregisters itself after the first layout, so the size is sent once and later
                // layouts do not resend it.
                rl_move_view_wrapper.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("我的课堂");
        // Fresh, empty lists here because addInfo only appends to them; they are not cleared
        // anywhere else.
        this.groupArray = new ArrayList<>();
        this.childArray = new ArrayList<>();
        initdata();
    }


    private void initdata() {
        // 父类的数据
        List<LiveNowBean> grouparray00 = new ArrayList<>();
        groupItemss = new ArrayList<LiveNowBean>();
        // 子类的数据
        childItems = new ArrayList<ClassRoomChildBean>();
        // Without a network the class list is not requested. Only the toast appears; the change
        // status is checked in onStart.
        if (!NetWorkStatusUtil.isNetworkAvailable(this)) {
            ToastUtil.showShort(this, "请先链接网络");
        } else {
            ProfessionChooseHandlerOnHomePage professionChooseHandlerOnHomePage = new ProfessionChooseHandlerOnHomePage(this);
            professionChooseHandlerOnHomePage.get(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
                @Override
                public void result(HomePageChoosedClassBean data) {
                    if (data != null) {
                        // A null chosen-class result skips the class request, so the list and
                        // empty view stay as the layout left them.
                        getDataFromServer(data);
                    }
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, including returns from ApplyForShiftActivity or the history
        // screen, so the tip reflects the latest status.
        getLatestApplyState();
    }

    private void getLatestApplyState() {
        myClassRoomNetMaster.getApplyChangeClassStatus(User.getInstance().getId(), new CacheManager.SingleBeanResultObserver<ApplyChangeClassStatusResultBean>() {
            @Override
            public void result(ApplyChangeClassStatusResultBean data) {
                int class_status = data.getClass_status();
                // Only statuses 1 and 2 raise a tip dialog with the server's message; other
                // statuses show nothing on this path.
                if (class_status == 1||class_status == 2) {//可以申请改行
                    new DialogFactory.TipDialogBuilder(MyClassRoomActivity.this)
                            .message(data.getClass_status_mes())
                            .positiveButton("确认", null)
                            .build().create();
                }
            }
        },false);
    }

    private void getDataFromServer(HomePageChoosedClassBean homePageChoosedClassBean) {
        LoadingDialog.showProgress(this, "数据正在加载中...");
        String uid = User.getInstance().getId();
        // A missing user id is sent as "0", so a signed-out user still gets a request, for example
        // uid=0 with the chosen tid and cid.
        if (uid == null) {
            uid = "0";
        }
        Log.i(TAG, "精选好课: UID = " + uid);
        // GET request whose tid and cid come from the type and class chosen on the home page;
        // getTypeBean and getClassBean must both be non-null.
        new DataRequester.Builder()
                .method(HttpRequest.HttpMethod.GET)
                .url(HttpConfig.GEESEE_LIVE_NEW_URL)
                .addParams("token", MD5Encoder.getMD5())
                .addParams("uid", uid)
                .addParams("tid", homePageChoosedClassBean.getTypeBean().getTid())
                .addParams("cid", homePageChoosedClassBean.getClassBean().getCid())
                .create()
                .requestData(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        Log.i(TAG, "onSuccess:");
                        KLog.json("精选直播", json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int result = jsonObject.getInt("result");
                            // A result of 0 is treated as success, and only then is the data field
                            // parsed with fastjson into LiveParentBean.
                            if (result == 0) {
                                LiveParentBean liveParentBean = JSON.parseObject(jsonObject.getString("data"), LiveParentBean.class);
                                // A null or empty glist shows the empty panel instead of calling
                                // addInfo, so no adapter is created for that response.
                                if (liveParentBean.glist != null && liveParentBean.glist.size() > 0) {
                                    expandableListView.setVisibility(View.VISIBLE);
                                    rel_empty_root.setVisibility(View.GONE);
                                    groupItemss = liveParentBean.glist;
                                    addInfo(groupItemss, childItems);
                                } else {
                                    expandableListView.setVisibility(View.GONE);
                                    rel_empty_root.setVisibility(View.VISIBLE);
                                    tv_empty_text.setText("亲，暂无课程！");
                                }

                            } else {
                                ToastUtil.snakeBarToast(MyClassRoomActivity.this, "请求我的课堂数据失败！");
                                // The finally block also dismisses the dialog, so every path,
                                // including a JSONException, ends with the progress dialog closed.
                                LoadingDialog.dismissProgressDialog();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            LoadingDialog.dismissProgressDialog();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Network failures only log, close the dialog and show a snackbar; the
                        // list keeps whatever it showed before.
                        Log.i(TAG, "onFailure:" + s);
                        LoadingDialog.dismissProgressDialog();
                        ToastUtil.snakeBarToast(MyClassRoomActivity.this, "请求我的课堂数据失败！");
                    }
                });
    }

    /**
     * Adds one group per server item and gives each group its own copy of childData. As a result,
     * childArray has one entry per group, and getLiveSeenRecordList can replace an entry by
     * position with set.
     */
    private void addInfo(ArrayList<LiveNowBean> groupItems, ArrayList<ClassRoomChildBean> childData) {
        for (int g = 0; g < groupItems.size(); g++) {
            // 每个父项配一份子项列表
            groupArray.add(groupItems.get(g));
            List<ClassRoomChildBean> childItem = new ArrayList<ClassRoomChildBean>();
            for (int index = 0; index < childData.size(); index++) {
                childItem.add(childData.get(index));
            }
            childArray.add(childItem);
        }
        // The else branches show the same empty panel as getDataFromServer when either list ends
        // up empty.
        if (groupArray != null && groupArray.size() > 0) {
            if (childArray != null && childArray.size() > 0) {
                expandableListView.setVisibility(View.VISIBLE);
                rel_empty_root.setVisibility(View.GONE);
                // The adapter is created only here, so getLiveSeenRecordList relies on addInfo
                // having run before any group is expanded.
                adapter = new MyClassRoomAdapter(MyClassRoomActivity.this, groupArray, childArray);
                expandableListView.setAdapter(adapter);
                // 判断第一个父列表下的子列表的数目是否至少为1
                int countChild00 = adapter.getChildrenCount(0);
                if (countChild00 >= 1) {
                    // Opens the first group and loads its watch records right away, so the first
                    // class is shown expanded without a tap.
                    expandableListView.expandGroup(0);
                    getLiveSeenRecordList(0);
                }
            } else {
                expandableListView.setVisibility(View.GONE);
                rel_empty_root.setVisibility(View.VISIBLE);
                tv_empty_text.setText("亲，暂无课程！");
            }

        } else {
            expandableListView.setVisibility(View.GONE);
            rel_empty_root.setVisibility(View.VISIBLE);
            tv_empty_text.setText("亲，暂无课程！");
        }

    }


    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        lin_save1.setOnClickListener(this);

        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                // 判断当前组是否已经展开

                if (!expandableListView.isGroupExpanded(groupPosition)) {
                    // 连接网络，拉取数据，加载子菜单
                    getLiveSeenRecordList(groupPosition);
                }

                // Returning false leaves the default expand or collapse handling in place after
                // the fetch has been started.
                return false;
            }


        });

        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group, so at most one group is open at a time; for
                // example, expanding group 2 of 4 collapses 0, 1 and 3.
                for (int i = 0; i < expandableListView.getExpandableListAdapter().getGroupCount(); i++) {
                    if (groupPosition != i) {// 关闭其他分组
                        expandableListView.collapseGroup(i);
                    }
                }

            }
        });

        // 子项点击已消费，不做处理
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Returning true consumes the child click, so tapping a record does nothing on
                // this screen.
                return true;
            }
        });

    }

    private void getLiveSeenRecordList(final int groupPosition) {//	 获取 最近观看记录  的所有课程列表
        // The group id is read from groupItemss at the same position as the tapped group, which
        // holds because groupArray was filled from it in order.
        myClassRoomNetMaster.getLiveSeenRecord_List(User.getInstance().getId(), groupItemss.get(groupPosition).getId(), new CacheManager.ResultObserver() {
            @Override
            public void result(List data) {
                if (data != null) {
                    // The returned list replaces this group's child list as it is, without a copy.
                    childItems = (ArrayList<ClassRoomChildBean>) data;
                    // Only the tapped group's child list is replaced, and the result is cast to
                    // ClassRoomChildBean items without checks; then the adapter is given the whole
                    // childArray and redrawn.
                    childArray.set(groupPosition, childItems);
                    adapter.setChildData(childArray);
                    adapter.notifyDataSetChanged();
                    // Scrolls the list so the group just loaded is at the top.
                    expandableListView.setSelectedGroup(groupPosition);
                }

            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.llBack:
                finish(); // finishing this activity
                break;
            case R.id.lin_save1:
                // Opens the history screen from the top-right button, which is labelled in
                // initView.
                skip(HistoryClassRoomActivity.class, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; the result of request code 100 from
        // ApplyForShiftActivity is not handled here, and the status is re-read in onStart instead.
        super.onActivityResult(requestCode, resultCode, data);
    }


}
