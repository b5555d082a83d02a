/*
 * Hosts the H5 page in a ButterKnife-bound WebView, with JavaScript on and prompt calls routed by
 * the chrome client through JSBridge to BridgeImpl.
 */
package com.prividor.cyx;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prividor.cyx.jsbridge.BridgeImpl;
import com.prividor.cyx.jsbridge.JSBridge;
import com.prividor.cyx.jsbridge.JSBridgeWebChromeClient;
import com.prividor.cyx.module.base.Constants;

/**
 * H5 页面，页面经 JSBridge 调用 BridgeImpl（注册名 "bridge"）
 */
public class MainActivity extends AppCompatActivity {
    @BindView(R.id.main_webview)
    WebView mainWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, since the view is looked up in the inflated layout.
        ButterKnife.bind(this);
        mainWebview.getSettings().setJavaScriptEnabled(true);
        mainWebview.setWebChromeClient(new JSBridgeWebChromeClient());
        // Registered before loadUrl so the page's first calls find the bridge; registering the
        // same name again changes nothing.
        JSBridge.register("bridge", BridgeImpl.class);
        mainWebview.loadUrl(Constants.H5_URL);
    }
}
