/*
 * Starts payment targets for a FeiFanPayRequest and checks whether the target apps are installed
 * at a minimum version. The two app launchers build a signed Bundle through request.toBundle and
 * hand it to startComponent, which sends an explicit ACTION_VIEW intent. launchQuickPay instead
 * passes the request as a Parcelable to FeiFanH5PayActivity. The install checks scan the installed
 * packages and compare dotted version names part by part, and toList turns a JSON key iterator
 * into a list the request can sort for signing.
 */
package com.belnelor.feifanpay.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.belnelor.feifanpay.config.VersionConfig;
import com.belnelor.feifanpay.entity.FeiFanPayRequest;
import com.belnelor.feifanpay.sdk.FeiFanH5PayActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppLauncher {

    /**
     * Drains the iterator into a new list; a null iterator gives an empty list.
     */
    public static <T> List<T> toList(Iterator<T> ite) {
        List<T> list = new ArrayList<T>();
        if (ite != null) {
            while (ite.hasNext()) {
                list.add(ite.next());
            }
        }
        return list;
    }

    public static void launchFeiFanPay(Context context, FeiFanPayRequest request) {
        if (context != null && request != null) {

            startComponent(context, "com.wanda.app.wanhui", "com.feifan.pay.sub.paysdk.FfpayEntryActivity", request.toBundle());
        }


    }

    /**
     * Does nothing if the context is null or either name is null or empty. Otherwise the explicit
     * component picks the target, and startActivity throws ActivityNotFoundException if that
     * component is not installed.
     */
    public static void startComponent(Context context, String packageName, String componentName, Bundle bundle) {
        if (context == null || TextUtils.isEmpty(packageName) || TextUtils.isEmpty(componentName)) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, componentName));
        intent.setAction(Intent.ACTION_VIEW);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static boolean isFeiFanPayInstalled(Context context) {
        // 飞凡
        return isPackageVersionAtLeast(context, "com.wanda.app.wanhui", VersionConfig.FFPAY_VERSION);
    }

    public static boolean isPackageVersionAtLeast(Context context, String packageName, int[] comparedVersion) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        // Flag 0 returns basic package info, which includes versionName. The first matching
        // package whose version is high enough returns true.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo pack : packages) {
            if (packageName.equals(pack.packageName)) {
                if (isVersionNameAtLeast(pack.versionName, comparedVersion)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares the dot-separated parts with the required array from the left: the first unequal
     * part decides, all-equal gives true, and parts past the array's length are ignored. For
     * example, "5.3.1" against {5,2,0} is true at the second part, while "5.2" against {5,2,0} is
     * false because it has too few parts.
     */
    private static boolean isVersionNameAtLeast(String versionName, int[] comparedVersion) {
        if (TextUtils.isEmpty(versionName)) {
            return false;
        }
        String[] versionNumbers = versionName.split("\\.");
        if (versionNumbers.length < comparedVersion.length) {
            return false;
        }

        for (int i = 0; i < comparedVersion.length; i++) {
            String s = versionNumbers[i];
            // A part that is not a plain integer stays -1, so it counts as lower than any
            // non-negative required part; for example, "5.2.0-rc" against {5,2,0} is false at the
            // third part.
            int num = -1;
            try {
                num = Integer.parseInt(s);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (num > comparedVersion[i]) {
                return true;
            }
            if (num < comparedVersion[i]) {
                return false;
            }
        }
        return true;
    }

    public static void launchBelneLor(Context context, FeiFanPayRequest request) {
        if (context != null && request != null) {
            startComponent(context, "com.bill99.belnelor", "com.bill99.belnelor.sdk.SDKEntryActivity", request.toBundle());
        }
    }

    public static boolean isBelneLorInstalled(Context context) {
        return isPackageVersionAtLeast(context, "com.bill99.belnelor", VersionConfig.KUAI_QIAN_VERSION);
    }

    /**
     * No signature is sent here; toQuickPayBundle only wraps the request and refreshes its
     * timestamp.
     */
    public static void launchQuickPay(Context context, FeiFanPayRequest request) {
        if (context != null && request != null) {
            FeiFanH5PayActivity.doQuickPay(context, request.toQuickPayBundle(request));
        }
    }

}
