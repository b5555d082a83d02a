package com.baidu.idl.face.platform;

/**
 * Liveness action types a detection asks for.
 */
public enum LivenessTypeEnum {
}
