/*
 * Builds the personal-centre tab: a title bar with sign-in, settings and notice buttons, and a
 * list whose header shows the avatar, nickname and student status, followed by nine option rows.
 * initViewsAndEvents runs setUpView, then initData, then addListener; initData needs the views and
 * header that setUpView creates. The header is drawn from User and SPUtil values by refreshHeader,
 * which runs on start, when the fragment is shown again, on some activity results and after a
 * profile fetch. In onStart a logged-in user's profile is fetched, written into User and SPUtil,
 * and handed to mHandler, which redraws the header. The cached is_student code decides which list
 * rows open a screen and which only show a message.
 */
package com.torbetro.hushi.tab5_my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.LoginActivity;
import com.torbetro.hushi.activity.MApplication;
import com.torbetro.hushi.activity.MySettingsActivity;
import com.torbetro.hushi.activity.SignActivity;
import com.torbetro.hushi.activity.homeProfessional.MyClassRoomActivity;
import com.torbetro.hushi.adapter.tab5_my.MyFragmentAdapter;
import com.torbetro.hushi.adapter.tab5_my.MyFragmentBean;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.fragment.BaseFragmentByCZ;
import com.torbetro.hushi.tab5_my.activity.AccountManagementActivity;
import com.torbetro.hushi.tab5_my.activity.AddressManageActivity;
import com.torbetro.hushi.tab5_my.activity.AppUseHelpActivity;
import com.torbetro.hushi.tab5_my.activity.DownloadListActivityNewByCZ;
import com.torbetro.hushi.tab5_my.activity.MyAcccountActivityNewByCZ;
import com.torbetro.hushi.tab5_my.activity.MyCurriculumScheduleActivity;
import com.torbetro.hushi.tab5_my.activity.MyNoticeActivityByCZ;
import com.torbetro.hushi.tab5_my.activity.MyStudyRecordActivityNewByCZ;
import com.torbetro.hushi.tab5_my.activity.ObtainUserInformationNetMaster;
import com.torbetro.hushi.tab5_my.activity.OrderActivityNewByCZ;
import com.torbetro.hushi.tab5_my.bean.ObtainUserInformationBean;
import com.torbetro.hushi.util.BitmapUtilsGenerator;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.NoticeUtil;
import com.torbetro.hushi.util.SPUtil;
import com.torbetro.hushi.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的
 *
 */
public class MyFragment extends BaseFragmentByCZ implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Views from the title bar and the list header, looked up once in setUpView and
     * initHeaderView.
     */
    private LinearLayout llBack, lin_ivArrowss, lin_ivArrows, lin_header_view;
    private TextView tv_top_title, tv_top_left_txt_view, tv_account_management, tv_bank_card, tv_balance, tv_integral;
    private ImageView rightView, rightView2;
    private ListView listview;
    private RelativeLayout tv_save_wrapper;
    private View listview_headview;
    private ImageView img_header;
    private TextView tv_user_name, tv_student_type, tv_checked_student;
    /**
     * Student status code copied from User by refreshNickName on the logged-in path, and read by
     * onItemClick for rows 1 and 2.
     */
    private String is_student;
    /**
     * Created in initData; the reply-change receiver checks it for null because that receiver is
     * registered earlier, in setUpView.
     */
    private MyFragmentAdapter myFragmentAdapter;
    private LocalBroadcastManager localBroadcastManager;
    private ObtainUserInformationNetMaster obtainUserInformationNetMaster;
    /**
     * Profile from the last fetch whose authinfo was present, stored by mHandler.
     */
    private ObtainUserInformationBean userInfo;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.my_fragment;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        // The profile fetcher must exist before anything calls mRealNameInfoRefreshData, which
        // onStart does.
        obtainUserInformationNetMaster = new ObtainUserInformationNetMaster(getActivity());
        // Views and receivers first, then the list data that fills them, then the click listeners
        // on those views.
        setUpView(view);
        initData();
        addListener();
    }

    //控件
    private void setUpView(View view) {
        // Both receivers registered below use this manager, and onDestroy unregisters them through
        // the same instance.
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        tv_top_left_txt_view = (TextView) view.findViewById(R.id.tv_top_left_txt_view);
        llBack = (LinearLayout) view.findViewById(R.id.llBack);
        View ivArrow = view.findViewById(R.id.ivArrow);
        // The arrow icon is hidden so that the left slot shows only the sign-in text; a click goes
        // to onClick under llBack.
        ivArrow.setVisibility(View.GONE);
        tv_top_left_txt_view.setText("签到");
        tv_top_left_txt_view.setVisibility(View.VISIBLE);
        llBack.setOnClickListener(this);

        //顶部右侧设置
        tv_top_title = (TextView) view.findViewById(R.id.tv_top_title);
        lin_ivArrowss = (LinearLayout) view.findViewById(R.id.lin_ivArrowss);
        lin_ivArrowss.setVisibility(View.VISIBLE);
        View ivAr = view.findViewById(R.id.ivArrowss);
        ivAr.setVisibility(View.GONE);
        TextView tv_top_right_txt01 = (TextView) view.findViewById(R.id.tv_top_right_txt01);
        tv_top_right_txt01.setVisibility(View.VISIBLE);
        tv_top_right_txt01.setText("设置");
        // ivArrowss is hidden above, so the settings icon set on it in initData stays hidden and
        // only the text shows.
        rightView = (ImageView) view.findViewById(R.id.ivArrowss);

        //顶部右侧通知
        lin_ivArrows = (LinearLayout) view.findViewById(R.id.lin_ivArrows);
        lin_ivArrows.setVisibility(View.VISIBLE);
        View iv = view.findViewById(R.id.ivArrows);
        iv.setVisibility(View.GONE);
        TextView tv_top_right_txt02 = (TextView) view.findViewById(R.id.tv_top_right_txt02);
        tv_top_right_txt02.setVisibility(View.VISIBLE);
        tv_top_right_txt02.setText("通知");
        // Same pattern as the settings slot: the icon view is hidden and the notice text is shown.
        rightView2 = (ImageView) view.findViewById(R.id.ivArrows);

        tv_save_wrapper = (RelativeLayout) view.findViewById(R.id.tv_save_wrapper);

        //listview
        listview = (ListView) view.findViewById(R.id.listview);
        listview.setOnItemClickListener(this);
        //头布局
        listview_headview = LayoutInflater.from(mContext).inflate(R.layout.listview_headview, null);
        initHeaderView(listview_headview);
        listview.addHeaderView(listview_headview);
        //注册广播
        myReplyChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is checked as well as filtered, and a null adapter is skipped, so a
                // broadcast before initData does nothing.
                if ("REFRESH_MY_ASK_AND_REPLY_ACTION".equals(intent.getAction()) && myFragmentAdapter != null) {
                    myFragmentAdapter.notifyDataSetChanged();
                }
            }
        };
        localBroadcastManager.registerReceiver(myReplyChangeReceiver, new IntentFilter("REFRESH_MY_ASK_AND_REPLY_ACTION"));
        //更新昵称的广播
        mRefreshHeaderDataReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String nick_name = intent.getStringExtra("nick_name");
                // Sets the nickname straight from the broadcast extra, without going through User
                // or SPUtil.
                tv_user_name.setText(nick_name);
            }
        };
        // This receiver and the one above stay registered from view setup until onDestroy.
        localBroadcastManager.registerReceiver(mRefreshHeaderDataReceiver, new IntentFilter("refresh_heander_data"));

    }

    private void initHeaderView(View listview_headview) {
        lin_header_view = (LinearLayout) listview_headview.findViewById(R.id.lin_header_view);
        img_header = (ImageView) listview_headview.findViewById(R.id.img_header);
        tv_user_name = (TextView) listview_headview.findViewById(R.id.tv_user_name);
        tv_student_type = (TextView) listview_headview.findViewById(R.id.tv_student_type);
        tv_checked_student = (TextView) listview_headview.findViewById(R.id.tv_checked_student);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment that is shown again after being hidden does not go through onStart, so the
        // header is refreshed here too.
        if (!hidden) {
            refreshHeader();
        }
    }

    /**
     * Fetches the logged-in user's profile. It copies each field into the User singleton and into
     * SPUtil so that refreshNickName and later screens read the new values. It posts to mHandler
     * only when the data and its authinfo are both non-null. A no_pass_info of "审核失败" selects
     * FINAL_RIGHT_NAME_STATE_FAILED; any other value selects FINAL_RIGHT_NAME. A null result
     * leaves all cached values as they were.
     */
    private void mRealNameInfoRefreshData() {
        obtainUserInformationNetMaster.getUserInfoData(new CacheManager.SingleBeanResultObserver<ObtainUserInformationBean>() {
            @Override
            public void result(ObtainUserInformationBean data) {
                if (data != null) {
                    User user = User.getInstance();
                    user.birthday = data.getBirthday();
                    user.phone = data.getPhone();
                    user.sex = data.getSex();
                    user.user_email = data.getUser_email();
                    user.user_nicename = data.getUser_nicename();
                    user.major = data.getMajor();
                    SPUtil.saveString(MApplication.context, "birthday", data.getBirthday());
                    SPUtil.saveString(MApplication.context, "phone", data.getPhone());
                    SPUtil.saveString(MApplication.context, "user_nickname", data.getUser_nicename());
                    SPUtil.saveString(MApplication.context, "user_email", data.getUser_email());
                    SPUtil.saveString(MApplication.context, "sex", data.getSex());
                    SPUtil.saveString(MApplication.context, "major", data.getMajor());
                    if (data.getAuthinfo() != null) {
                        if (data.getNo_pass_info().equals("审核失败")) {
                            mHandler.obtainMessage(FINAL_RIGHT_NAME_STATE_FAILED, data).sendToTarget();
                        } else {
                            mHandler.obtainMessage(FINAL_RIGHT_NAME, data).sendToTarget();
                        }
                    }
                }
            }
        });

    }

    /**
     * Handles the two message codes posted by mRealNameInfoRefreshData on the thread whose looper
     * it was created on, the one that built the fragment, so the view updates below run there.
     * Both codes store the profile and redraw the header; only FINAL_RIGHT_NAME also sets the name
     * from the fetched nickname first.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FINAL_RIGHT_NAME:
                    userInfo = (ObtainUserInformationBean) msg.obj;
                    tv_user_name.setText(userInfo.getUser_nicename());
                    refreshHeader();
                    break;
                case FINAL_RIGHT_NAME_STATE_FAILED:
                    userInfo = (ObtainUserInformationBean) msg.obj;
                    refreshHeader();
                    break;
            }
        }
    };

    /**
     * Message codes for mHandler. Only their distinct values matter to the switch.
     */
    private static final int FINAL_RIGHT_NAME_STATE_FAILED = 214;
    private static final int FINAL_RIGHT_NAME = 212;

    private BroadcastReceiver mRefreshHeaderDataReceiver;

    /**
     * Picks the avatar source in three cases. Logged in with no saved avatar, the image comes from
     * UserDefaultAvatars.avatars at the saved index, 0 if unset. Logged in with a saved avatar
     * name, it is loaded from USER_AVATAR_BASE_URL plus that name, with default_circle_src as
     * placeholder. Logged out, the same URL is used with the not-logged-in placeholder. Name and
     * status are then redrawn by refreshNickName.
     */
    private void refreshHeader() {
        //个人中心头像的展示
        String person_avatar = SPUtil.getString(getActivity(), "person_avatar", "");
        if (User.hasLogin(mContext)) {
            if (person_avatar.isEmpty()) {
                int default_person_avatar_position = SPUtil.getInt(getActivity(), "default_person_avatar_position", 0);
                img_header.setImageResource(UserDefaultAvatars.avatars[default_person_avatar_position]);
            } else {
                BitmapUtilsGenerator.getInstance(mContext,R.drawable.default_circle_src).display(img_header, HttpConfig.USER_AVATAR_BASE_URL + person_avatar);
            }
        } else {
            BitmapUtilsGenerator.getInstance(mContext, R.drawable.icon_head_default_not_login).display(img_header, HttpConfig.USER_AVATAR_BASE_URL + person_avatar);
        }
        refreshNickName();

    }

    @Override
    public void onStart() {
        super.onStart();
        // The header is drawn from cached values at once; the network fetch below may redraw it
        // again through mHandler.
        refreshHeader();
        if (User.hasLogin(getActivity())) {
            mRealNameInfoRefreshData();
        }
    }

    /**
     * Fills the name and status labels. The in-memory nickname wins; SPUtil's "user_nickname" is
     * used only when it is empty. For example, an empty in-memory name with "小明" stored shows
     * "小明". Status codes "1" to "4" give the four student labels with the checked badge visible.
     * Any other code gives the ordinary label with the badge invisible. A logged-out user sees
     * "未登录" and both status views become invisible.
     */
    private void refreshNickName() {
        if (User.hasLogin(getActivity())) {
            String user_nickname = User.getInstance(getActivity()).user_nicename;
            String user_nickname_sp = SPUtil.getString(MApplication.context, "user_nickname", user_nickname);
            is_student = User.getInstance(getActivity()).is_student;
            if (TextUtils.isEmpty(user_nickname)) {
                tv_user_name.setText(user_nickname_sp);
            } else {
                tv_user_name.setText(user_nickname);
            }
            if (is_student.equals("1")) {
                tv_student_type.setText("晶海学员(正常)");
                tv_checked_student.setVisibility(View.VISIBLE);
            } else if (is_student.equals("2")) {
                tv_student_type.setText("晶海学员(毕业)");
                tv_checked_student.setVisibility(View.VISIBLE);
            } else if (is_student.equals("3")) {
                tv_student_type.setText("晶海学员(停课)");
                tv_checked_student.setVisibility(View.VISIBLE);
            } else if (is_student.equals("4")) {
                tv_student_type.setText("晶海学员(退费)");
                tv_checked_student.setVisibility(View.VISIBLE);
            } else {
                tv_student_type.setText("普通学员");
                tv_checked_student.setVisibility(View.INVISIBLE);
            }
            tv_student_type.setVisibility(View.VISIBLE);
        } else {
            tv_user_name.setText("未登录");
            tv_student_type.setVisibility(View.INVISIBLE);
            tv_checked_student.setVisibility(View.INVISIBLE);
        }
    }

    //数据
    private void initData() {
        tv_top_title.setText("我的");
        rightView.setImageResource(R.drawable.icon_setting);
        rightView2.setImageResource(R.drawable.icon_notify);
        //头部头像的默认图片
        initHeaderData();
        // Names come from a string array and icons from this list, paired by index. The loop runs
        // over the names, so the array may have at most nine entries or get(i) throws.
        List<String> listOptionsName = Arrays.asList(getResources().getStringArray(R.array.my_options_items));
        //数据
        List<Integer> listOptionsImage = Arrays.asList(
                R.drawable.icon_my_course,
                R.drawable.icon_my_schedule,
                R.drawable.icon_my_answer_record,
                R.drawable.icon_my_ask_and_reply,
                R.drawable.icon_my_download,
                R.drawable.icon_app_help,
                R.drawable.icon_my_wallet,
                R.drawable.icon_my_order,
                R.drawable.icon_address_manage
        );
        ArrayList<MyFragmentBean> listOptionsItem = new ArrayList<>();
        for (int i = 0; i < listOptionsName.size(); i++) {
            MyFragmentBean myFragmentBean = new MyFragmentBean(listOptionsImage.get(i), listOptionsName.get(i));
            listOptionsItem.add(myFragmentBean);
        }
        myFragmentAdapter = new MyFragmentAdapter(mContext, listOptionsItem);
        listview.setAdapter(myFragmentAdapter);
    }

    private void initHeaderData() {
        img_header.setImageResource(R.drawable.default_circle_src);
    }


    //添加点击事件监听
    private void addListener() {
        lin_ivArrowss.setOnClickListener(this);
        lin_ivArrows.setOnClickListener(this);
        // llBack gets its listener in setUpView; these three share onClick.
        lin_header_view.setOnClickListener(this);
    }


    /**
     * 懒加载
     */
    @Override
    protected void onLazyLoad() {

    }

    //设置点击事件
    @Override
    public void onClick(View v) {
        // Sign-in and the header both require login and prompt first. The header is opened for
        // result with code 224, which onActivityResult handles.
        switch (v.getId()) {
            case R.id.llBack:
                //签到
                if (!mIsMustLoginWithPrompt()) {
                    skip(SignActivity.class, false);
                }
                break;
            case R.id.lin_ivArrowss://设置
                skip(MySettingsActivity.class, false);
                break;
            case R.id.lin_ivArrows://通知
                skip(MyNoticeActivityByCZ.class, false);
                break;
            case R.id.lin_header_view://我的头像
                if (!mIsMustLoginWithPrompt()) {
                    skipForResult(AccountManagementActivity.class, 224);
                }
                break;
        }
    }



    /**
     * 判断用户是否登录，未登录时提示并跳转到登录界面
     *
     * @return 未登录时为 true
     */
    private boolean mIsMustLoginWithPrompt() {
        boolean result = false;
        if (!User.hasLogin(MApplication.context)) {
            ToastUtil.snakeBarToast(mContext, "请您先登录");
            skip(LoginActivity.class, false);
            result = true;
        }
        return result;
    }

    //列表点击事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted by one for the header, so position 1 is the first option row. Rows
        // 1 and 2 go on only for status "1"; codes 2, 3, 4 and any other value each show their own
        // message. For example, status "3" on row 2 shows the suspended-class message.
        if (position == 1) {
            if (!mIsMustLogin()) {
                if (is_student.equals("1")) {
                    skip(MyClassRoomActivity.class, false);
                } else if (is_student.equals("2")) {
                    ToastUtil.snakeBarToast(mContext, "抱歉！您已毕业，无法进入课堂，如有问题，请联系督导老师！");
                } else if (is_student.equals("3")) {
                    ToastUtil.snakeBarToast(mContext, "抱歉！您处于停课状态，无法进入课堂，如有问题，请联系督导老师！");
                } else if (is_student.equals("4")) {
                    ToastUtil.snakeBarToast(mContext, "抱歉！您已退费，无法进入课堂，如有问题，请联系督导老师！");
                } else {
                    ToastUtil.snakeBarToast(mContext, "亲，您还不是学员，报班即可成为学员！");
                }

            }
        } else if (position == 2) {
            if (!mIsMustLogin()) {
                if (is_student.equals("1")) {
                    skip(MyCurriculumScheduleActivity.class, false);
                } else if (is_student.equals("2")) {
                    ToastUtil.snakeBarToast(mContext, "抱歉！您已毕业，无法进入课堂，如有问题，请联系督导老师！");
                } else if (is_student.equals("3")) {
                    ToastUtil.snakeBarToast(mContext, "抱歉！您处于停课状态，无法进入课堂，如有问题，请联系督导老师！");
                } else if (is_student.equals("4")) {
                    ToastUtil.snakeBarToast(mContext, "抱歉！您已退费，无法进入课堂，如有问题，请联系督导老师！");
                } else {
                    ToastUtil.snakeBarToast(mContext, "亲，您还不是学员，报班即可成为学员！");
                }
            }

        } else if (position == 3) {
            if (!mIsMustLogin()) {
                skip(MyStudyRecordActivityNewByCZ.class, false);
            }
        } else if (position == 4) {
            if (!mIsMustLogin()) {
                // Opening the ask-and-reply row also clears the has-reply flag kept by NoticeUtil.
                skip(MyAskAndReplyActivity.class, false);
                NoticeUtil.setHasReply(mContext, false);
            }
        } else if (position == 5) {
            if (!mIsMustLogin()) {
                skip(DownloadListActivityNewByCZ.class, false);
            }
        } else if (position == 6) {
            // The help row is the only row that opens without a login check.
            skip(AppUseHelpActivity.class, false);
        } else if (position == 7) {
            if (!mIsMustLogin()) {
                skip(MyAcccountActivityNewByCZ.class, false);
            }
        } else if (position == 8) {
            if (!mIsMustLogin()) {
                skip(OrderActivityNewByCZ.class, false);
            }
        } else {
            if (!mIsMustLogin()) {
                skip(AddressManageActivity.class, false);
            }
        }
    }

    /**
     * 判断用户是否登录，未登录时跳转到登录界面
     *
     * @return 未登录时为 true
     */
    private boolean mIsMustLogin() {
        boolean result = false;
        if (!User.hasLogin(mContext)) {
            readyGo(LoginActivity.class);
            result = true;
        }
        return result;
    }

    private BroadcastReceiver myReplyChangeReceiver;

    @Override
    public void onDestroy() {
        // Pairs with the two registrations in setUpView.
        localBroadcastManager.unregisterReceiver(myReplyChangeReceiver);
        localBroadcastManager.unregisterReceiver(mRefreshHeaderDataReceiver);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 111 and 119 redraw the header whatever the result. Code 224, from the header
        // click, redraws only on RESULT_OK.
        if (requestCode == 111) {
            refreshHeader();
        } else if (requestCode == 119) {
            refreshHeader();
        } else if (requestCode == 224) {
            //管理账户
            if (getActivity().RESULT_OK == resultCode) {
                refreshHeader();
            }
        }
    }
}
