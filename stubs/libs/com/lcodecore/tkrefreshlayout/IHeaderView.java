package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * 替身：代替 com.lcodecorex:tkrefreshlayout:1.0.7 的 IHeaderView（下拉刷新头部要实现的接口）。
 * 按本应用的调用方（setHeaderView(new PullDownView(activity))）写成，不是该库的源码。
 * fraction = 下拉距离 / headHeight，大于等于 1 时松手就会刷新。
 */
public interface IHeaderView {

    View getView();

    // 手指下拉中
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    // 没拉够就松手，头部收回
    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    // 开始刷新
    void startAnim(float maxHeadHeight, float headHeight);

    // 刷新结束，收尾后要调用 animEndListener.onAnimEnd()
    void onFinish(OnAnimEndListener animEndListener);

    // 回到初始状态
    void reset();
}
