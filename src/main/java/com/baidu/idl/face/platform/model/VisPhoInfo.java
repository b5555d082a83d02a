package com.baidu.idl.face.platform.model;

/**
 * A visible-light photo taken during detection.
 */
public class VisPhoInfo {
}
