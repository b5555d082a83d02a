/*
 * Receives frames, raw data, results and state changes through its DetectionCallback and
 * FaceDetector methods, and forwards every one of them, arguments boxed, to the runtime class
 * under its own negative id. The constructor builds the per-instance helpers first: liveness
 * state, status machine, photo extractor, status tracker and a main-thread Handler. It also stamps
 * startTime, so all of these exist before any forwarded call can run. The public fields are the
 * state these calls share, and any code in the program can read or change them.
 */
package com.baidu.liantian.detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.model.FaceExtInfo;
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
public class FaceLivenessDetector extends FaceDetector implements DetectionCallback {

    /**
     * Static and volatile, so one value is shared by every instance and a write on one thread is
     * visible to reads on others.
     */
    public static volatile int sessionId;
    public volatile boolean running2;
    /**
     * Starts true; volatile so a change made on one thread is seen by reads on any other.
     */
    public volatile boolean enabled = true;
    public boolean paused;
    /**
     * Nulled by its initializer, then replaced in the constructor; initializers run before the
     * constructor body, so callers always see the tracker.
     */
    public StatusTracker statusTracker = null;
    public VisPhotoExtractor visPhotoExtractor;
    public int stableFrames;
    public FaceStatusNewEnum lastStatus;
    public LivenessState livenessState;
    public int frameIndex;
    public Context context;
    public boolean hasFace;
    public int faceCount;
    public Rect frameRect;
    public FaceConfig faceConfig;
    public Rect cropRect;
    public CollectCallback listener;
    public boolean tipShown;
    /**
     * Starts empty for each instance; keyed by FaceStatusNewEnum, so it holds at most one message
     * per status and a second put replaces the first.
     */
    public Map<FaceStatusNewEnum, String> statusMessages = new HashMap<>();
    /**
     * Zero here, then overwritten in the constructor with the construction time in epoch
     * milliseconds.
     */
    public long startTime = 0;
    public boolean livenessPassed;
    public int timeoutCount;
    public FrameInfo resultCallback;
    public int retryCount;
    public Handler handler;
    /**
     * Defaults to 1 in this class; FrameLivenessDetector starts at 2 and then draws its value at
     * random.
     */
    public int interval = 1;

    /**
     * Needs a Context because StatusTracker is built from it; statusMachine is not declared here,
     * so this assigns the field inherited from FaceDetector.
     */
    public FaceLivenessDetector(Context context) {
        this.context = context;
        livenessState = new LivenessState();
        statusMachine = new StatusMachine();
        visPhotoExtractor = new VisPhotoExtractor();
        statusTracker = new StatusTracker(context);
        // Bound to the main looper, so any Runnable posted through it runs on the Android UI
        // thread whatever thread posts it.
        handler = new Handler(Looper.getMainLooper());
        startTime = System.currentTimeMillis();
    }

    /**
     * Static, so the detector is passed as an argument and the receiver slot gets null; the flag
     * is boxed and the runtime's boolean is returned unchanged.
     */
    public static boolean setStateFlag(FaceLivenessDetector detector, boolean value) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.z(-15670, null, detector, Boolean.valueOf(value));
    }

    /**
     * The int score and long timestamp are boxed explicitly into Integer and Long before being
     * handed on with the image and face info.
     */
    public final int processFrame(BDFaceImageInstance instance, FaceExtInfo faceExtInfo, int eyeScore, long timestamp) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.i(-15669, this, instance, faceExtInfo,
                Integer.valueOf(eyeScore), Long.valueOf(timestamp));
    }

    public final DetectResult buildResult(FaceInfo[] faceInfos) {
        // The Object cast keeps the FaceInfo array as one argument instead of letting a
        // variable-arity Object parameter spread its elements into separate arguments.
        return (DetectResult) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15672, this, (Object) faceInfos);
    }

    public final String getStatusMessage(FaceStatusNewEnum status) {
        return (String) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15671, this, status);
    }

    @Override
    public void onReset() {
        // Takes no arguments, so null fills the argument position that the other forwarders use.
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15666, this, null);
    }

    @Override
    public void onStateChange(int newState) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15665, this, Integer.valueOf(newState));
    }

    @Override
    public void onFrame(Bitmap bitmap) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15668, this, bitmap);
    }

    /**
     * Unlike the methods of the same name in the other two detectors, this one passes a
     * FaceExtInfo along with the status.
     */
    public final void reportStatus(FaceStatusNewEnum status, FaceExtInfo faceExtInfo) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15667, this, status, faceExtInfo);
    }

    @Override
    public void onResult(FrameInfo frameInfo) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15630, this, frameInfo);
    }

    public final void handleResult(DetectResult result, BDFaceImageInstance instance) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15629, this, result, instance);
    }

    @Override
    public void onDetected(List<LivenessTypeEnum> livenessTypes, Rect cropRect, Rect frameRect, CollectCallback callback) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15632, this, livenessTypes, cropRect, frameRect,
                callback);
    }

    @Override
    public void setDetecting(boolean b) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15631, this, Boolean.valueOf(b));
    }

    @Override
    public void onData(byte[] bytes) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15626, this, bytes);
    }

    @Override
    public void setPaused(boolean paused) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15625, this, Boolean.valueOf(paused));
    }

    /**
     * Returns the runtime's boolean verdict for this status and face info pair.
     */
    public final boolean checkStatus(FaceStatusNewEnum status, FaceExtInfo faceExtInfo) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.z(-15628, this, status, faceExtInfo);
    }

    public final void reset() {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15627, this, null);
    }

}
