/*
 * Holds one shared, lazily created record of an order number, payment result and payment type,
 * each starting as an empty string. Callers fill it through the setters and read it back through
 * the getters. clearInstance drops the shared record, so the next getInstance call starts a new
 * one whose fields are all empty again.
 */
package com.belnelor.fusedpay.utils;

/**
 * 支付会话单例，保存支付相关信息
 */
public class PaymentSession {
    private static PaymentSession instance;
    private String orderNo = "";
    private String payResult = "";
    private String payType = "";

    private PaymentSession() {}

    public static PaymentSession getInstance() {
        if (instance == null) {
            instance = new PaymentSession();
        }
        return instance;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void clearInstance() {
        instance = null;
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * 支付类型为 "3" 或 "4" 时返回 true
     */
    public boolean isOnlinePay() {
        return "3".equals(payType) || "4".equals(payType);
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayResult() {
        return payResult;
    }
}
