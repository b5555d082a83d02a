/*
 * Base face-detection class that keeps per-session state in public fields: ordered results, cached
 * photo info, counters and limits, a timer, a future and an executor handle. Each method boxes its
 * arguments and passes them, with the receiver or null, to a static call on
 * Ade00fdb83382573c09a750bd702089c5c2225773 with its own tag. The fields here are therefore the
 * state those calls share. LivenessDetector extends this class, and the inner DetectTimerTask
 * gives a Timer a handle on the enclosing detector.
 */
package com.baidu.liantian.detect;

import android.content.Context;
import android.graphics.Rect;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.model.FaceExtInfo;
import com.baidu.idl.face.platform.model.VisPhoInfo;
import com.baidu.liantian.callback.LivenessView;
import com.baidu.liantian.result.ResultInfo;
import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class FaceDetector {

    public LivenessView livenessView;

    /**
     * A TreeMap keeps results sorted by their Integer key, so iteration runs from the lowest key
     * to the highest whatever the insert order.
     */
    public Map<Integer, ResultInfo> resultMap = new TreeMap<Integer, ResultInfo>();
    /**
     * Starts at -1 rather than 0, before any time has been stored.
     */
    public long lastDetectTime = -1;

    public HashMap<String, VisPhoInfo> visPhoCache = new HashMap<String, VisPhoInfo>();
    public HashMap<String, VisPhoInfo> visPhoBackup = new HashMap<String, VisPhoInfo>();

    public StatusMachine statusMachine;

    /**
     * Volatile, so a write made on one thread, such as a timer thread, is seen by reads on other
     * threads; it defaults to 5.
     */
    public volatile int threshold = 5;
    public int minFrames = 4;
    public int minScore = 4;
    public int maxScore = 4;
    public long lastFrameTime;
    public int frameCount;
    public int stepLimit = 4;

    public boolean finished;

    public int retryCount;

    public int maxRetry;

    public boolean detecting;

    public boolean cancelled;

    public DetectTimerTask timerTask;

    public Timer timer;

    public Future taskFuture;

    /**
     * Starts null rather than holding a created executor.
     */
    public ExecutorService executor = null;

    public long lastTaskTime = 0;

    public boolean running;

    /**
     * Static, so the detector is passed explicitly as the first argument alongside the context.
     */
    public static String describe(FaceDetector detector, Context context) {
        return (String) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15573, null, detector, context);
    }

    public void onFaceInfo(FaceExtInfo faceExtInfo, Context context) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15576, this, faceExtInfo, context);
    }

    public void cancelTimer() {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15570, this, null);
    }

    public void startTimer() {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15569, this, null);
    }

    /**
     * The float scale is boxed into a Float so that it can travel with the frame, config,
     * rectangle and context in a single call.
     */
    public void processFrame(byte[] frame, FaceConfig faceConfig, Rect previewRect, float scale, Context context) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15575, this, frame, faceConfig, previewRect,
                Float.valueOf(scale), context);
    }

    /**
     * A non-static inner class, so each instance holds its creating FaceDetector and must be made
     * through an instance, such as detector.new DetectTimerTask(). By java.util.Timer rules, a
     * task that has been scheduled or cancelled cannot be scheduled again, so each schedule needs
     * a fresh instance.
     */
    public class DetectTimerTask extends TimerTask {

        @Override
        public void run() {
            Ade00fdb83382573c09a750bd702089c5c2225773.v(-15574, this, null);
        }
    }
}
