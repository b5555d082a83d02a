package com.baidu.liantian.callback;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.model.ActionLiveInfo;
import com.baidu.idl.face.platform.model.FaceExtInfo;

/**
 * View contract that a liveness screen implements. Through it the screen takes its current live
 * type, action info, face and quality data, a time distance and background colours, and can stop
 * animation or reset itself.
 */
public interface LivenessView {
    void animStop();

    void setActionInfo(ActionLiveInfo actionLiveInfo);

    void setBackgroundColor(int i, int i2);

    void setCurrentDistanceType(int i);

    void setCurrentLiveType(LivenessTypeEnum livenessTypeEnum);

    void setFaceInfo(FaceExtInfo faceExtInfo);

    void setQualityInfo(String str, float f, float f2);

    void setTimeDistance(long j);

    void viewReset();
}
