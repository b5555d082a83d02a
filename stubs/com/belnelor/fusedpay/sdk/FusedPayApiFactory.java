/*
 * Stand-in for the Belnelor fused-pay SDK's factory (billing, not rebuilt): the pay API it makes answers
 * every intent handed to it with an unpaid result. Only a caller's own setNextResult (tests) sets
 * another answer, for the next intent only.
 */
package com.belnelor.fusedpay.sdk;

import android.content.Context;
import android.content.Intent;

import com.belnelor.fusedpay.entity.FusedPayResult;

public class FusedPayApiFactory {
    public static final String STATUS_UNPAID = "-1";
    private static FusedPayResult nextResult;

    public static void setNextResult(FusedPayResult result) {
        nextResult = result;
    }

    public static FusedPayApi createPayApi(Context context) {
        return new FusedPayApi();
    }

    public static class FusedPayApi {
        public void handleIntent(Intent intent, IFusedPayEventHandler handler) {
            FusedPayResult result = nextResult != null ? nextResult : new FusedPayResult(STATUS_UNPAID, "未支付");
            nextResult = null;
            handler.onResponse(result);
        }
    }
}
