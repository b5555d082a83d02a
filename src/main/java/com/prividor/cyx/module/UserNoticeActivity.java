/*
 * Shows a web page in a WebView filling the screen, taking the page address and window title from
 * the starting intent.
 */
package com.prividor.cyx.module;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * 隐私政策 / 用户协议页面：显示 "url" 的页面，标题为 "title"
 */
public class UserNoticeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // Extras named title and url are read as given, so the starter supplies both.
        setTitle(getIntent().getStringExtra("title"));
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
