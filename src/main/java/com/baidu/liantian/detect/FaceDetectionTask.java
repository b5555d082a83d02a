/*
 * Wraps a FrameLivenessDetector in a Runnable so it can be run on a thread or executor; run hands
 * this task to the runtime class under id -15621.
 */
package com.baidu.liantian.detect;

import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

public class FaceDetectionTask implements Runnable {
    public final FrameLivenessDetector detector;

    public FaceDetectionTask(FrameLivenessDetector detector) {
        this.detector = detector;
    }

    @Override
    public void run() {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15621, this, null);
    }
}
