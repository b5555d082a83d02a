/*
 * Holds the logged-in user's app open ID, set once at construction.
 */
package com.prividor.cyx.module.bean;

/**
 * 当前登录用户：appOpenId 为空时需先绑定微信
 */
public class UnifyUser {
    private String appOpenId;

    public UnifyUser(String appOpenId) {
        this.appOpenId = appOpenId;
    }

    public String getAppOpenId() {
        return appOpenId;
    }
}
