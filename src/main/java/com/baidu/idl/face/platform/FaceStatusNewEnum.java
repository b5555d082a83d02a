/*
 * Lists face detection states: one state for no face found, then eight liveness action states
 * covering eye, mouth, yaw and pitch movements.
 */
package com.baidu.idl.face.platform;

/**
 * Face detection and liveness action states.
 */
public enum FaceStatusNewEnum {
    DetectRemindCodeNoFaceDetected,
    FaceLivenessActionTypeLiveEye,
    FaceLivenessActionTypeLiveMouth,
    FaceLivenessActionTypeLiveYawRight,
    FaceLivenessActionTypeLivePitchDown,
    FaceLivenessActionTypeLiveYaw,
    FaceLivenessActionTypeLivePitch,
    FaceLivenessActionTypeLiveYawLeft,
    FaceLivenessActionTypeLivePitchUp
}
