/*
 * JNA structure matching a native face rectangle of four ints; ByReference and ByValue let it
 * cross to native code as a pointer or by value.
 */
package com.dravelin.live.vl.sdk;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * 人脸矩形框
 */
public class THIDFaceRect extends Structure {

    public static class ByReference extends THIDFaceRect implements Structure.ByReference {
    }

    public static class ByValue extends THIDFaceRect implements Structure.ByValue {
    }

    public int x; // 左上角横坐标
    public int y; // 左上角纵坐标
    public int width; // 宽度
    public int height; // 高度

    public THIDFaceRect(){
    }

    @Override
    protected List<String> getFieldOrder() {
        // JNA lays the fields out in this list's order, so it must match the native struct.
        return Arrays.asList("x", "y", "width", "height");
    }
}
