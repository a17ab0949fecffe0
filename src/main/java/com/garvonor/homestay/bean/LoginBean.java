/*
 * Holds what login returns: the authorization token string and a UserBean, both null until set.
 */
package com.garvonor.homestay.bean;

/**
 * 登录返回：会话令牌和用户信息。
 */
public class LoginBean {

    private String authorization;//令牌
    private UserBean user;

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
