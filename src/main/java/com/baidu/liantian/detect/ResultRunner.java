/*
 * A Runnable that keeps a final reference to a FaceLivenessDetector and, when run, passes itself
 * to a static call, so the owner is reachable through its field.
 */
package com.baidu.liantian.detect;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

public class ResultRunner implements Runnable {
    public final FaceLivenessDetector owner;

    public ResultRunner(FaceLivenessDetector faceLivenessDetector) {
        this.owner = faceLivenessDetector;
    }

    @Override
    public void run() {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15675, this, null);
    }
}
