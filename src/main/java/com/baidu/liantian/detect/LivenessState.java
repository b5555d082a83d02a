package com.baidu.liantian.detect;

import android.content.Context;
import android.graphics.Rect;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.FaceExtInfo;
import com.baidu.idl.main.facesdk.FaceInfo;
import com.baidu.liantian.callback.LivenessView;
import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns face measurements into a FaceStatusNewEnum. It keeps the last status, scale, a timestamp,
 * an active flag and a status-to-message map between calls. The four evaluate methods accept
 * different inputs: a preview rect with face arrays, a single face's info, or a single face's info
 * with a view and context, either with or without a rect. reset and notifyStatus work on the same
 * fields, as does applyConfig, which pairs a status with a config.
 */
public class LivenessState {

    /**
     * Holds the most recent status, and stays null until something assigns it.
     */
    public FaceStatusNewEnum faceStatus;
    public float scale;

    public long lastTime = 0;

    /**
     * Starts false, so a new instance begins inactive until some call sets it.
     */
    public boolean active = false;

    public Map<FaceStatusNewEnum, String> statusMessages = new HashMap<FaceStatusNewEnum, String>();

    /**
     * The only evaluator that sees every detected face at once, as both the extended info array
     * and the raw FaceInfo array, measured against the preview rect.
     */
    public FaceStatusNewEnum evaluateRect(Rect previewRect, FaceExtInfo[] faceExtInfos, FaceInfo[] faceInfos, FaceConfig faceConfig) {
        return (FaceStatusNewEnum) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15662, this, previewRect,
                faceExtInfos, faceInfos, faceConfig);
    }

    /**
     * Judges a single face using only the config, with no rect, view or context.
     */
    public FaceStatusNewEnum evaluateInfo(FaceExtInfo faceExtInfo, FaceConfig faceConfig) {
        return (FaceStatusNewEnum) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15661, this, faceExtInfo,
                faceConfig);
    }

    /**
     * The widest overload, taking the preview rect as well as the view and context.
     */
    public FaceStatusNewEnum evaluateFull(FaceExtInfo faceExtInfo, FaceConfig faceConfig, Rect previewRect, LivenessView callback, Context context) {
        return (FaceStatusNewEnum) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15664, this, faceExtInfo,
                faceConfig, previewRect, callback, context);
    }

    /**
     * The same inputs as evaluateFull except for the preview rect.
     */
    public FaceStatusNewEnum evaluateWithContext(FaceExtInfo faceExtInfo, FaceConfig faceConfig, LivenessView callback, Context context) {
        return (FaceStatusNewEnum) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15663, this, faceExtInfo,
                faceConfig, callback, context);
    }

    public void reset() {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15658, this, null);
    }

    /**
     * Both floats are boxed, and they travel with the status, context and view in one call.
     */
    public final void notifyStatus(FaceStatusNewEnum status, float effectiveRatio, float confidence, Context context, LivenessView callback) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15657, this, status, Float.valueOf(effectiveRatio),
                Float.valueOf(confidence), context, callback);
    }

    public final void applyConfig(FaceStatusNewEnum status, FaceConfig faceConfig) {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15660, this, status, faceConfig);
    }
}
