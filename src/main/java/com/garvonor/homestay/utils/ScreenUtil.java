/*
 * Converts dp to pixels and reads the screen width from the context's display metrics.
 */
package com.garvonor.homestay.utils;

import android.content.Context;

/**
 * 屏幕尺寸工具类
 */
public class ScreenUtil {

    //屏幕宽度(px)
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    //dp转px
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives 5
        // px rather than 4.
        return (int) (dpValue * scale + 0.5f);
    }
}
