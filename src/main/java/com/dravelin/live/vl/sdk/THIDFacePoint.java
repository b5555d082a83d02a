/*
 * JNA structure holding five facial landmarks in a fixed order: both eyes, the nose tip, and both
 * mouth corners. Each THIDPoint, a Structure field without ByReference, is embedded inline as two
 * floats, so the native layout is ten consecutive floats.
 */
package com.dravelin.live.vl.sdk;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * 人脸关键点
 */
public class THIDFacePoint  extends Structure {

    public static class ByReference extends THIDFacePoint implements Structure.ByReference {
    }

    public static class ByValue extends THIDFacePoint implements Structure.ByValue {
    }

    public THIDPoint left_eye;
    public THIDPoint right_eye;
    public THIDPoint nose_tip;
    public THIDPoint left_mouth;
    public THIDPoint right_mouth;

    public THIDFacePoint(){
    }

    public THIDFacePoint(THIDPoint left_eye, THIDPoint right_eye, THIDPoint nose_tip, THIDPoint left_mouth, THIDPoint right_mouth){
        this.left_eye = left_eye;
        this.right_eye = right_eye;
        this.nose_tip = nose_tip;
        this.left_mouth = left_mouth;
        this.right_mouth = right_mouth;
    }

    @Override
    protected List<String> getFieldOrder() {
        // This order sets each landmark's offset in the native struct; it must match the native
        // declaration.
        return Arrays.asList("left_eye", "right_eye", "nose_tip", "left_mouth", "right_mouth");
    }
}
