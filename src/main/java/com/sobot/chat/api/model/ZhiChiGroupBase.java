/*
 * Skill group whose public fields are filled from the groups reply; the no-argument constructor
 * leaves them all null, and isOnline returns the online field as a string.
 */
package com.sobot.chat.api.model;

/** A skill group; online is "true" while an agent serves it. */
public class ZhiChiGroupBase {
    private static final String TAG = "ZhiChiGroupBase";
    public String groupId;
    public String groupName;
    public String online;

    public ZhiChiGroupBase() {
    }

    public ZhiChiGroupBase(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String isOnline() {
        // String.valueOf turns a null field into "null", so this never returns null.
        return String.valueOf(online);
    }
}
