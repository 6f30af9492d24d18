/* Stand-in for JPush (cn.jpush.android.api), a push service that can't be had here: the extra keys of a notification. */
package cn.jpush.android.api;

public class JPushInterface {
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
}
