package com.baidu.liantian.frame;

/**
 * One frame's detection result, passed to DetectionCallback.onResult.
 */
public class FrameInfo {
}
