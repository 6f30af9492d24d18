/*
 * Holds the reply to the class-change status check; both fields are read through their getters.
 */
package com.torbetro.hushi.bean.personal;

/**
 * 申请改班状态: 1, 2 and 4 allow a request; class_status_mes says why or why not.
 */
public class ApplyChangeClassStatusResultBean {
    public int class_status;
    public String class_status_mes;

    public int getClass_status() {
        return class_status;
    }

    public String getClass_status_mes() {
        return class_status_mes;
    }
}
