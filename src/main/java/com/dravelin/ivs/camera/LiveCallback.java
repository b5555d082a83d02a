package com.dravelin.ivs.camera;

import com.dravelin.ivs.alg.Action;
import com.dravelin.ivs.alg.ActionStatus;
import com.dravelin.ivs.alg.FaceQuality;
import com.dravelin.ivs.alg.LiveStatus;

/**
 * Receives liveness events: an action beginning, an action ending with its status, and face
 * quality updates with the overall status.
 */
public interface LiveCallback {

    void beginAction(Action act);

    void endAction(Action act, ActionStatus status);

    void update(FaceQuality face, LiveStatus status);

}
