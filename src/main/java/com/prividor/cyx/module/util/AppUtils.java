/*
 * Checks the installed package list for one exact package name.
 */
package com.prividor.cyx.module.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

public class AppUtils {
    /**
     * 手机是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        // Flag 0 lists installed packages without extra data; the loop returns at the first match
        // of com.tencent.mm.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo pack : packages) {
            if ("com.tencent.mm".equals(pack.packageName)) {
                return true;
            }
        }
        return false;
    }
}
