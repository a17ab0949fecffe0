/*
 * Keeps a static stack of activities that register with pushActivity and unregister with
 * popActivity, so that popAllActivityOne can finish every activity still listed.
 */
package com.garvonor.homestay.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈管理
 */
public class ActivityControl {
    private static Stack<Activity> activityStack = new Stack<>();
    private static ActivityControl instance;

    private ActivityControl() {
    }

    public static ActivityControl getScreenManager() {
        if (instance == null) {
            instance = new ActivityControl();
        }
        return instance;
    }

    //入栈
    public static void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    //出栈
    public static void popActivity(Activity activity) {
        // Removes the given activity wherever it sits in the stack; an activity not present is
        // ignored.
        activityStack.remove(activity);
    }

    //关闭所有Activity
    public static void popAllActivityOne() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            // Skips finish for activities already closing; the stack ends empty either way.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
