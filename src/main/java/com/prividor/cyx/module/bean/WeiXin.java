/*
 * Event carrying a callback's type, error code and returned code; BaseActivity receives it and
 * MainPresenter passes errCode and code on.
 */
package com.prividor.cyx.module.bean;

/**
 * 微信回调事件：type 1 为登录授权
 */
public class WeiXin {
    private int type;
    private int errCode;
    private String code;

    public WeiXin(int type, int errCode, String code) {
        this.type = type;
        this.errCode = errCode;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getCode() {
        return code;
    }
}
