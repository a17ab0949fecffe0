/*
 * Turns a text view into a countdown label. While running, the view is disabled and shows the
 * remaining whole seconds; at the end it shows the retry text and is enabled again.
 */
package com.garvonor.homestay.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码倒计时
 */
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //倒计时期间不可点击
        mTextView.setEnabled(false);
        // Integer division drops the fraction, so 59800 ms shows as 59s.
        mTextView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setEnabled(true);
    }
}
