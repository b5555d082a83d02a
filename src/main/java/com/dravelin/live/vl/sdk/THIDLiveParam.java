/*
 * JNA structure of detection settings passed to the native setLiveParam call. It holds three
 * switch flags followed by min and max face-box sizes and four boundary values, laid out in the
 * order getFieldOrder gives.
 */
package com.dravelin.live.vl.sdk;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * 活体检测参数信息类
 */
public class THIDLiveParam extends Structure {

    public static class ByReference extends THIDLiveParam implements Structure.ByReference {
    }

    public static class ByValue extends THIDLiveParam implements Structure.ByValue {
    }

    public int mask; // 活体检测引擎是否开启口罩检测功能
    public int occlusion; // 活体检测引擎是否开启遮挡检测功能
    public int mouth; // 活体检测引擎是否开启张嘴闭嘴检测功能
    public int min; // 活体检测引擎人脸框最小检测值
    public int max; // 活体检测引擎人脸框最大检测值
    public int left; // 活体检测引擎左边界检测值
    public int top; // 活体检测引擎上边界检测值
    public int right; // 活体检测引擎右边界检测值
    public int bottom; // 活体检测引擎下边界检测值

    public THIDLiveParam(){
    }

    /**
     * Arguments are positional and all of type int, so swapping two of them still compiles but
     * sends wrong settings to the native side.
     */
    public THIDLiveParam(int mask, int occlusion, int mouth, int min, int max, int left, int top, int right, int bottom){
        this.mask = mask;
        this.occlusion = occlusion;
        this.mouth = mouth;
        this.min = min;
        this.max = max;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    protected List<String> getFieldOrder() {
        // The native struct reads these nine ints in this exact sequence, so adding a field
        // requires updating this list in the matching position.
        return Arrays.asList("mask", "occlusion", "mouth", "min", "max", "left", "top", "right", "bottom");
    }
}
