/*
 * States of a liveness check, from not initialized through checking to its outcomes.
 */
package com.dravelin.ivs.alg;

public enum LiveStatus {
    /**
     * 未初始化
     */
    None,
    /**
     * 活体检测中
     */
    Check,
    /**
     * 通过活体
     */
    Live,
    /**
     * 不是活体
     */
    NotLive,

    NotSure;
}
