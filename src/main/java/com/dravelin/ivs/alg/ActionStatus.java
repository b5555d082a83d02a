package com.dravelin.ivs.alg;

/**
 * Wait holds until the action either passes or times out.
 */
public enum ActionStatus {
    Wait, // 动作等待中
    Pass, // 动作通过
    Timeout // 动作超时
}
