/*
 * Holds a payment outcome as a status code and its message, both plain strings with no setters.
 */
package com.belnelor.fusedpay.entity;

/**
 * 支付结果：状态码与说明
 */
public class FusedPayResult {
    private String resultStatus;
    private String resultMessage;

    public FusedPayResult(String resultStatus, String resultMessage) {
        this.resultStatus = resultStatus;
        this.resultMessage = resultMessage;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    @Override
    public String toString() {
        // Prints both fields as they are, so a null field shows as the word null.
        return "FusedPayResult{resultStatus=" + resultStatus + ", resultMessage=" + resultMessage + "}";
    }
}
