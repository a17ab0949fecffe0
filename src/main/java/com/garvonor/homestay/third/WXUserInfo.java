/*
 * Carries only the openid of the signed-in user, which stays null until set.
 */
package com.garvonor.homestay.third;

/**
 * 微信登录后取得的用户信息，经 EventBus 发给绑定微信的界面。
 */
public class WXUserInfo {

    private String openid;//微信用户唯一标识

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
