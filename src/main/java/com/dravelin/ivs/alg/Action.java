package com.dravelin.ivs.alg;

/**
 * 配合活体检测动作枚举
 */
public enum Action {

    /**
     * Idle means no action is requested; the rest name what the user must perform.
     */
    Idle, // 无

    Still, // 静默

    Nod, // 点头

    Shake, // 摇头

    Blink, // 眨眼

    OpenMouth  // 张嘴

}
