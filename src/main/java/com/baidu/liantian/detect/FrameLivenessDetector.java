/*
 * Handles the same callbacks as FaceLivenessDetector and forwards each method to the runtime class
 * under its own id. It differs in construction: it picks its frame interval at random from
 * SampleSizes and keeps a main-thread Handler. Its liveness state, status tracker and photo
 * extractor are final, so each instance holds the same three objects for life. The times of the
 * last frame and result are volatile so they can be read across threads. FaceDetectionTask holds
 * an instance so it can be run as a Runnable.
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
import java.util.Random;

// Method bodies are dispatched to the protection runtime by numeric id.
public class FrameLivenessDetector extends FaceDetector implements DetectionCallback {
    /**
     * Final and assigned once in the constructor; the reference never changes, though the object
     * it points to may.
     */
    public final LivenessState livenessState;
    public volatile boolean enabled = true;
    public volatile boolean running3;
    public final StatusTracker statusTracker;
    public final VisPhotoExtractor visPhotoExtractor;
    public Context context;
    public boolean hasFace = false;
    public int faceCount;
    public int frameIndex;
    public FaceConfig faceConfig;
    public Rect frameRect;
    public Rect cropRect;
    public CollectCallback listener;
    /**
     * Static, so one counter is shared by all instances; volatile makes each write visible to
     * other threads.
     */
    public static volatile int instanceCount;
    public boolean livenessPassed;
    public boolean tipShown;
    public int retryCount2;
    public long startTime = 0;
    public Map<FaceStatusNewEnum, String> statusMessages = new HashMap<>();
    /**
     * The initial 2 is always overwritten by the constructor's random pick, so it never survives
     * construction.
     */
    public int interval = 2;
    /**
     * Volatile longs are read and written atomically, so another thread never sees half of a
     * 64-bit timestamp.
     */
    public volatile long lastFrameTime = 0;
    public volatile long lastResultTime = 0;
    public FrameInfo resultCallback;
    public Handler mainHandler;

    public FrameLivenessDetector(Context context) {
        this.context = context;
        livenessState = new LivenessState();
        statusMachine = new StatusMachine();
        statusTracker = new StatusTracker(context);
        visPhotoExtractor = new VisPhotoExtractor();
        startTime = System.currentTimeMillis();
        mainHandler = new Handler(Looper.getMainLooper());
        // Each instance draws one entry from this array; an empty array would make nextInt(0)
        // throw IllegalArgumentException and abort construction.
        int[] sizes = SampleSizes.getSampleSizes();
        // nextInt(n) returns 0 to n-1, so every entry can be chosen; with an array of length 3, a
        // draw of 2 sets interval to its last entry.
        interval = sizes[new Random().nextInt(sizes.length)];
    }

    /**
     * Static counterpart of FaceLivenessDetector.setStateFlag, differing only in its id and
     * detector type.
     */
    public static boolean setStateFlag(FrameLivenessDetector detector, boolean value) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.z(-15624, null, detector, Boolean.valueOf(value));
    }

    /**
     * Unlike FaceLivenessDetector.buildResult, this passes the image instance along with the face
     * array.
     */
    public final DetectResult buildResult(FaceInfo[] faceInfos, BDFaceImageInstance instance) {
        return (DetectResult) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15623, this, faceInfos,
                instance);
    }

    @Override
    public void onReset() {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15618, this, null);
    }

    @Override
    public void onStateChange(int newState) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15617, this, Integer.valueOf(newState));
    }

    @Override
    public void onFrame(Bitmap bitmap) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15620, this, bitmap);
    }

    /**
     * Takes only the status, with no FaceExtInfo, unlike FaceLivenessDetector.reportStatus.
     */
    public final void reportStatus(FaceStatusNewEnum status) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15619, this, status);
    }

    @Override
    public void onResult(FrameInfo frameInfo) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15646, this, frameInfo);
    }

    public final void handleResult(DetectResult result, BDFaceImageInstance instance) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15645, this, result, instance);
    }

    @Override
    public void onDetected(List<LivenessTypeEnum> livenessTypes, Rect cropRect, Rect frameRect, CollectCallback callback) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15648, this, livenessTypes, cropRect, frameRect,
                callback);
    }

    @Override
    public void setDetecting(boolean b) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15647, this, Boolean.valueOf(b));
    }

    @Override
    public void onData(byte[] bytes) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15642, this, bytes);
    }

    public final String getStatusMessage(FaceStatusNewEnum status) {
        return (String) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15641, this, status);
    }

    @Override
    public void setPaused(boolean paused) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15644, this, Boolean.valueOf(paused));
    }

    /**
     * A second single-status forwarder beside reportStatus, reaching the runtime under a different
     * id.
     */
    public final void notifyStatus(FaceStatusNewEnum status) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15643, this, status);
    }

    /**
     * Returns the runtime's boolean verdict for the given status alone.
     */
    public final boolean checkStatus(FaceStatusNewEnum status) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.z(-15638, this, status);
    }
}
