package com.lcodecore.tkrefreshlayout;

/**
 * 替身：代替 com.lcodecorex:tkrefreshlayout:1.0.7 的 OnAnimEndListener（头部结束动画的回调）。
 * 按本应用的 view/PullDownView 的需要写成，不是该库的源码。
 */
public interface OnAnimEndListener {

    void onAnimEnd();
}
