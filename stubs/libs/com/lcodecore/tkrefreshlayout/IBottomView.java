package com.lcodecore.tkrefreshlayout;

import android.view.View;

/**
 * 替身：代替 com.lcodecorex:tkrefreshlayout:1.0.7 的 IBottomView（上拉加载底部要实现的接口）。
 * 按本应用的调用方（setBottomView(new LoadMoreView(activity))）写成，不是该库的源码。
 * fraction = 上拉距离 / bottomHeight，大于等于 1 时松手就会加载更多。
 */
public interface IBottomView {

    View getView();

    // 手指上拉中
    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    // 开始加载
    void startAnim(float maxBottomHeight, float bottomHeight);

    // 没拉够就松手，底部收回
    void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight);

    // 加载结束
    void onFinish();

    // 回到初始状态
    void reset();
}
