/*
 * Colors the status bar, or makes it transparent with content drawn beneath it, and chooses dark
 * or default status bar text. Both public setters act only from Lollipop on. They clear the
 * translucent flag so the bar color applies, then hand over to setDarkText, which writes the
 * complete system UI visibility value.
 */
package com.garvonor.homestay.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具类
 */
public class StatusBarUtil {

    /**
     * 设置状态栏颜色
     *
     * @param isDark   是否深色文字
     * @param colorRes 颜色资源
     */
    public static void setStatusBarColor(Activity activity, boolean isDark, int colorRes) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // setStatusBarColor takes effect only when FLAG_TRANSLUCENT_STATUS is cleared and
                // the window draws system bar backgrounds, hence both flag changes before it.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
                setDarkText(window, isDark, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 沉浸式状态栏：透明，内容延伸到状态栏下
     *
     * @param isDark 是否深色文字
     */
    public static void setStatusBarIn(Activity activity, boolean isDark) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                // Layout-fullscreen with layout-stable lets content extend under the transparent
                // bar while the insets stay fixed.
                setDarkText(window, isDark, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setDarkText(Window window, boolean isDark, int flags) {
        // The light-status-bar flag exists from Marshmallow on; below that, isDark has no effect.
        if (isDark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Replaces the whole flag set rather than adding to it, so calling setStatusBarColor
        // (flags 0) after setStatusBarIn drops the fullscreen layout flags.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    //状态栏高度
    public static int getStausHight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found, and the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
