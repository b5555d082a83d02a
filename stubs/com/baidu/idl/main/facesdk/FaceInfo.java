package com.baidu.idl.main.facesdk;

/**
 * Stand-in for the native face SDK's face info; the code only passes it around as a type.
 */
public class FaceInfo {
}
