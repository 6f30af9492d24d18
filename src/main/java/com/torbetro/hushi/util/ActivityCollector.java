/*
 * Keeps open activities in one static list so callers can finish all of them, all but one class,
 * or a single class, and fetch the most recently added one. Entries go in through addActivity and
 * leave only through removeActivity or clearActivitiesExceptThis.
 */
package com.torbetro.hushi.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Stack;

public class ActivityCollector {

	private static Stack<Activity> mActivityStack;

	public static void addActivity(Activity act) {
		// Duplicates are skipped, so an activity keeps the position from its first add.
		if (!activities.contains(act)) {
			activities.add(act);
		}
	}

	public static void removeActivity(Activity act) {
		activities.remove(act);
	}

	public static void finishAll() {
		// finish() does not take entries out of the list; they stay until removeActivity is
		// called.
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * 在清除所有界面的同时 ，留下一个不关闭
	 */
	public static void finishAllExcept(Class activityClass) {
		for (Activity activity : activities) {
			if (activity.getClass() != activityClass && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public static void finishAllAndExit() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// The process is ended right after the finish calls are made.
		System.exit(0);
	}

	/**
	 * 清理除此以外的所有的Activity
	 */
	public static void clearActivitiesExceptThis(Activity act) {
		for (int i = 0; i < activities.size(); i++) {
			Activity activity = activities.get(i);
			// Classes are compared by simple name, so a class with the same simple name in another
			// package is also kept.
			if (!act.getClass().getSimpleName().equals(activity.getClass().getSimpleName())) {
				activity.finish();
				activities.remove(activity);
				// 列表左移一位，下标回退以免跳过下一个
				i--;
			}
		}
	}

	public static void clearAllThenLogin(Context context) {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		Toast.makeText(context, "手机内存不足，请重新登录", Toast.LENGTH_SHORT).show();
	}

	public static void finish(Context context, Class activityClass) {
		// Only the first match in list order is finished.
		for (Activity activity : activities) {
			if (activity.getClass() == activityClass) {
				activity.finish();
				break;
			}
		}
	}

	// 所有的Activity
	private static ArrayList<Activity> activities = new ArrayList<Activity>();

	/**
	 * The last added activity counts as the top; null when none are registered.
	 */
	public static Activity GetTopActivity() {
		if (activities.size() <= 0) {
			return null;
		}

		return activities.get(activities.size() - 1);
	}

}
