/*
 * Drives WeChat login and reply handling under Robolectric. WXOperation.initWeixin toasts, starts
 * nothing, shows a confirmation dialog or starts WeChat's entry activity, depending on whether
 * WeChat is installed and on the static Constants.unifyUser. WXEntryActivity is launched with
 * replies built the way WeChat's message channel builds them. setUp resets the static Constants
 * fields and the first-entry preference because activities and singletons read them. installWeChat
 * must run before any step that expects a request, since without it the first test shows a toast
 * and no activity start.
 */
package com.prividor.cyx.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import com.belnelor.fusedpay.entity.FusedPayResult;
import com.belnelor.fusedpay.sdk.FusedPayApiFactory;
import com.prividor.cyx.R;
import com.prividor.cyx.module.MainActivities;
import com.prividor.cyx.module.base.Constants;
import com.prividor.cyx.module.bean.UnifyUser;
import com.prividor.cyx.module.util.SharePreferenceUtils;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Stored before any activity is built so every test starts from the same first-entry
        // state.
        SharePreferenceUtils.putString(app, "SP_IS_FIRST_ENTER_CYXAPP", "1");
        // Static fields survive across tests in the same JVM, so each test starts with no user and
        // with isAlipay false.
        Constants.unifyUser = null;
        Constants.isAlipay = false;
    }

    /** A com.tencent.mm package carrying the certificate the SDK checks for. */
    private void installWeChat() throws Exception {
        // Reads the SDK's own private signature value by reflection, so the fake package matches
        // whatever the SDK compares against without copying the value into the test.
        Field cert = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        cert.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[]{new Signature((String) cert.get(null))};
        // The installed package stays for the rest of the test, so later initWeixin calls in the
        // same test see WeChat as present.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void assertLoginSent() {
        // Consumes the next recorded activity start; a null result would throw on getComponent, so
        // this is only called where a request is expected.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", sent.getComponent().getClassName());
        assertEquals("snsapi_userinfo", sent.getStringExtra("_wxapi_sendauth_req_scope"));
    }

    /** The reply intent as WeChat's message channel builds it. */
    private Intent reply(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        // send records an activity start instead of delivering it, so the started intent is
        // fetched and later used to build WXEntryActivity directly; asserting the return value
        // makes a rejected reply fail here.
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void loginWithoutUserSendsRequestOrToasts() throws Exception {
        // Built before any WeChat package exists, so the first initWeixin call takes the
        // not-installed branch.
        MainActivities activity = Robolectric.buildActivity(MainActivities.class).setup().get();
        WXOperation.getInstance().initWeixin(activity, activity);
        assertEquals("手机暂未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        installWeChat();
        // Same activity, now with WeChat installed and no user, so the call goes straight to the
        // login request.
        WXOperation.getInstance().initWeixin(activity, activity);
        assertLoginSent();
    }

    @Test
    public void userWithoutOpenIdConfirmsInTipDialog() throws Exception {
        installWeChat();
        MainActivities activity = Robolectric.buildActivity(MainActivities.class).setup().get();
        // A user with an openid starts nothing; the looper is idled so that a start posted by
        // initWeixin would still be caught.
        Constants.unifyUser = new UnifyUser("openid-1");
        WXOperation.getInstance().initWeixin(activity, activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        Constants.unifyUser = new UnifyUser(null);
        WXOperation operation = WXOperation.getInstance();
        operation.initWeixin(activity, activity);
        shadowOf(Looper.getMainLooper()).idle();
        // dialogWeixin is read from the same singleton that initWeixin used, so the dialog checked
        // is the one just shown.
        Dialog dialog = operation.dialogWeixin.getDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Confirm sends the login request. Cancel then dismisses the dialog, and the looper is
        // idled before isShowing is checked so any posted dismissal has run.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertLoginSent();
        dialog.findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void authReplyReachesMainScreenAndMiniProgramReplyFinishes() {
        MainActivities screen = Robolectric.buildActivity(MainActivities.class).setup().get();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.errCode = BaseResp.ErrCode.ERR_OK;
        auth.code = "auth-code";
        // The entry activity prints its result to standard output, so System.out is swapped for a
        // buffer while the activity is built and restored in finally even if setup throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        WXEntryActivity entry;
        try {
            entry = Robolectric.buildActivity(WXEntryActivity.class, reply(auth)).setup().get();
        } finally {
            System.setOut(out);
        }
        // The auth code reaches the already created main screen's web view as a returnData call
        // with code 0 and the code as msg.
        assertEquals("javascript:returnData({\"code\":0,\"msg\":\"auth-code\"})",
                shadowOf((WebView) screen.findViewById(R.id.mainsWebview)).getLastLoadedUrl());
        assertTrue(entry.isFinishing());
        // The printed line must contain the localized success text followed by the response type.
        assertTrue(printed.toString(), printed.toString().contains(app.getString(R.string.errcode_success) + ", type=1"));

        WXLaunchMiniProgram.Resp mini = new WXLaunchMiniProgram.Resp();
        mini.extMsg = "{\"paid\":1}";
        ShadowLog.clear();
        entry = Robolectric.buildActivity(WXEntryActivity.class, reply(mini)).setup().get();
        // A mini program reply is logged under this tag as its extMsg text, and the entry still
        // finishes.
        assertEquals("{\"paid\":1}", ShadowLog.getLogsForTag("微信支付").get(0).msg);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void payResultHandledOnlyWhenAlipay() {
        ShadowLog.clear();
        // An empty intent carries no WeChat reply; with isAlipay false the entry neither finishes
        // nor logs a pay failure.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        assertFalse(entry.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("支付失败").isEmpty());

        Constants.isAlipay = true;
        entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        // With isAlipay set, the entry finishes and clears the flag. When no result has been
        // queued, it logs the failure text with code -1.
        assertTrue(entry.isFinishing());
        assertFalse(Constants.isAlipay);
        assertEquals("未支付  错误码：-1", ShadowLog.getLogsForTag("支付失败").get(0).msg);

        Constants.isAlipay = true;
        // The queued result is what the next entry reports: code 00 is logged under the success
        // tag.
        FusedPayApiFactory.setNextResult(new FusedPayResult("00", "支付成功"));
        entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals("00", ShadowLog.getLogsForTag("支付成功").get(0).msg);
    }
}
