package com.baidu.liantian.result;

/**
 * Faces extracted from one frame.
 */
public class FaceResult {
}
