/*
 * Process-wide static settings and state: page and update addresses, location permission data, the
 * last recorded position, payment and update flags and the logged-in user.
 */
package com.prividor.cyx.module.base;

import android.Manifest;

import com.prividor.cyx.module.bean.UnifyUser;

public class Constants {
    // 页面地址：可在启动时改写，指向本机或测试服务
    public static String H5_URL = "file:///android_asset/h5/index.html";
    /**
     * The privacy and protocol pages are local asset files, opened with the titles below.
     */
    public static String PRIVACY = "file:///android_asset/h5/privacy.html";
    public static String PROTOCOL = "file:///android_asset/h5/protocol.html";
    // 版本更新服务地址：可在启动时改写，指向本机或测试服务
    public static String UPDATE_URL = "http://127.0.0.1:8090/update.json";
    public static final String PRIVACY_TITLE = "隐私政策";
    public static final String PROTOCOL_TITLE = "用户协议";

    // 北斗定位所需权限
    public static final int RC_APP_PERMISSIN = 101;
    /**
     * Text shown when asking for the two location permissions below.
     */
    public static final String rationale = "北斗定位需要位置权限";
    public static final String[] beidoupermissoins = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    // 当前位置
    public static Double SHIP_LAT;
    /**
     * Boxed Doubles stay null until AmapLocation records a fix; unboxing them before that throws.
     */
    public static Double SHIP_LON;

    // 是否强制更新
    public static boolean isimportant = false;
    // 是否支付宝支付
    public static boolean isAlipay = false;
    // 当前登录用户，未登录为 null
    public static UnifyUser unifyUser;
}
