package com.belnelor.feifanpay.config;

/**
 * 支付应用的最低版本（versionName 按点分段比较）
 */
public class VersionConfig {
    // 飞凡
    public static final int[] FFPAY_VERSION = {5, 2};
    // 快钱
    public static final int[] KUAI_QIAN_VERSION = {1, 0};
}
