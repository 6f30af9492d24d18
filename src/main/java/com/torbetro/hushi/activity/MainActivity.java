/*
 * Hosts the app's bottom-tab shell: one container swaps lazily created fragments for four tabs,
 * the middle tab opens a Sobot chat, and the tabs carry red badges and an unread chat count.
 * initView sets up views and registers local broadcast receivers for login, logout, playback exit,
 * share and push events. initData runs the update and patch checks, selects the starting tab,
 * connects RongIM and asks for missing permissions; setTabSelection depends on the fragmentManager
 * that initData sets first. HzSDK campaign triggers lead to share clicks, and their ShareSDK
 * results return to the main thread through sharedResultHandler. onDestroy unregisters the
 * receivers and disconnects the IM session.
 */
package com.torbetro.hushi.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torbetro.hushi.BuildConfig;
import com.torbetro.hushi.R;
import com.torbetro.hushi.alertDialog.ShowDialog;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.bean.PatchInfoBean;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.fragment.HomePageFragmentNewByLXB;
import com.torbetro.hushi.fragment.StudyCircleListFragment;
import com.torbetro.hushi.professional_classification.NiceSpinnerDataUtil;
import com.torbetro.hushi.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hushi.service.LocationService;
import com.torbetro.hushi.share.ShareHelper;
import com.torbetro.hushi.tab1_home.ShoppingMallFragmentNewByCZ;
import com.torbetro.hushi.tab3_study.Tab3StudyFragment;
import com.torbetro.hushi.tab5_my.MyAskAndReplyActivity;
import com.torbetro.hushi.tab5_my.MyFragment;
import com.torbetro.hushi.tab5_my.activity.DownloadListActivityNewByCZ;
import com.torbetro.hushi.tab5_my.activity.RealNameAuthenticationActivity;
import com.torbetro.hushi.util.ActivityCollector;
import com.torbetro.hushi.util.BadgeViewFactory;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.DataSet;
import com.torbetro.hushi.util.IDoNextListener;
import com.torbetro.hushi.util.NetWorkStatusUtil;
import com.torbetro.hushi.util.NoticeUtil;
import com.torbetro.hushi.util.PermissionUtils;
import com.torbetro.hushi.util.SPUtil;
import com.torbetro.hushi.util.SystemUtil;
import com.torbetro.hushi.util.ToastUtil;
import com.torbetro.hushi.util.cz_refactor.CCFileSecuriter;
import com.torbetro.hushi.util.cz_refactor.UpdateMaster;
import com.torbetro.hushi.view.BadgeView;
import com.hdhz.hezisdk.HzSDK;
import com.hdhz.hezisdk.bean.HzSDKAppLinksBuilder;
import com.hdhz.hezisdk.bean.HzSDKBean;
import com.hdhz.hezisdk.enums.HzSDKEventType;
import com.hdhz.hezisdk.listener.HzSDKListener;
import com.iflytek.autoupdate.IFlytekDownloadListener;
import com.iflytek.autoupdate.IFlytekUpdate;
import com.iflytek.autoupdate.IFlytekUpdateListener;
import com.iflytek.autoupdate.UpdateInfo;
import com.iflytek.autoupdate.UpdateType;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sobot.chat.SobotApi;
import com.sobot.chat.utils.LogUtils;
import com.socks.library.KLog;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import huodong_hezi.CustomPlatformActionListener;
import huodong_hezi.HzSDK_ShareInfo;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Action names this activity listens for through LocalBroadcastManager; initView registers a
     * receiver for each and onDestroy removes it, so a sender must use exactly the same string.
     */
    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";
    public static final String LOGIN_GIVE_UP = "LOGIN_GIVE_UP";
    public static final String LOGOUT = "LOGOUT";
    public static final String JPUSH_GENERAL_MSG = "JPUSH_GENERAL_MSG";

    public static final String JPUSH_STUDY_CIRCLE_MSG = "JPUSH_STUDY_CIRCLE_MSG";
    public static final String EXIT_PLAY = "EXIT_PLAY";
    public static final String EXIT_GEESEE_LIVE = "EXIT_GEESEE_LIVE";
    public static final String SHARE_SUCCESS_OPEN_FORM = "SHARE_SUCCESS_OPEN_FORM";
    /**
     * Request code passed to ActivityCompat.requestPermissions when all missing permissions are
     * asked for together.
     */
    private static final int REQUEST_PERMISSION_ALL_NEEDED = 0;
    /**
     * Permissions checked in initData; LocationService starts at once only when none of them is
     * missing. Arrays.asList gives a fixed-size list, so entries can be replaced but not added or
     * removed.
     */
    private List<String> planToRequestPermissions = Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    /**
     * Replaced in initData by PermissionUtils.getNotPassedPermissions; the dialog callback turns
     * it into the array for the system request.
     */
    private List<String> notPassedPermissions = new ArrayList<>();
    private final static String TAG = "MainActivity";
    private User user;

    /**
     * Deep link built by mHzSDKDeepLinkS when a campaign page's share button is pressed, and sent
     * back to HzSDK after a successful share; it stays null until the first share click.
     */
    private String deepLink;

    private HttpUtils httpUtils;
    /**
     * Set only in initUpdateManager; updateListener calls methods on it, so that method must have
     * run before an update result arrives.
     */
    private IFlytekUpdate updManager;

    private Context context;
    /**
     * Starting tab index as text, read from the launching intent's pos extra and parsed in
     * initData; an absent or empty extra becomes "0".
     */
    private String pos = "";
    /**
     * Index last passed to setTabSelection.
     */
    private int mCurrentTab = 0;

    /**
     * Message.what value MyConnectionStatusListener sends to handler to show the
     * signed-in-elsewhere toast.
     */
    public static final int OTHER_LONGIN = 0;

    /**
     * Sobot unread-count receiver, created on the first chat start and registered with the global
     * registerReceiver instead of LocalBroadcastManager; onDestroy unregisters it only if it was
     * created.
     */
    private MyReceiver receiver;
    private GestureDetector gesture_detector;
    //底部的tab按钮
    public LinearLayout linear1, linear2, linear3, linear4;
    private LinearLayout linear0;

    public ImageView iv_personal, iv_testPaper, iv_discover, iv_testPoint, iv_course;
    private ImageView iv_home_page;

    //用来显示Fragment的布局
    FrameLayout content;
    private FragmentManager fragmentManager;

    /**
     * Tab fragments are created on first selection and then kept; a null field means that tab was
     * never shown, which is why hideFragments checks each one.
     */
    private HomePageFragmentNewByLXB homePageFragment;

    private ShoppingMallFragmentNewByCZ shoppingMallFragment;

    private StudyCircleListFragment studyCircleListFragment;

    private Tab3StudyFragment tab3StudyFragment;

    private MyFragment personalFragement;

    public TextView text1, text2, text3, text4;
    private TextView text0;

    /**
     * Unread chat count on the chat tab; onStart fills it from SobotApi, MyReceiver updates it,
     * and clicking the tab hides it.
     */
    private TextView unread_msg_num;
    private LocalBroadcastManager localBroadcastManager;

    private ProfessionChooseHandlerOnHomePage professionChooseHandlerOnHomePage;

    private SystemUtil systemUtil;

    //监听登录放弃后回到首页
    private BroadcastReceiver loginGiveUpReceiver;
    //监听登录成功后触发活动和实名认证
    private BroadcastReceiver loginSuccessReceiver;

    private BroadcastReceiver logoutReceiver;

    //自动登录成功，资格认证弹窗
    private BroadcastReceiver autoLoginSuccessReceiver;

    private BroadcastReceiver exitPlayReceiver;
    private BroadcastReceiver exitGeeseeLiveReceiver;
    /**
     * 分享完成点击后，跳转到免费抢购订单界面
     */
    private BroadcastReceiver shareFormReceiver;
    /**
     * jpush普通通知的广播
     */
    private BroadcastReceiver jpushGeneralMsgReceiver;
    private BroadcastReceiver studyCircleChangeReceiver;

    //所有的红点
    private BadgeView badgeOnStudyCircleTab, badgeOnMyTab;

    /**
     * 分享是否成功的handler
     */
    private final int SHARED_SUCCESS = 0;
    /**
     * Message codes for sharedResultHandler, posted from the ShareSDK callbacks in
     * oneKeyShareCallBack.
     */
    private final int SHARED_ERROR = 1;
    private final int SHARED_CANCEL = 2;
    /**
     * Page that shareFormReceiver opens in BaseWebViewActivity.
     */
    private String shareFormUrl = "http://www.vendor.example/ztyd/yiyuanqianggou/";

    /**
     * Shows share outcomes on the main thread, because the platform callbacks only post messages
     * here. The success case passes the message's callback URL and the current deepLink to
     * HzSDK.requestShareCallBack, so the share click must already have built deepLink.
     */
    private Handler sharedResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHARED_SUCCESS:
                    Toast.makeText(context, "恭喜您，分享成功！", Toast.LENGTH_SHORT).show();
                    // msg.obj carries the value of getCallbackurl() taken in onComplete.
                    String callbackurl = (String) msg.obj;
                    HzSDK.getInstance().requestShareCallBack(context, callbackurl, deepLink);
                    break;
                case SHARED_ERROR:
                    Toast.makeText(context, "分享异常，请重新分享！", Toast.LENGTH_SHORT).show();
                    break;
                case SHARED_CANCEL:
                    Toast.makeText(context, "您已经取消了分享，请重新分享！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        // The layout must be set before the findViewById calls below, or every lookup returns
        // null.
        setContentView(R.layout.activity_main);
        context = this;
        systemUtil = new SystemUtil(this);
        professionChooseHandlerOnHomePage = new ProfessionChooseHandlerOnHomePage(context);//初始化专业选择框

        //禁用Xutils网络请求缓存
        httpUtils = new HttpUtils(10000);
        // sHttpCache is static, so turning off GET and POST caching and clearing it applies to
        // every HttpUtils instance in the process, not only to httpUtils with its 10000 ms timeout
        // above.
        HttpUtils.sHttpCache.setEnabled(HttpRequest.HttpMethod.GET, false);
        HttpUtils.sHttpCache.setEnabled(HttpRequest.HttpMethod.POST, false);
        HttpUtils.sHttpCache.clear();

        // Records that the first launch is over, so later reads of isFirstLaunched get false.
        SPUtil.saveBoolean(context, "isFirstLaunched", false);

        content = (FrameLayout) findViewById(R.id.content);
        linear0 = (LinearLayout) findViewById(R.id.linear0);
        linear1 = (LinearLayout) findViewById(R.id.linear1);
        // The chat tab uses the ll_task id, and onClick matches on that id rather than on a
        // linear2 id.
        linear2 = (LinearLayout) findViewById(R.id.ll_task);
        linear3 = (LinearLayout) findViewById(R.id.linear3);
        linear4 = (LinearLayout) findViewById(R.id.linear4);

        text0 = (TextView) findViewById(R.id.text0);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);
        text4 = (TextView) findViewById(R.id.text4);

        iv_home_page = (ImageView) findViewById(R.id.iv_home_page);
        iv_testPaper = (ImageView) findViewById(R.id.iv_testpaper);
        iv_testPoint = (ImageView) findViewById(R.id.iv_testpoint);
        iv_discover = (ImageView) findViewById(R.id.iv_discover);
        iv_personal = (ImageView) findViewById(R.id.iv_personal);

        unread_msg_num = (TextView) findViewById(R.id.unread_msg_num);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        // Abandoning login always returns to the home tab.
        loginGiveUpReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setTabSelection(0);
            }
        };
        loginSuccessReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getHZSDKBean takes an event type string; the share listener is attached before
                // trigger so that any share started from the campaign page reports back to this
                // activity, then real-name authentication may open.
                HzSDKBean hzsdkBean = hd_hzModule.getHZSDKBean(HzSDKEventType.LOGIN.getType());
                hzsdkBean.setHzSDKListener(customsharelistener);
                HzSDK.getInstance().trigger(MainActivity.this, hzsdkBean);
                mTriggerAuthenticationForm();
            }
        };
        autoLoginSuccessReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Same flow as loginSuccessReceiver, but an automatic login fires the REGISTER
                // event type instead of LOGIN.
                HzSDKBean hzsdkBean = hd_hzModule.getHZSDKBean(HzSDKEventType.REGISTER.getType());
                hzsdkBean.setHzSDKListener(customsharelistener);
                HzSDK.getInstance().trigger(MainActivity.this, hzsdkBean);
                mTriggerAuthenticationForm();
            }
        };

        //退出视频
        exitPlayReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // This trigger uses a plain event name string rather than an HzSDKEventType.
                HzSDKBean hzsdkBean = hd_hzModule.getHZSDKBean("freevideo_activity");
                hzsdkBean.setHzSDKListener(customsharelistener);
                HzSDK.getInstance().trigger(MainActivity.this, hzsdkBean);
            }
        };

        exitGeeseeLiveReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                HzSDKBean hzsdkBean = hd_hzModule.getHZSDKBean("mediaplay_activity");
                hzsdkBean.setHzSDKListener(customsharelistener);
                HzSDK.getInstance().trigger(MainActivity.this, hzsdkBean);
            }
        };
        //跳转到表单
        shareFormReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Opens shareFormUrl in BaseWebViewActivity through skip, under the url key.
                skip("url", shareFormUrl, BaseWebViewActivity.class, false);
            }
        };

        // Shows a push notification as a dialog while this activity is alive; if the intent has no
        // extras, nothing is shown.
        jpushGeneralMsgReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                Log.i(TAG, "onReceive: main jpush");
                if (bundle != null) {
                    String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                    // A missing or empty notification title falls back to 最新消息.
                    if (title == null || title.equals("")) {
                        title = "最新消息";
                    }
                    // This local content hides the FrameLayout field of the same name inside the
                    // receiver.
                    String content = bundle.getString(JPushInterface.EXTRA_ALERT);
                    bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                    final String finalTitle = title;
                    // finalTitle exists because the anonymous callback can capture only
                    // effectively final locals. Confirming opens MyAskAndReplyActivity only for
                    // titles starting with 学习圈; for other titles the confirm button does nothing
                    // more.
                    ShowDialog.createMaterialDialog(MainActivity.this, title, content, "确认", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            if (finalTitle.startsWith("学习圈")) {
                                skip(MyAskAndReplyActivity.class, false);
                            }
                        }
                    }, null);
                }
            }
        };

        studyCircleChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // One receiver serves two actions, so it branches on getAction and refreshes only
                // the matching badge.
                String action = intent.getAction();
                if ("REFRESH_ALL_ASK_AND_REPLY_ACTION".equals(action)) {
                    refreshCircleBadgeCount();
                } else if ("REFRESH_MY_ASK_AND_REPLY_ACTION".equals(action)) {
                    refreshMyBadgeCount();
                }
            }
        };

        // A logout broadcast takes the same logOut path as being kicked offline, but without the
        // toast.
        logoutReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logOut();
            }
        };

        // Only broadcasts sent through LocalBroadcastManager in this process arrive here.
        // studyCircleChangeReceiver is registered twice, once per filter, and the single
        // unregister in onDestroy removes both registrations.
        localBroadcastManager.registerReceiver(loginGiveUpReceiver, new IntentFilter(LOGIN_GIVE_UP));
        localBroadcastManager.registerReceiver(jpushGeneralMsgReceiver, new IntentFilter(JPUSH_GENERAL_MSG));
        localBroadcastManager.registerReceiver(studyCircleChangeReceiver, new IntentFilter("REFRESH_ALL_ASK_AND_REPLY_ACTION"));
        localBroadcastManager.registerReceiver(studyCircleChangeReceiver, new IntentFilter("REFRESH_MY_ASK_AND_REPLY_ACTION"));
        localBroadcastManager.registerReceiver(loginSuccessReceiver, new IntentFilter(LOGIN_SUCCESS));
        localBroadcastManager.registerReceiver(autoLoginSuccessReceiver, new IntentFilter("ACTION_AUTO_LOGIN_SUCCESS"));
        localBroadcastManager.registerReceiver(exitPlayReceiver, new IntentFilter(EXIT_PLAY));
        localBroadcastManager.registerReceiver(exitGeeseeLiveReceiver, new IntentFilter(EXIT_GEESEE_LIVE));
        localBroadcastManager.registerReceiver(shareFormReceiver, new IntentFilter(SHARE_SUCCESS_OPEN_FORM));
        localBroadcastManager.registerReceiver(logoutReceiver, new IntentFilter(LOGOUT));

        // Only the exact value DownloadListActivity opens the download list; any other value, or
        // none, leaves the main screen as it is.
        String next_page = getIntent().getStringExtra("next_page");
        if (next_page != null && !next_page.isEmpty() && next_page.equals("DownloadListActivity")) {
            skip(DownloadListActivityNewByCZ.class, false);
        }
    }

    //需要提醒时跳转到实名认证页面
    private void mTriggerAuthenticationForm() {
        // isClosePage is reset to false before any redirect. The auth page then opens only when
        // is_alert is exactly "0"; any other value stays on the current screen.
        SPUtil.saveBoolean(context, "isClosePage", false);
        if(User.getInstance().is_alert.equals("0")){
            skip(RealNameAuthenticationActivity.class,false);
        }
    }

    private void initUpdateManager() {
        // Sets the update_wifi, update_icon and update_style parameters, then autoUpdate reports
        // to updateListener, which decides whether to show and download the update.
        updManager = IFlytekUpdate.getInstance(MainActivity.this);
        updManager.setDebugMode(false);
        updManager.setParameter("update_wifi", "true");
        updManager.setParameter("update_icon", "true");
        updManager.setParameter("update_style", "dialog");
        updManager.autoUpdate(this, updateListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Badges and the chat count are refreshed in onStart, so they are current each time the
        // activity comes back into view.
        refreshCircleBadgeCount();
        refreshMyBadgeCount();
        // A count above zero is shown as its number, otherwise the text is emptied; getUnreadMsg
        // is read twice, and the second read is the one displayed.
        String unread_msg_num_txt = SobotApi.getUnreadMsg(getApplicationContext()) > 0 ? SobotApi.getUnreadMsg(getApplicationContext()) + "" : "";
        unread_msg_num.setText(unread_msg_num_txt);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "MAIN onResume: ");
    }

    /**
     * Shows the study-circle badge while NoticeUtil's hasSend flag is set. The BadgeView is
     * created once, anchored on iv_discover, and then reused. It is hidden only if it exists and
     * is showing, so a badge that was never needed stays null.
     */
    private void refreshCircleBadgeCount() {
        boolean hasSendMessage = NoticeUtil.getHasSend(this);
        if (hasSendMessage) {
            if (badgeOnStudyCircleTab == null) {
                badgeOnStudyCircleTab = BadgeViewFactory.create(this, iv_discover);
            }
            badgeOnStudyCircleTab.show();
        } else {
            if (badgeOnStudyCircleTab != null && badgeOnStudyCircleTab.isShown()) {
                badgeOnStudyCircleTab.hide(true);
            }
        }
    }

    /**
     * Same scheme as refreshCircleBadgeCount for the My tab: the hasReply flag drives a BadgeView
     * anchored on iv_personal, created on first need.
     */
    private void refreshMyBadgeCount() {
        boolean hasReply = NoticeUtil.getHasReply(this);
        if (hasReply) {
            if (badgeOnMyTab == null) {
                badgeOnMyTab = BadgeViewFactory.create(this, iv_personal);
            }
            badgeOnMyTab.show();
        } else {
            if (badgeOnMyTab != null && badgeOnMyTab.isShown()) {
                badgeOnMyTab.hide(true);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();

        // Update and patch lookups start before tab setup; the patch callback may arrive later and
        // uses httpUtils from initView.
        UpdateMaster.getInstance().tryToUpdate(this);
        tinkerHotFix();
        // fragmentManager must be set before setTabSelection below, because that method begins a
        // transaction on it.
        fragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        pos = intent.getStringExtra("pos");

        // With no pos extra the home tab opens; any other value goes straight to Integer.parseInt,
        // so "3" opens the study-circle tab while "abc" throws NumberFormatException.
        if (pos == null || pos.equals("")) {
            pos = "0";
            mCurrentTab = 0;
        }

        NiceSpinnerDataUtil.getData(this, null);

        setTabSelection(Integer.parseInt(pos));

        // The listener is set before connect, so messages arriving right after the connection
        // reach MyReceiveMessageListener; the token comes from the rYToken preference.
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
        String rYToken = SPUtil.getString(context, "rYToken", "");
        connect(rYToken);
        // The status listener is installed only when a RongIM instance and its client exist; the
        // bare getRongIMClient() call on the next line changes nothing.
        if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
            RongIM.getInstance().getRongIMClient();
            RongIMClientWrapper.setConnectionStatusListener(new MyConnectionStatusListener());
        }

        // 检查并请求权限（如果缺少）
        notPassedPermissions = PermissionUtils.getNotPassedPermissions(context, planToRequestPermissions);
        // A null or empty list means everything is granted, so LocationService starts now.
        // Otherwise the explanation dialog appears first, and the system request follows only from
        // its doNext.
        if (notPassedPermissions != null && notPassedPermissions.size() > 0) {
            PermissionUtils.showAgreePermissonDialog(context, new IDoNextListener() {
                @Override
                public void doNext() {
                    ActivityCompat.requestPermissions(MainActivity.this, notPassedPermissions.toArray(new String[0]), REQUEST_PERMISSION_ALL_NEEDED);
                }
            });
        } else {
            startService(new Intent(this, LocationService.class));
        }
    }

    /**
     * Downloads the patch only when its target version code equals this build's VERSION_CODE:
     * target 57 with VERSION_CODE 57 downloads, while 56 is ignored. The file goes to
     * getFilesDir() under a fixed name, the same path every time, and on success TinkerInstaller
     * gets that path. Failures are only printed.
     */
    private void tinkerHotFix() {
        UpdateMaster.getInstance().getPatchInfo(new CacheManager.SingleBeanResultObserver<PatchInfoBean>() {
            @Override
            public void result(PatchInfoBean data) {
                if (data.getTargetVersionCode() == BuildConfig.VERSION_CODE) {
                    final File patchFile = new File(getFilesDir(), "btsj_patch_signed_7zip.apk");
                    httpUtils.download(data.getPatchurl(), patchFile.getAbsolutePath(), true, new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            ToastUtil.showShort(MainActivity.this, "下载成功");
                            TinkerInstaller.onReceiveUpgradePatch(MainActivity.this, patchFile.getAbsolutePath());
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isUploading) {
                            super.onLoading(total, current, isUploading);
                            Log.d(TAG, "onLoading: " + current + "/" + total);
                        }
                    });
                }
            }
        });
    }

    final File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "btsj_patch_signed_7zip.apk");

    @Override
    protected void setListener() {
        super.setListener();
        // Every tab container sends its clicks to onClick below.
        linear0.setOnClickListener(this);
        linear1.setOnClickListener(this);
        linear2.setOnClickListener(this);
        linear3.setOnClickListener(this);
        linear4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tabs 0, 1, 3 and 4 switch fragments. The chat tab never calls setTabSelection; it hides
        // the unread count and starts Sobot chat, leaving the current fragment visible. Selecting
        // tab 3 also clears NoticeUtil's hasSend flag, and its badge follows at the next
        // refreshCircleBadgeCount.
        switch (v.getId()) {
            case R.id.linear0:
                setTabSelection(0);
                break;
            case R.id.linear1:
                setTabSelection(1);
                break;
            case R.id.ll_task:
                unread_msg_num.setVisibility(View.GONE);
                mStartSobotChat();
                break;
            case R.id.linear3:
                setTabSelection(3);
                NoticeUtil.setHasSend(this, false);
                break;
            case R.id.linear4:
                setTabSelection(4);
                break;
        }
    }

    private void clearTab2Selection() {
        iv_testPoint.setImageResource(R.drawable.img_zixun_normal);
        text2.setTextColor(getResources().getColor(R.color.main_bottom_unselected));
    }

    //开始在线咨询
    private void mStartSobotChat() {
        // Without a login this opens LoginActivity and starts nothing. With a login, Sobot is
        // configured from the current User and MyReceiver is registered for
        // sobot_unreadCountBrocast.
        if (!mIsMustLoginWithPrompt()) {
            user = User.getInstance();
            sobotModule.startConfigureMethod(user, "", "", "", "");
            if (receiver == null) {
                receiver = new MyReceiver();
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("sobot_unreadCountBrocast");
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Returns true when no user is logged in, after a snackbar prompt and opening LoginActivity;
     * callers skip their work when it is true.
     */
    private boolean mIsMustLoginWithPrompt() {
        boolean result = false;
        if (!User.hasLogin(context)) {
            ToastUtil.snakeBarToast(context, "请您先登录");
            skip(LoginActivity.class, false);
            result = true;
        }
        return result;
    }

    /**
     * Clears the tab highlights, hides every created fragment, then adds or shows the one for
     * index, all in one animated transaction. commitAllowingStateLoss lets this run even after
     * state was saved, for example from a broadcast while in the background. Index 2 only
     * highlights the chat icon with no fragment, and an index outside 0 to 4 leaves every fragment
     * hidden.
     */
    public void setTabSelection(int index) {
        mCurrentTab = index;
        clearSelection();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The same enter and exit animations apply to add/show and hide, and to back-stack pops as
        // well.
        transaction.setCustomAnimations(R.anim.anim_frag_show, R.anim.anim_frag_hide, R.anim
                .anim_frag_show,
                R.anim.anim_frag_hide);
        hideFragments(transaction);
        switch (index) {
            case 0:
                showTab(transaction, 0);
                break;
            case 1:
                showTab(transaction, 1);
                break;
            case 2:
                showTab(transaction, 2);
                break;
            case 3:
                showTab(transaction, 3);
                break;
            case 4:
                showTab(transaction, 4);
                break;
            default:
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Each showTabN highlights its icon and label, creates its fragment on first use and adds or
     * shows it; this one serves the My tab with MyFragment.
     */
    private void showTab4(FragmentTransaction transaction) {
        iv_personal.setImageResource(R.drawable.mine_selected);
        text4.setTextColor(getResources().getColor(R.color.main_bottom_selected));
        if (personalFragement == null) {
            personalFragement = new MyFragment();
        }
        hideOrShowFragment(transaction, personalFragement);
    }

    private void showTab1(FragmentTransaction transaction) {
        iv_testPaper.setImageResource(R.drawable.teacher_custom_selected);
        text1.setTextColor(getResources().getColor(R.color.main_bottom_selected));
        if (shoppingMallFragment == null) {

            shoppingMallFragment = new ShoppingMallFragmentNewByCZ();
        }
        hideOrShowFragment(transaction, shoppingMallFragment);
    }

    private void showTab0(FragmentTransaction transaction) {
        iv_home_page.setImageResource(R.drawable.home_selected);
        text0.setTextColor(getResources().getColor(R.color.main_bottom_selected));
        if (homePageFragment == null) {
            homePageFragment = new HomePageFragmentNewByLXB();
        }
        hideOrShowFragment(transaction, homePageFragment);
    }

    private void showTab3(FragmentTransaction transaction) {
        iv_discover.setImageResource(R.drawable.tab_study_circle_selected);
        text3.setTextColor(getResources().getColor(R.color.main_bottom_selected));
        if (studyCircleListFragment == null) {
            studyCircleListFragment = new StudyCircleListFragment();
        }
        hideOrShowFragment(transaction, studyCircleListFragment);
    }

    /**
     * The chat tab only gets a highlight; no fragment is attached for it.
     */
    private void showTab2(FragmentTransaction transaction) {
        iv_testPoint.setImageResource(R.drawable.img_zixun_selected);
        text2.setTextColor(getResources().getColor(R.color.main_bottom_selected));
    }

    /**
     * Maps an index to its showTabN method; positions outside 0 to 4 do nothing.
     */
    private void showTab(FragmentTransaction transaction, int position) {
        switch (position) {
            case 0:
                showTab0(transaction);
                break;
            case 1:
                showTab1(transaction);
                break;
            case 2:
                showTab2(transaction);
                break;
            case 3:
                showTab3(transaction);
                break;
            case 4:
                showTab4(transaction);
            default:
                break;
        }
    }

    /**
     * Adds the fragment into R.id.content the first time and only shows it afterwards, so each
     * fragment is added once and keeps its state between tab switches.
     */
    private void hideOrShowFragment(FragmentTransaction transaction, Fragment fragment) {
        if (!fragment.isAdded()) {
            transaction.add(R.id.content, fragment);
        } else {
            transaction.show(fragment);
        }
    }

    /**
     * Resets tabs 0, 1, 3 and 4 to unselected; the chat tab icon and label are not touched here.
     */
    private void clearSelection() {
        iv_home_page.setImageResource(R.drawable.home_unselected);
        text0.setTextColor(getResources().getColor(R.color.main_bottom_unselected));
        iv_testPaper.setImageResource(R.drawable.teacher_custom_unselected);
        text1.setTextColor(getResources().getColor(R.color.main_bottom_unselected));

        iv_discover.setImageResource(R.drawable.tab_study_circle_unselected);
        text3.setTextColor(getResources().getColor(R.color.main_bottom_unselected));
        iv_personal.setImageResource(R.drawable.mine_unselected);
        text4.setTextColor(getResources().getColor(R.color.main_bottom_unselected));
    }

    /**
     * Only fragments that have been created are hidden; this code never removes them, so their
     * views stay alive.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homePageFragment != null) {
            transaction.hide(homePageFragment);
        }
        if (shoppingMallFragment != null) {
            transaction.hide(shoppingMallFragment);
        }
        if (studyCircleListFragment != null) {
            transaction.hide(studyCircleListFragment);
        }

        if (personalFragement != null) {
            transaction.hide(personalFragement);
        }
    }

    /**
     * Time of the last back press that showed the exit prompt; 0 until the first one.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press is blocked with a toast while CCFileSecuriter is encrypting or decrypting.
        // Otherwise a press at 10,000 ms shows the prompt. A second press at 11,500 ms, a gap of
        // 1,500, finishes every activity through ActivityCollector and calls System.exit. A press
        // at 12,500 ms, a gap of 2,500, only shows the prompt again and resets exitTime.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {

            if (CCFileSecuriter.isEncrypting || CCFileSecuriter.isDcryping) {
                Toast.makeText(getApplicationContext(), "请等待后台视频加密完后退出", Toast.LENGTH_SHORT).show();
                return true;
            }

            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                        .show();
                exitTime = System.currentTimeMillis();
            } else {
                ActivityCollector.finishAll();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Shows Sobot's noReadCount on the chat tab, 0 when the extra is absent, and makes the count
     * visible again after a click hid it.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int noReadNum = intent.getIntExtra("noReadCount", 0);
            String content = intent.getStringExtra("content");
            unread_msg_num.setVisibility(View.VISIBLE);
            unread_msg_num.setText(noReadNum + "");
            LogUtils.i("新消息内容:" + content);
        }
    }

    /**
     * Connects RongIM only in the main process, by comparing the package name with
     * MApplication.getCurProcessName. On success the provider answers only for the logged-in
     * user's id and returns null for any other. The cache is primed with the same name and the
     * avatar URL built from HttpConfig.USER_AVATAR_BASE_URL plus user.avatar.
     */
    private void connect(String token) {
        if (this.getApplicationInfo().packageName.equals(MApplication.getCurProcessName
                (this.getApplicationContext()))) {
            KLog.e("融云connect");
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    Log.e("LoginGenseeActivity", "--onTokenIncorrect");
                }

                @Override
                public void onSuccess(String userid) {
                    Log.e("LoginGenseeActivity", "--onSuccess" + userid);

                    final User user = User.getInstance();
                    //设置当前用户信息
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String userId) {
                            UserInfo userInfo = user.id.equals(userId) ? new UserInfo(user
                                    .id, user.user_nicename, Uri.parse(HttpConfig
                                    .USER_AVATAR_BASE_URL + user.avatar)) : null;
                            return userInfo;
                        }
                    }, false);

                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(user.id, user
                            .user_nicename, Uri.parse(HttpConfig.USER_AVATAR_BASE_URL + user
                            .avatar)));
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {

                    Log.d("LoginGenseeActivity", "--onError" + errorCode);
                }
            });
        }
    }

    /**
     * Returns true for every message and does nothing else with it.
     */
    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
        @Override
        public boolean onReceived(io.rong.imlib.model.Message message, int left) {
            return true;
        }
    }

    /**
     * Connection changes are only logged, except a kick by another client: the toast text goes to
     * handler and logOut runs at once. Other states do nothing.
     */
    private class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {
        @Override
        public void onChanged(ConnectionStatus connectionStatus) {
            Message message = new Message();
            switch (connectionStatus) {
                case CONNECTED:
                    KLog.e("监听融云connect", "连接成功");
                    break;
                case DISCONNECTED:
                    KLog.e("监听融云connect,网络断开融云连接");
                    break;
                case NETWORK_UNAVAILABLE:
                    KLog.e("监听融云connect,网络不可用了");
                    break;
                case KICKED_OFFLINE_BY_OTHER_CLIENT:
                    message.what = OTHER_LONGIN;
                    message.obj = "本账户在其他设备登录,若不是您个人所为请修改密码重新登录";
                    handler.sendMessage(message);
                    logOut();
                    break;
            }
        }
    }

    /**
     * Clears isLogin and the shared data, removes the User, finishes every activity except this
     * one, logs out of RongIM and opens LoginActivity; afterwards the home fragment, if created,
     * refreshes its top text.
     */
    private void logOut() {
        SPUtil.saveBoolean(context, "isLogin", false);
        SPUtil.clearShareData();
        User.getInstance().remove();
        ActivityCollector.finishAllExcept(MainActivity.class);
        RongIM.getInstance().logout();
        skip(LoginActivity.class, false);
        if (homePageFragment != null) {
            homePageFragment.refreshTopSaveTxt();
        }
    }

    /**
     * Shows the OTHER_LONGIN text from msg.obj as a long toast on the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case OTHER_LONGIN:
                    ToastUtil.showLong(context, (String) msg.obj);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Every local receiver registered in initView is removed before the IM session is
        // disconnected and DataSet saves.
        localBroadcastManager.unregisterReceiver(loginGiveUpReceiver);
        localBroadcastManager.unregisterReceiver(jpushGeneralMsgReceiver);
        localBroadcastManager.unregisterReceiver(studyCircleChangeReceiver);
        localBroadcastManager.unregisterReceiver(autoLoginSuccessReceiver);
        localBroadcastManager.unregisterReceiver(loginSuccessReceiver);
        localBroadcastManager.unregisterReceiver(exitPlayReceiver);
        localBroadcastManager.unregisterReceiver(exitGeeseeLiveReceiver);
        localBroadcastManager.unregisterReceiver(shareFormReceiver);
        localBroadcastManager.unregisterReceiver(logoutReceiver);
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().disconnect();
        }

        DataSet.saveData();

        // These encryption flags are static, so they are reset here to keep a later MainActivity
        // from blocking back presses on stale values.
        CCFileSecuriter.isEncrypting = false;
        CCFileSecuriter.isDcryping = false;

        super.onDestroy();
        // MyReceiver exists only if chat was started, and HzSDK.stopShow runs only on that branch.
        if (null != receiver) {
            unregisterReceiver(receiver);
            HzSDK.getInstance().stopShow();
        }

    }

    public static String[] array = {"text1,", "text2", "text3", "text4", "text5,", "text6", "text7", "text8"};

    private void mHzSDKDeepLinkS(String linkUrl, String callbackurl) {
        HzSDKAppLinksBuilder mHzSDKAppLinksBuilder = new HzSDKAppLinksBuilder();
        deepLink = mHzSDKAppLinksBuilder.build(context)
                .configScheme("hzsdk://")
                .addCustomeParams("channle", "qq")
                .addCustomeParams("page", "homePage").buildUrl(linkUrl);

        Log.e("deepLink===>", deepLink);
    }

    /**
     * Acts only on errorcode 0 with a result whose type is not NoNeed. The new version code is
     * parsed as an int, and only odd codes are shown and downloaded: 41 % 2 = 1 proceeds, while 42
     * % 2 = 0 is ignored. A non-numeric code throws NumberFormatException. Failures are logged
     * only when NetWorkStatusUtil reports good wifi.
     */
    private IFlytekUpdateListener updateListener = new IFlytekUpdateListener() {
        @Override
        public void onResult(int errorcode, final UpdateInfo result) {
            if (errorcode == 0 && result != null) {
                if (result.getUpdateType() != UpdateType.NoNeed) { // result中包含更新所需要的信息
                    int newVersionCode = Integer.parseInt(result.getUpdateVersionCode());
                    int versionCodeParity = newVersionCode % 2;
                    if (0 != versionCodeParity) {
                        updManager.showUpdateInfo(MainActivity.this, result);
                        // 开始自动更新
                        updManager.startDownload(context, result, new IFlytekDownloadListener() {

                            @Override
                            public void onDownloadStart() { // 监听下载开始
                                Log.i(TAG, "onDownloadStart: 开始下载");
                            }

                            @Override
                            public void onDownloadUpdate(int progress) { // 监听下载进度
                                Log.i(TAG, "onDownloadStart: 下载中 " + progress);
                            }

                            @Override
                            public void onDownloadEnd(int status, String filePath) { // 监听下载结束
                                Log.i(TAG, "onDownloadEnd: 下载完毕" + filePath);
                            }
                        });
                    }
                }
            } else {
                if (NetWorkStatusUtil.isGoodWifi(MainActivity.this)) {
                    Log.e(TAG, "onResult:科大讯飞更新异常请求更新失败！\n更新错误码：" + errorcode);
                }
            }
        }
    };

    /**
     * Attached to every HzSDK trigger in this activity. A share click builds the deep link first
     * and then opens ShareHelper's dialog with oneKeyShareCallBack, so the success path later
     * finds deepLink set.
     */
    private HzSDKListener customsharelistener = new HzSDKListener() {

        @Override
        public void onWebViewFinish() {

        }

        @Override
        public boolean onWebViewOpen(Context context, String url) {
            // Returns true for every URL.
            return true;
        }

        @Override
        public void onWebViewShareClick(Context context, String linkUrl, String title, String
                content, String imgUrl, String callBackUrl) {
            mHzSDKDeepLinkS(linkUrl, callBackUrl);
            ShareHelper.getInstance();
            HzSDK_ShareInfo info = new HzSDK_ShareInfo(imgUrl, linkUrl, title, content);
            ShareHelper.showShare(MainActivity.this, info.getDefaultInstance(), oneKeyShareCallBack);
        }

    };

    /**
     * Each ShareSDK result only posts a code to sharedResultHandler, so the toasts and the HzSDK
     * callback run on the main thread whichever thread calls these methods.
     */
    private CustomPlatformActionListener oneKeyShareCallBack = new CustomPlatformActionListener() {

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            Log.e(TAG, "onError: ");
            sharedResultHandler.obtainMessage(SHARED_ERROR).sendToTarget();
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> resultMap) {
            Log.i(TAG, "onComplete: platform:" + platform.getName());
            sharedResultHandler.obtainMessage(SHARED_SUCCESS, getCallbackurl()).sendToTarget();
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Log.i(TAG, "onCancel: ");
            sharedResultHandler.obtainMessage(SHARED_CANCEL).sendToTarget();
        }
    };
}
