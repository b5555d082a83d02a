/*
 * Stand-in for the FeiFan pay SDK's H5 quick-pay screen (billing, not rebuilt): opened with the pay
 * request under "key_pay_request", it shows the pay page address (PAY_URL, a setting pointing at this
 * machine) for the request's order in a WebView. Nothing is paid.
 */
package com.belnelor.feifanpay.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import com.belnelor.feifanpay.entity.FeiFanPayRequest;

public class FeiFanH5PayActivity extends Activity {
    public static final String KEY_PAY_REQUEST = "key_pay_request";
    // 支付页地址：可在启动时改写
    public static String PAY_URL = "http://127.0.0.1:8080/feifanpay/quickpay.html";

    public static void doQuickPay(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FeiFanH5PayActivity.class);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FeiFanPayRequest request = getIntent().getParcelableExtra(KEY_PAY_REQUEST);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(PAY_URL + "?outTradeNo=" + Uri.encode(request.getOutTradeNo()));
    }
}
