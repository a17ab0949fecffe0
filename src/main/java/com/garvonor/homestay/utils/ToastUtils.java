/*
 * Shows short or long toasts, and showNoData is a fixed no-more-data message sent through
 * showShort. Each call prints and drops any exception thrown while building or showing the toast,
 * so the caller never sees it.
 */
package com.garvonor.homestay.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 吐司工具类
 */
public class ToastUtils {

    public static void showShort(Context context, String msg) {
        try {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showLong(Context context, String msg) {
        try {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //没有更多数据
    public static void showNoData(Context context) {
        showShort(context, "没有更多数据了");
    }
}
