/*
 * Hands a native result back to the page through the port the page gave.
 */
package com.prividor.cyx.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * 把原生的结果交回页面：在主线程执行 javascript:JSBridge.onFinish('端口', json)
 */
public class Callback {
    private WebView webView;
    private String port;

    public Callback(WebView webView, String port) {
        this.webView = webView;
        this.port = port;
    }

    public void apply(JSONObject jsonObject) {
        // The port goes inside single quotes as is and the JSON text becomes the second argument,
        // e.g. JSBridge.onFinish('1', {"ok":true}).
        final String js = "javascript:JSBridge.onFinish('" + port + "', " + jsonObject + ")";
        // Posting to the main looper lets apply be called from any thread, since the WebView is
        // driven on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(js);
            }
        });
    }
}
