/*
 * JNA structure mirroring a native face-attribute record: four ints followed by nested rectangle,
 * landmark and pose structures. getFieldOrder fixes the memory layout JNA uses, so its names must
 * match the fields and the native struct order exactly. The ByReference and ByValue subclasses let
 * the same layout be passed as a pointer or inline.
 */
package com.dravelin.live.vl.sdk;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * 人脸属性信息类
 */
public class THIDFaceInspector extends Structure {

    public static class ByReference extends THIDFaceInspector implements Structure.ByReference {
    }

    public static class ByValue extends THIDFaceInspector implements Structure.ByValue {
    }

    public int faceNum; // 检测到人脸数量
    public int mouthState; // 嘴部状态
    public int eyeState; // 眼睛状态
    public int faceType; // 人脸类型
    public THIDFaceRect faceRect; // 人脸矩形框
    public THIDFacePoint facePoint; // 人脸特征点
    public THIDFacePose facePose; // 人脸姿态

    public THIDFaceInspector(){
    }

    public THIDFaceInspector(int faceNum, int mouthState, int eyeState, int faceType, THIDFaceRect faceRect, THIDFacePoint facePoint, THIDFacePose facePose) {
        this.faceNum = faceNum;
        this.mouthState = mouthState;
        this.eyeState = eyeState;
        this.faceType = faceType;
        this.faceRect = faceRect;
        this.facePoint = facePoint;
        this.facePose = facePose;
    }

    @Override
    protected List<String> getFieldOrder() {
        // Reordering or renaming any entry shifts every later field's offset, so native values
        // land in the wrong Java fields.
        return Arrays.asList("faceNum", "mouthState", "eyeState", "faceType", "faceRect", "facePoint", "facePose");
    }
}
