/*
 * Starts WeChat login from app screens. initWeixin registers a WeChat API on first use, then
 * either shows a confirm dialog or logs in directly, depending on Constants.unifyUser. weixinLogin
 * sends a SendAuth request, and WXEntryActivity.onResp receives the answer and posts it as a
 * WeiXin event. getInstance returns a new object on each call, so the API and the dialog are not
 * shared between callers.
 */
package com.prividor.cyx.wxapi;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.prividor.cyx.R;
import com.prividor.cyx.module.base.Constants;
import com.prividor.cyx.module.util.AppUtils;
import com.prividor.cyx.module.util.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.timmy.tdialog.TDialog;
import com.timmy.tdialog.base.BindViewHolder;
import com.timmy.tdialog.listener.OnViewClickListener;

import es.dmoral.toasty.Toasty;

public class WXOperation {

    WXOperation operation=null;

    private IWXAPI wxAPI;
    TDialog dialogWeixin=null;

    Context context;
    AppCompatActivity activity;

    public WXOperation() {
        context = context;
        activity = activity;
    }

    public static WXOperation getInstance(){
        return new WXOperation();
    }

    /**
     * There are three cases: with no unifyUser, login starts at once; a unifyUser with an empty
     * app open id first gets a non-cancelable dialog; a unifyUser that already has an open id gets
     * nothing.
     */
    public void initWeixin(Context context,AppCompatActivity activity) {
        if (Constants.unifyUser != null){
            if (StringUtils.isStrEmpty(Constants.unifyUser.getAppOpenId())){
                if (wxAPI==null){
                    // true turns on the SDK's app-signature check. Registration happens once per
                    // instance because wxAPI is kept.
                    wxAPI = WXAPIFactory.createWXAPI(context,"YOUR_WX_APP_ID", true);
                    wxAPI.registerApp("YOUR_WX_APP_ID");
                }
                dialogWeixin = new TDialog.Builder(activity
                        .getSupportFragmentManager())
                        .setLayoutRes(R.layout.weixin_tip_dialog)
                        .setScreenWidthAspect(activity, 0.85f)
                        .setCancelableOutside(false)
                        .addOnClickListener(R.id.tv_confirm,R.id.tv_cancel)
                        .setOnViewClickListener(new OnViewClickListener() {
                            @Override
                            public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                                switch (view.getId()) {
                                    case R.id.tv_confirm:
                                        // Confirm starts login without dismissing the dialog; only
                                        // cancel dismisses it, and outside touches and the back
                                        // key are ignored.
                                        weixinLogin(context);
                                        break;
                                    case R.id.tv_cancel:
                                        tDialog.dismiss();
                                        break;
                                }
                            }
                        })
                        .create();
                dialogWeixin.setCancelable(false);
                dialogWeixin.show();
            }
        }else {
            if (wxAPI==null){
                wxAPI = WXAPIFactory.createWXAPI(context,"YOUR_WX_APP_ID", true);
                wxAPI.registerApp("YOUR_WX_APP_ID");
            }
            weixinLogin(context);
        }

    }

    /**
     * Call initWeixin on the same instance first, since only initWeixin creates wxAPI. If WeChat
     * is not installed, only an error toast is shown.
     */
    public void weixinLogin(Context context){
        if (AppUtils.isWeixinAvilible(context)){
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // The state is the current time in milliseconds, and it comes back with the response.
            req.state = String.valueOf(System.currentTimeMillis());
            wxAPI.sendReq(req);
        }else {
            Toasty.error(context,"手机暂未安装微信").show();
        }
    }

}
