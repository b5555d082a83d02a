/*
 * View calls MainPresenter makes: loading on, loading off, and authorization result.
 */
package com.prividor.cyx.module.net;

public interface IMainView {
    void wxPowerResult(int code, String msg);

    void showLoading();

    void hideLoading();
}
