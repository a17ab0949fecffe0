/*
 * Footer for the pull-to-refresh layout's load-more state: a centred grey label that reads "正在加载"
 * while startAnim is active. Every other callback resets it to "上拉加载", so the text returns to idle
 * after a load ends, a release or a reset.
 */
package com.garvonor.homestay.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.IBottomView;

/**
 * 列表上拉加载更多的底部，显示加载的状态
 */
public class LoadMoreView extends FrameLayout implements IBottomView {

    private TextView tv_state;

    public LoadMoreView(Context context) {
        super(context);
        tv_state = new TextView(context);
        tv_state.setTextColor(Color.parseColor("#999999"));
        tv_state.setTextSize(14);
        tv_state.setText("上拉加载");
        // The label is centred within the footer's frame.
        addView(tv_state, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public View getView() {
        // The refresh layout adds whatever this returns as its footer, so the frame itself is the
        // footer view.
        return this;
    }

    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
        tv_state.setText("上拉加载");
    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
        // Called when loading begins; onFinish or reset switches the label back.
        tv_state.setText("正在加载");
    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {
        tv_state.setText("上拉加载");
    }

    @Override
    public void onFinish() {
        tv_state.setText("上拉加载");
    }

    @Override
    public void reset() {
        tv_state.setText("上拉加载");
    }
}
