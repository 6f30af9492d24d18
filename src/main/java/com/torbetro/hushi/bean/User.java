/*
 * Keeps the current user of the process as one static instance, created empty on demand by
 * getInstance or replaced wholesale by setUser, such as with the record parsed from
 * SharedPreferences. The static mContext, set by getInstance(Context), is the context
 * clearUserData uses to reset the login flag. Login state is a separate SharedPreferences boolean
 * read by hasLogin, while valid only checks the id of the shared instance.
 */
package com.torbetro.hushi.bean;

import android.content.Context;
import android.text.TextUtils;

import com.torbetro.hushi.util.JSONUtils;
import com.torbetro.hushi.util.SPUtil;

import java.util.List;

public class User {

    /**
     * Static, so it is shared by all callers and holds the last non-null context passed to
     * getInstance.
     */
    public static Context mContext;
    private static User user;

    public String balance;//余额

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String create_time;
    public String id;
    public String identity;
    public String last_login_ip;
    public String last_login_time;
    public String score;
    public String sex;
    public String user_activation_key;
    public String user_login;
    public String user_email;
    public String user_nicename;
    public String user_nickname;
    public String user_pass;
    public String user_status;
    public String user_type;
    public String user_url;
    public int learndays;
    public int continuity;


    public String avatar;
    public String pay_pwd;//密码

    public String is_alert;//是否已经提示过(0是1否)

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    private User() {

    }

    public static User getInstance() {
        return getInstance(null);
    }

    /**
     * A non-null context replaces mContext; the no-argument getInstance leaves it as it was.
     */
    public static User getInstance(Context context) {
        if (context != null) {
            mContext = context;
        }
        if (user == null) {
            user = new User();
        }
        return user;
    }

    public static void setUser(User user) {
        User.user = user;
    }

    /**
     * 清理数据。保存到SharedPreferences中的用户信息也被清理。
     */
    public void clearUserData() {
        // Relies on mContext having been set by an earlier getInstance(Context); it writes the
        // flag, clears the stored preferences, then nulls fields on the shared instance.
        SPUtil.saveBoolean(mContext, "isLogin", false);
        getInstance();
        SPUtil.clearShareData();
        getInstance().remove();
    }

    /**
     * 验证有效性
     *
     * @return
     */
    public boolean valid() {
        // Reads the static instance, not this, so any reference answers for the current user; a
        // null or empty id, as left by remove, means invalid.
        return !TextUtils.isEmpty(user.id);
    }

    /**
     * 清空数据
     */
    public void remove() {
        // Resets only the fields listed below on the static instance; balance, avatar, nickname,
        // pay_pwd, learndays and the other fields keep their values.
        user.user_url = null;
        user.user_type = null;
        user.user_status = null;
        user.user_pass = null;
        user.user_nicename = null;
        user.user_email = null;
        user.user_login = null;
        user.user_activation_key = null;
        user.sex = null;
        user.score = null;
        user.last_login_time = null;
        user.last_login_ip = null;
        user.identity = null;
        user.id = null;
        user.create_time = null;
        user.major = null;
        user.phone = null;
        user.birthday = null;
        user.is_student = null;
    }


    public String getId() {
        return id;
    }

    public String getUser_login() {
        return user_login;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 将SharedPreferences中保存的用户信息转换为对应的User实体类并设置为当前用户
     *
     * @param context
     */
    public static void parseUserFromJsonInSP(Context context) {
        // Reads the userdata JSON string; when it is parsed into a non-empty list, the first
        // element becomes the shared instance, otherwise the current one stays.
        String content = SPUtil.getString(context, "userdata", "");
        if (content != "") {
            List<User> users = JSONUtils.json2Beans(content, User.class);
            if (users != null && users.size() != 0) {
                try {
                    setUser(users.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * 是否登录
     */
    public static boolean hasLogin(Context context) {
        // Answers from the isLogin preference alone, whatever the in-memory user holds.
        return SPUtil.getBoolean(context, "isLogin", false);
    }

    public String major;//学生专业
    public String shift;//班型
    public String phone;//手机号
    public String birthday;
    public String is_student;//是否是报名的学生.判断是否需要显示"成为学生"的按钮
    public String sign_up_name;//签名姓名相关

    @Override
    public String toString() {
        return "User{" +
                "create_time='" + create_time + '\'' +
                ", id='" + id + '\'' +
                ", identity='" + identity + '\'' +
                ", last_login_ip='" + last_login_ip + '\'' +
                ", last_login_time='" + last_login_time + '\'' +
                ", score='" + score + '\'' +
                ", sex='" + sex + '\'' +
                ", user_activation_key='" + user_activation_key + '\'' +
                ", user_login='" + user_login + '\'' +
                ", user_email='" + user_email + '\'' +
                ", user_nickname='" + user_nicename + '\'' +
                ", user_pass='" + user_pass + '\'' +
                ", user_status='" + user_status + '\'' +
                ", user_type='" + user_type + '\'' +
                ", user_url='" + user_url + '\'' +
                ", birthday='" + birthday + '\'' +
                ", phone='" + phone + '\'' +
                ", major='" + major + '\'' +
                ", is_student='" + is_student + '\'' +
                '}';
    }
}
