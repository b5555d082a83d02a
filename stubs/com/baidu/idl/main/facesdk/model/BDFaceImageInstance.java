package com.baidu.idl.main.facesdk.model;

/**
 * Stand-in for the native face SDK's image instance; the code only passes it around as a type.
 */
public class BDFaceImageInstance {
}
