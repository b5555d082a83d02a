/*
 * JNA structure for a single 2D point of two floats, embedded inline five times in THIDFacePoint
 * as the facial landmarks.
 */
package com.dravelin.live.vl.sdk;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * 坐标点信息
 */
public class THIDPoint extends Structure {

    public static class ByReference extends THIDPoint implements Structure.ByReference {
    }

    public static class ByValue extends THIDPoint implements Structure.ByValue {
    }

    public float x; // 横坐标
    public float y; // 纵坐标

    public THIDPoint(){
    }

    public THIDPoint(float x, float y){
        this.x = x;
        this.y = y;
    }

    @Override
    protected List<String> getFieldOrder() {
        // x must precede y to match the native layout.
        return Arrays.asList("x", "y");
    }
}
