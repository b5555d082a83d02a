/*
 * A Runnable that keeps a final reference to a LivenessDetector and, when run, passes itself to a
 * static call with a fixed tag.
 */
package com.baidu.liantian.detect;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

public class StepRunner implements Runnable {

    public final LivenessDetector owner;

    public StepRunner(LivenessDetector livenessDetector) {
        this.owner = livenessDetector;
    }

    @Override
    public void run() {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15659, this, null);
    }
}
