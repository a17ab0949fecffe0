package com.garvonor.homestay.ui;

import android.app.Activity;

import com.garvonor.homestay.AppTest;
import com.garvonor.homestay.MainActivity;
import com.garvonor.homestay.ui.base.SplashActivity;
import com.garvonor.homestay.ui.other.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;

/**
 * 账号相关的工作:启动、注册、找回密码、登录退出、资料、实名、绑定、房东认证、入住人、静态页
 */
public class AccountJobsTest extends AppTest {

    @Test
    public void launchRoutesToLoginWithoutSessionAndToMainWithOne() throws Exception {
        Activity splash = open(SplashActivity.class);
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), nextIntent(splash).getComponent().getClassName());

        signIn("13800000002", "123456");
        splash = open(SplashActivity.class);
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), nextIntent(splash).getComponent().getClassName());
    }
}
