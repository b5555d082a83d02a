/*
 * Captures one frame together with its owning FaceDetector, context, preview rectangle, face
 * config and scale in final fields, so the work can run later as a Runnable. run() passes the task
 * itself to a static call, so everything it needs must already be set by the constructor.
 */
package com.baidu.liantian.detect;

import android.content.Context;
import android.graphics.Rect;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

public class DetectTask implements Runnable {

    public final byte[] frame;
    public final FaceConfig config;
    public final FaceDetector detector;
    public final Rect rect;
    public final float scale;
    public final Context context;

    /**
     * Stores references only and copies nothing, so a caller that reuses the frame buffer shares
     * it with this task.
     */
    public DetectTask(FaceDetector detector, Context context, byte[] frame, Rect previewRect, FaceConfig faceConfig, float scale) {
        this.detector = detector;
        this.context = context;
        this.frame = frame;
        this.rect = previewRect;
        this.config = faceConfig;
        this.scale = scale;
    }

    @Override
    public void run() {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15579, this, null);
    }
}
