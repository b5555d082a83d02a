/*
 * Holds one liveness action with its timeout and preparation interval; the no-argument constructor
 * leaves action null and keeps the 8000 and 1000 defaults.
 */
package com.dravelin.ivs.alg;

public class ActionConfig {

    public Action action;   // 活体检测动作
    public int actionTimeout = 8000; // 动作超时时间
    public int prepareInterval = 1000; // 动作准备时间

    public ActionConfig() {
    }

    public ActionConfig(Action action, int actionTimeout, int prepareInterval) {
        this.action = action;
        this.actionTimeout = actionTimeout;
        this.prepareInterval = prepareInterval;
    }
}
