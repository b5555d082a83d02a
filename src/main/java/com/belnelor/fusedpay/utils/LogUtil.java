/*
 * Writes info-level log lines under the fixed tag FusedPay.
 */
package com.belnelor.fusedpay.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "FusedPay";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
