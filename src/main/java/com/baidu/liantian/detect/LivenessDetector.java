/*
 * A liveness detector that builds on FaceDetector and implements the DetectionCallback hooks for
 * reset, state change, bitmap frames, results, detection start, raw data, pausing and detecting.
 * The constructor creates its helpers: a LivenessState evaluator, the inherited status machine, a
 * photo extractor, a status tracker and a main-thread Handler. Each method forwards the receiver
 * and its boxed arguments to a static call with a tag of its own. The remaining public fields hold
 * the config, rectangles, listener and flags that those calls share.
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
import com.baidu.liantian.result.FaceResult;
import com.baidu.liantian.status.StatusTracker;
import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivenessDetector extends FaceDetector implements DetectionCallback {

    public FaceConfig faceConfig;
    public Rect detectRect;
    public Rect previewRect;

    public boolean hasResult;

    public CollectCallback listener;

    public Context appContext;

    public LivenessState evaluator;

    /**
     * Volatile, so a stop set on one thread is visible to the frame-handling threads.
     */
    public volatile boolean stopped;
    public boolean hasFace;

    public int stage;

    /**
     * Volatile and starts true, unlike the other boolean flags, which default to false.
     */
    public volatile boolean ready = true;
    public VisPhotoExtractor visPhoExtractor;

    public boolean liveStarted;

    public Handler mainHandler;

    public StatusTracker statusTracker = null;

    public Map<FaceStatusNewEnum, String> statusMessages = new HashMap<FaceStatusNewEnum, String>();

    public FrameInfo resultCallback;

    public long startTime = 0;

    /**
     * Creates every helper up front, so each one is non-null once construction ends. statusMachine
     * is the field inherited from FaceDetector. The Handler is bound to the main Looper, so work
     * posted to it runs on the main thread whichever thread constructs the detector. startTime
     * records the wall-clock milliseconds at creation.
     */
    public LivenessDetector(Context context) {
        appContext = context;
        evaluator = new LivenessState();
        statusMachine = new StatusMachine();
        visPhoExtractor = new VisPhotoExtractor();
        statusTracker = new StatusTracker(context);
        mainHandler = new Handler(Looper.getMainLooper());
        startTime = System.currentTimeMillis();
    }

    /**
     * Static: it takes the detector and a boolean flag, boxed, and returns the boolean result of
     * the call.
     */
    public static boolean setReady(LivenessDetector livenessDetector, boolean flag) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.z(-15654, null, livenessDetector, Boolean.valueOf(flag));
    }

    /**
     * Static and volatile, so the single counter is shared by every LivenessDetector and reads see
     * the latest write.
     */
    public static volatile int instanceCount;

    /**
     * The (Object) cast keeps the FaceInfo[] as one argument, because an uncast array of an Object
     * subtype could otherwise be taken by a varargs parameter as the whole argument list.
     */
    public final FaceResult extractResult(FaceInfo[] faceInfoArray) {
        return (FaceResult) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15653, this, (Object) faceInfoArray);
    }

    public final String statusMessage(FaceStatusNewEnum statusEnum) {
        return (String) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15656, this, statusEnum);
    }

    @Override
    public void onReset() {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15655, this, null);
    }

    @Override
    public void onStateChange(int state) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15650, this, Integer.valueOf(state));
    }

    @Override
    public void onFrame(Bitmap bitmap) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15649, this, bitmap);
    }

    @Override
    public void onResult(FrameInfo result) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15652, this, result);
    }

    public final void handleResult(FaceResult faceResult, BDFaceImageInstance cropImage) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15651, this, faceResult, cropImage);
    }

    @Override
    public void onDetected(List<LivenessTypeEnum> livenessList, final Rect detectRect, Rect previewRect, CollectCallback listener) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15678, this, livenessList, detectRect, previewRect,
                listener);
    }

    @Override
    public void setDetecting(boolean detecting) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15677, this, Boolean.valueOf(detecting));
    }

    @Override
    public void onData(final byte[] data) {
        // A byte[] is not an Object[], so it goes through as a single argument without needing a
        // cast.
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15680, this, data);
    }

    /**
     * Pairs a status value with the face information it came from and returns a boolean.
     */
    public final boolean checkStatusInfo(FaceStatusNewEnum statusEnum, FaceExtInfo faceExtInfo) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.z(-15679, this, statusEnum, faceExtInfo);
    }

    public final void notifyStatus(FaceStatusNewEnum statusEnum) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15674, this, statusEnum);
    }

    @Override
    public void setPaused(boolean paused) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15673, this, Boolean.valueOf(paused));
    }

}
