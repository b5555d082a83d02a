/*
 * Callback that receives a payment outcome as a FusedPayResult.
 */
package com.belnelor.fusedpay.sdk;

import com.belnelor.fusedpay.entity.FusedPayResult;

/**
 * 支付结果回调
 */
public interface IFusedPayEventHandler {
    void onResponse(FusedPayResult result);
}
