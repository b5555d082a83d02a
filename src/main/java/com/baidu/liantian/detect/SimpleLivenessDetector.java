/*
 * A reduced liveness detector that forwards the same callbacks as the other two detectors to the
 * runtime class, each under its own id. Its constructor creates no status machine or Handler, and
 * the class keeps no frame interval or frame index. Liveness state, status tracker and photo
 * extractor are final and built once from the given Context, and startTime records when the
 * instance was made.
 */
package com.baidu.liantian.detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.main.facesdk.FaceInfo;
import com.baidu.idl.main.facesdk.model.BDFaceImageInstance;
import com.baidu.liantian.callback.CollectCallback;
import com.baidu.liantian.callback.DetectionCallback;
import com.baidu.liantian.extract.VisPhotoExtractor;
import com.baidu.liantian.frame.FrameInfo;
import com.baidu.liantian.result.DetectResult;
import com.baidu.liantian.status.StatusTracker;
import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Method bodies are dispatched to the protection runtime by numeric id.
public class SimpleLivenessDetector extends FaceDetector implements DetectionCallback {
    /**
     * Set once in the constructor, so every callback on this instance works with the same state
     * object.
     */
    public final LivenessState livenessState;
    public volatile boolean enabled = true;
    public final StatusTracker statusTracker;
    public final VisPhotoExtractor visPhotoExtractor;
    public Context context;
    public FaceConfig faceConfig;
    public Rect frameRect;
    public Rect cropRect;
    public CollectCallback listener;
    public FrameInfo resultCallback;
    public int faceCount;
    /**
     * Explicitly false, which is also the default for a boolean field.
     */
    public boolean tipShown = false;
    public volatile boolean running4;
    public Map<FaceStatusNewEnum, String> statusMessages = new HashMap<>();
    public long startTime = 0;
    /**
     * Static and volatile, so one value is shared by all instances of this class and writes are
     * visible across threads.
     */
    public static volatile int instanceCount;

    /**
     * Unlike the other two detectors, this constructor does not assign statusMachine.
     */
    public SimpleLivenessDetector(Context context) {
        this.context = context;
        livenessState = new LivenessState();
        statusTracker = new StatusTracker(context);
        visPhotoExtractor = new VisPhotoExtractor();
        startTime = System.currentTimeMillis();
    }

    /**
     * Passes the faces and the image together as two separate arguments.
     */
    public final DetectResult buildResult(FaceInfo[] faceInfos, BDFaceImageInstance instance) {
        return (DetectResult) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15640, this, faceInfos,
                instance);
    }

    public final String getStatusMessage(FaceStatusNewEnum status) {
        return (String) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15639, this, status);
    }

    @Override
    public void onReset() {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15634, this, null);
    }

    @Override
    public void onStateChange(int newState) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15633, this, Integer.valueOf(newState));
    }

    @Override
    public void onFrame(Bitmap bitmap) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15636, this, bitmap);
    }

    @Override
    public void onResult(FrameInfo frameInfo) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15635, this, frameInfo);
    }

    public final void handleResult(DetectResult result, BDFaceImageInstance faceImageInstance) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15726, this, result, faceImageInstance);
    }

    @Override
    public void onDetected(List<LivenessTypeEnum> livenessTypes, Rect cropRect, Rect frameRect, CollectCallback callback) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15725, this, livenessTypes, cropRect, frameRect,
                callback);
    }

    @Override
    public void setDetecting(boolean b) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15728, this, Boolean.valueOf(b));
    }

    @Override
    public void onData(byte[] bytes) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15727, this, bytes);
    }

    /**
     * Takes only the status, like FrameLivenessDetector.reportStatus.
     */
    public final void reportStatus(FaceStatusNewEnum status) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15722, this, status);
    }

    @Override
    public void setPaused(boolean b) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15721, this, Boolean.valueOf(b));
    }

    /**
     * Returns the runtime's boolean answer for this status.
     */
    public final boolean checkStatus(FaceStatusNewEnum status) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.z(-15724, this, status);
    }

}
