/*
 * Holds the user's profile reply in public fields. Getters cover the personal fields and the check
 * result. The work-background fields (company, property, category, position_name) have no getters
 * and are read directly.
 */
package com.torbetro.hushi.tab5_my.bean;

/**
 * 个人资料, with the real-name check (authinfo) and why it failed, and the work background.
 */
public class ObtainUserInformationBean {
    public String birthday;
    public String phone;
    public String sex;
    public String user_email;
    public String user_nicename;
    public String major;
    /**
     * Typed as Object, so its shape is not fixed here; callers must check its type before casting.
     */
    public Object authinfo;
    public String no_pass_info;
    public String company;
    public String property;
    public String category;
    public String position_name;

    public String getBirthday() {
        return birthday;
    }

    public String getPhone() {
        return phone;
    }

    public String getSex() {
        return sex;
    }

    public String getUser_email() {
        return user_email;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public String getMajor() {
        return major;
    }

    public Object getAuthinfo() {
        return authinfo;
    }

    public String getNo_pass_info() {
        return no_pass_info;
    }
}
