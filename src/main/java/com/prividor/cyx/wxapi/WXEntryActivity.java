/*
 * Routes each intent this activity receives to both the WeChat API and a fused-pay API created on
 * the spot. Whichever SDK recognises the intent then calls back onReq/onResp or onResponse. A
 * login response is forwarded as a WeiXin event on the default EventBus. A fused-pay result is
 * acted on only when Constants.isAlipay was set.
 */
package com.prividor.cyx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.prividor.cyx.R;
import com.prividor.cyx.module.base.Constants;
import com.prividor.cyx.module.bean.WeiXin;
import com.belnelor.fusedpay.entity.FusedPayResult;
import com.belnelor.fusedpay.sdk.FusedPayApiFactory;
import com.belnelor.fusedpay.sdk.IFusedPayEventHandler;
import com.belnelor.fusedpay.utils.LogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives WeChat login and mini-program callbacks and Belnelor fused-pay results, then closes
 * itself in each handled case.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, IFusedPayEventHandler {
    private static String TAG = "MicroMsg.WXEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false argument turns off the SDK's app-signature check.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // This call is not inside the try below, so an exception from the fused-pay handler
        // escapes onCreate, while one from the WeChat handler is only printed.
        FusedPayApiFactory.createPayApi(this).handleIntent(getIntent(), this);
        try{
            Intent intent = getIntent();
            api.handleIntent(intent, this);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because the fused-pay call reads getIntent(), which would
        // otherwise still return the launching intent.
        setIntent(intent);
        api.handleIntent(intent, this);
        FusedPayApiFactory.createPayApi(this).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.i("weixin0","WXEntryActivity onReq:"+baseReq);
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("naj",""+resp.errCode);
        // The string resource is only used for the console line below; it does not change how the
        // response is handled.
        int result = 0;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = R.string.errcode_unsupported;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }
        System.out.println(getString(result) + ", type=" + resp.getType());
        if (resp.getType()== ConstantsAPI.COMMAND_SENDAUTH) {
            int errCode = resp.errCode;
            Log.i("dev", "微信登录操作.....");
            // The cast relies on the type check above. The WeiXin event carries 1, errCode and the
            // auth code to EventBus subscribers.
            SendAuth.Resp sendAuth = (SendAuth.Resp) resp;
            WeiXin weiXin=new WeiXin(1,resp.errCode,sendAuth.code);
            EventBus.getDefault().post(weiXin);
        } else if (resp.getType()== ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp sResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData =sResp.extMsg;
            // Log.i throws on a null message, so a missing extMsg is logged as "null".
            Log.i("微信支付",String.valueOf(extraData));
            finish();
        }

        // Reached for every response type, so any WeChat response closes the activity, including
        // types not handled above.
        finish();
    }

    @Override
    public void onResponse(FusedPayResult result) {
        Log.i("pay","是否支付宝支付："+Constants.isAlipay);
        if(Constants.isAlipay){
            Constants.isAlipay=false;
            LogUtil.i("支付结果：" + result);
            LogUtil.i("支付结果：" + result.getResultStatus());
            LogUtil.i("支付结果：" + result.getResultMessage());

            String resultStatus = result.getResultStatus();
            String memo = result.getResultMessage();
            // 判断resultStatus 为非"100"、"0"或"00"则代表支付失败
            if (TextUtils.equals("100", resultStatus) || TextUtils.equals("0", resultStatus) || TextUtils.equals("00", resultStatus)) {
                Log.i("支付成功",resultStatus);
                finish();
            } else {
                finish();
                Log.i("支付失败",memo+"  错误码："+resultStatus);
            }
        }
    }
}
