/*
 * Forwards an authorization event's error code and code to its view, wrapped in loading calls.
 */
package com.prividor.cyx.module.net;

import android.content.Context;

import com.prividor.cyx.module.bean.WeiXin;

public class MainPresenter {
    private Context context;
    private IMainView view;

    public MainPresenter(Context context, IMainView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 微信授权结果交给页面：errCode 与授权 code
     */
    public void weixinResult(WeiXin weiXin) {
        // All three view calls run in order on the caller's thread; the event's type is not
        // consulted.
        view.showLoading();
        view.wxPowerResult(weiXin.getErrCode(), weiXin.getCode());
        view.hideLoading();
    }
}
