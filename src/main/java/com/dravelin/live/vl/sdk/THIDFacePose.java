/*
 * JNA structure of three float head-pose angles: yaw, pitch and roll. It is embedded inline inside
 * THIDFaceInspector and follows the field order given by getFieldOrder.
 */
package com.dravelin.live.vl.sdk;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * 人脸姿态
 */
public class THIDFacePose extends Structure {

    public static class ByReference extends THIDFacePose implements Structure.ByReference {
    }

    public static class ByValue extends THIDFacePose implements Structure.ByValue {
    }

    public float yaw;//左右摇头角度
    public float pitch;//上下摆头角度
    public float roll;//平面内旋转角度

    public THIDFacePose(){
    }

    public THIDFacePose(THIDPoint left_eye, THIDPoint right_eye, THIDPoint nose_tip, THIDPoint left_mouth, THIDPoint right_mouth){
        this.yaw = yaw;
        this.pitch = pitch;
        this.roll = roll;
    }

    @Override
    protected List<String> getFieldOrder() {
        // The fields are laid out as yaw, pitch, roll; changing this order swaps the angles read
        // from native memory.
        return Arrays.asList("yaw", "pitch", "roll");
    }
}
