/*
 * Collects device facts from Android system services and settings: the Android ID, active network
 * type, OS release, brand and model, time-zone offset, screen size and Wi-Fi connection names.
 * Each getter reads from the system again on every call, and only the application context is kept
 * between calls.
 */
package com.belnelor.feifanpay.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 设备信息，取自系统
 */
public class DeviceInfo {
    private Context context;

    public DeviceInfo(Context context) {
        // Keeping the application context rather than the caller's keeps an activity from being
        // held alive by this object.
        this.context = context.getApplicationContext();
    }

    public String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getCurrentNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the result is an empty string, not null.
        return info == null ? "" : info.getTypeName();
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getPlatformString() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public String getCurrentGMT() {
        // The offset includes daylight saving at this instant; e.g. 28800000 ms gives 480 minutes
        // and GMT+08:00, while -210 minutes gives GMT-03:30.
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.US, "GMT%c%02d:%02d", minutes < 0 ? '-' : '+', Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    public String getScreenSize() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public String getWifiName() {
        WifiInfo info = wifiInfo();
        return info == null ? "" : info.getSSID();
    }

    public String getWifiMac() {
        WifiInfo info = wifiInfo();
        return info == null ? "" : info.getBSSID();
    }

    /**
     * Shared by both Wi-Fi getters, which return empty text when this gives null.
     */
    private WifiInfo wifiInfo() {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        return wm.getConnectionInfo();
    }
}
