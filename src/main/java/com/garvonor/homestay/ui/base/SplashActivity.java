/*
 * Launch screen that, 500 ms after initView, opens LoginActivity when the stored session id is
 * null or empty and MainActivity otherwise, finishing itself in both cases so that back does not
 * return here. It makes no requests, since getData is empty, and onDestroy clears the pending
 * jump.
 */
package com.garvonor.homestay.ui.base;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.garvonor.homestay.MainActivity;
import com.garvonor.homestay.R;
import com.garvonor.homestay.ui.other.LoginActivity;
import com.garvonor.homestay.utils.ContantParmer;
import com.garvonor.homestay.utils.StatusBarUtil;

public class SplashActivity extends BaseMVPActivity {

    /**
     * Created along with the activity on the main thread, so the delayed jump runs on that thread
     * too.
     */
    private Handler handler = new Handler();

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, false);
        // Besides the status bar helper's setting, the navigation bar is made translucent as well.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(ContantParmer.getSessionId())) {
                    startActivity(new Intent(activity, LoginActivity.class));
                    finish();
                } else {
                    startActivity(new Intent(activity, MainActivity.class));
                    finish();
                }

            }
        }, 500);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //返回键离开时不再跳转
        handler.removeCallbacksAndMessages(null);
    }
}
