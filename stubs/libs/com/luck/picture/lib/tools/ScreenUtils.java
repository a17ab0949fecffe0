package com.luck.picture.lib.tools;

import android.content.Context;

/**
 * 替身：代替本应用所用的 PictureSelector（com.luck.picture.lib）的 ScreenUtils。
 * 按本应用的调用方（ImageSelsctAdapter）写成，不是该库的源码。
 */
public class ScreenUtils {

    // 屏幕宽度，单位 px
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
