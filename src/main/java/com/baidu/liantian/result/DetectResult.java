package com.baidu.liantian.result;

/**
 * Result of detecting faces in one frame.
 */
public class DetectResult {
}
