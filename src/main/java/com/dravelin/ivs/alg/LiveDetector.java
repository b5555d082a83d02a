package com.dravelin.ivs.alg;

/**
 * Holds the listener FaceLiveDetector reports to; its calls arrive on the main thread.
 */
public class LiveDetector {

    /**
     * FaceQuality, LiveStatus, Action and ActionStatus resolve to this package, since none is
     * imported.
     */
    public interface LivenessListener {

        void update(FaceQuality face, LiveStatus status);

        void beginAction(Action act);

        void endAction(Action act, ActionStatus status);
    }
}
