package com.garvonor.homestay.third;

/**
 * 第三方平台参数；这里是占位值，发布前换成微信开放平台登记的真实值。
 */
public class ThrParment {

    /**
     * Static and non-final, so every reader sees whatever value is currently assigned.
     */
    public static String mAppId = "wx_homestay_app_id";//微信 AppID
    public static String mAppSecret = "wx_homestay_app_secret";//微信 AppSecret，微信登录换取 access_token 用
}
