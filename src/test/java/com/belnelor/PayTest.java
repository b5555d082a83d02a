/*
 * Exercises the payment request, its signing, the launcher that starts each payment app, and a
 * singleton payment session, all under Robolectric. request() builds one fully filled request that
 * the sign, parcel and launch tests share. signText recomputes the text a sign covers, so each
 * sign can be checked independently with SignUtils. unsigned strips the fields that change per
 * call before two param sets are compared. The launcher test also registers fake packages to check
 * the installed-version gates.
 */
package com.belnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;

import com.belnelor.feifanpay.entity.FeiFanPayRequest;
import com.belnelor.feifanpay.sdk.FeiFanH5PayActivity;
import com.belnelor.feifanpay.sign.SignUtils;
import com.belnelor.feifanpay.util.AppLauncher;
import com.belnelor.feifanpay.webview.jsBridge.hybrid.api.entity.Result;
import com.belnelor.fusedpay.utils.PaymentSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * Every argument is set, so checkArgs passes, and init runs with the application before any
     * conversion.
     */
    private static FeiFanPayRequest request() {
        FeiFanPayRequest request = new FeiFanPayRequest();
        request.setAppID("app");
        request.setMerchantCode("mc");
        request.setMerchantName("mn");
        request.setOrderType("ot");
        request.setOutTradeNo("T100");
        request.setMerchantId("mi");
        request.setUserIdentifier("ui");
        request.setBillOrderNo("bo");
        request.setCallbackSchemeId("cyxpay");
        request.setFrom("1");
        request.init(RuntimeEnvironment.getApplication());
        return request;
    }

    /** The values sorted by key, joined: the text the sign is over. */
    private static String signText(JSONObject params) throws Exception {
        // The sign key is removed first so the sign does not cover itself, and sorting fixes the
        // order: keys b="2", a="1", sign="x" give the text "12", with no separators.
        List<String> keys = AppLauncher.toList(params.keys());
        keys.remove("sign");
        Collections.sort(keys);
        StringBuilder text = new StringBuilder();
        for (String key : keys) text.append(params.getString(key));
        return text.toString();
    }

    /**
     * The comparison below uses only the remaining fields, so a sign or timestamp that differs
     * between two calls cannot make it fail.
     */
    private static JSONObject unsigned(FeiFanPayRequest request) {
        JSONObject params = request.toQuickPayParams(new Result()).getJSONObject();
        params.remove("sign");
        params.remove("timestamp");
        return params;
    }

    @Test
    public void paymentSessionHoldsOrderAndType() {
        // Clearing first discards any session left by another test, so this one starts from a new
        // instance.
        PaymentSession.getInstance().clearInstance();
        PaymentSession session = PaymentSession.getInstance();
        session.setOrderNo("N1");
        session.setPayResult("ok");
        session.setPayType("3");
        assertSame(session, PaymentSession.getInstance());
        assertEquals("N1", PaymentSession.getInstance().getOrderNo());
        assertEquals("ok", PaymentSession.getInstance().getPayResult());
        // Pay types 3 and 4 count as online and 2 does not.
        assertTrue(session.isOnlinePay());
        session.setPayType("4");
        assertTrue(session.isOnlinePay());
        session.setPayType("2");
        assertFalse(session.isOnlinePay());

        session.clearInstance();
        // After clearing, getInstance returns a new object with an empty order number that is not
        // online.
        assertNotSame(session, PaymentSession.getInstance());
        assertEquals("", PaymentSession.getInstance().getOrderNo());
        assertFalse(PaymentSession.getInstance().isOnlinePay());
    }

    @Test
    public void requestSignsBundleAndParamsAndSurvivesParcel() throws Exception {
        // A request with no fields set fails the argument check.
        assertFalse(new FeiFanPayRequest().checkArgs());
        FeiFanPayRequest request = request();
        assertTrue(request.checkArgs());

        Bundle bundle = request.toBundle();
        // Fifteen entries are expected, including appPackage and sign; adding or dropping a
        // bundled field fails here.
        assertEquals(15, bundle.size());
        JSONObject values = new JSONObject();
        // Copying the bundle into JSON lets signText recompute the sign over exactly the bundled
        // values.
        for (String key : bundle.keySet()) values.put(key, bundle.getString(key));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), values.getString("appPackage"));
        assertEquals("T100", values.getString("outTradeNo"));
        assertEquals(SignUtils.sign(signText(values)), values.getString("sign"));
        request.setMerchantCode("mc2");
        // A different sign after changing merchantCode shows that field is covered by the sign.
        assertNotEquals(values.getString("sign"), request.toBundle().getString("sign"));

        // The quick-pay params carry their own sign over their own fields, plus the OS release and
        // the android_h5 platform tag.
        JSONObject params = request.toQuickPayParams(new Result()).getJSONObject();
        assertEquals(SignUtils.sign(signText(params)), params.getString("sign"));
        assertEquals(Build.VERSION.RELEASE, params.getString("osVersion"));
        assertEquals("android_h5", params.getString("h5Platform"));

        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        // The parcel must be rewound to 0 before reading back what writeToParcel wrote.
        parcel.setDataPosition(0);
        FeiFanPayRequest copy = FeiFanPayRequest.CREATOR.createFromParcel(parcel);
        assertEquals(unsigned(request).toString(), unsigned(copy).toString());
    }

    @Test
    public void launcherStartsEachPayAndChecksInstalledVersions() {
        // A set-up plain activity is the launch context; Robolectric records each started intent
        // instead of opening it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeiFanPayRequest request = request();
        AppLauncher.launchFeiFanPay(activity, request);
        // getNextStartedActivity consumes the recorded intent, so each launch is read right after
        // its call.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.wanda.app.wanhui", "com.feifan.pay.sub.paysdk.FfpayEntryActivity"), started.getComponent());
        assertEquals("T100", started.getStringExtra("outTradeNo"));
        AppLauncher.launchBelneLor(activity, request);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(new ComponentName("com.bill99.belnelor", "com.bill99.belnelor.sdk.SDKEntryActivity"), started.getComponent());
        AppLauncher.launchQuickPay(activity, request);
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeiFanH5PayActivity.class.getName(), started.getComponent().getClassName());
        // The H5 path carries the whole request as a parcelable under key_pay_request, not as
        // separate string extras.
        assertEquals("T100", ((FeiFanPayRequest) started.getParcelableExtra("key_pay_request")).getOutTradeNo());

        // With nothing registered the check is false. Version 5.1.9 of the first package is still
        // rejected, while version 1.10 of the second is accepted.
        assertFalse(AppLauncher.isFeiFanPayInstalled(activity));
        install("com.wanda.app.wanhui", "5.1.9");
        assertFalse(AppLauncher.isFeiFanPayInstalled(activity));
        install("com.bill99.belnelor", "1.10");
        assertTrue(AppLauncher.isBelneLorInstalled(activity));
    }

    /**
     * Registers a package in Robolectric's package manager with only a name and versionName, which
     * is all the version checks here read.
     */
    private static void install(String packageName, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
