/*
 * Stand-in for the JsBridge library's BridgeWebView (not served): a plain WebView usable from a layout.
 */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * No JavaScript bridge is installed here, unlike the library's view, which sets its own
 * WebViewClient.
 */
public class BridgeWebView extends WebView {
    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
