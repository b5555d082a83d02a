/*
 * Helpers shared by the app's activities: sending a code, message and data result to the H5 page's
 * returnData, starting location, setting up a bridge WebView and passing authorization events to
 * MainPresenter. onWeiXinEvent acts only when the subclass also implements IMainView.
 */
package com.prividor.cyx.module.base;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.prividor.cyx.R;
import com.prividor.cyx.jsbridge.BridgeImpl;
import com.prividor.cyx.jsbridge.JSBridge;
import com.prividor.cyx.jsbridge.JSBridgeWebChromeClient;
import com.prividor.cyx.module.amap.AmapLocation;
import com.prividor.cyx.module.bean.WeiXin;
import com.prividor.cyx.module.net.IMainView;
import com.prividor.cyx.module.net.MainPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends AppCompatActivity {

    /**
     * 把 {code, msg, data} 交给 H5 页面的 returnData(json)
     */
    public void returnDataJsonObject(int code, String msg, JSONObject data) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            // putOpt skips a null data, so the page then gets only code and msg.
            json.putOpt("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Needs a view with id mainsWebview in the current layout; the JSON text is pasted into
        // the script as an object literal.
        WebView webView = findViewById(R.id.mainsWebview);
        webView.loadUrl("javascript:returnData(" + json + ")");
    }

    public void initLocation(Context context) {
        // A new AmapLocation is made on each call; it checks permission itself.
        new AmapLocation(context).init();
    }

    public void H5Version(BridgeWebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link loads inside this WebView; the chrome client carries
        // prompt calls to JSBridge.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new JSBridgeWebChromeClient());
        JSBridge.register("bridge", BridgeImpl.class);
        webView.loadUrl(Constants.H5_URL);
    }

    /**
     * 微信授权回调（WXEntryActivity 发出），交给 MainPresenter
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeiXinEvent(WeiXin weiXin) {
        // Delivered only while the activity is registered with EventBus; MAIN mode runs it on the
        // main thread.
        if (this instanceof IMainView) {
            // A fresh presenter is made for each event.
            new MainPresenter(this, (IMainView) this).weixinResult(weiXin);
        }
    }
}
