/*
 * Header for the pull-to-refresh layout. Its centred label shows "释放刷新" once the pull reaches the
 * full header height, "正在刷新" while refreshing, and "下拉刷新" otherwise. onFinish plays no closing
 * animation and reports the end straight away through the listener it receives.
 */
package com.garvonor.homestay.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

/**
 * 列表下拉刷新的头部，显示下拉的状态
 */
public class PullDownView extends FrameLayout implements IHeaderView {

    private TextView tv_state;

    public PullDownView(Context context) {
        super(context);
        tv_state = new TextView(context);
        tv_state.setTextColor(Color.parseColor("#999999"));
        tv_state.setTextSize(14);
        tv_state.setText("下拉刷新");
        addView(tv_state, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        //拉过头部高度后松手就刷新
        if (fraction >= 1) {
            // fraction is the pulled distance over the header height, so 1 or more means a release
            // now starts a refresh.
            tv_state.setText("释放刷新");
        } else {
            tv_state.setText("下拉刷新");
        }
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        // While the header springs back after release, the label returns to the idle text.
        tv_state.setText("下拉刷新");
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        tv_state.setText("正在刷新");
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        // There is no closing animation, so the end is reported at once to let the layout finish
        // the refresh.
        animEndListener.onAnimEnd();
    }

    @Override
    public void reset() {
        tv_state.setText("下拉刷新");
    }
}
