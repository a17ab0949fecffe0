/*
 * Makes a view unclickable as soon as it is constructed, and clickable again when the countdown
 * ends. start must be called, or the view stays unclickable.
 */
package com.garvonor.homestay.utils;

import android.os.CountDownTimer;
import android.view.View;

/**
 * 防止重复点击：计时期间控件不可点击
 */
public class ClickTime extends CountDownTimer {
    private View view;

    public ClickTime(View v, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = v;
        view.setClickable(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        view.setClickable(true);
    }
}
