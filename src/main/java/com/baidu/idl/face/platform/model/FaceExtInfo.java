package com.baidu.idl.face.platform.model;

/**
 * Extended info of one detected face.
 */
public class FaceExtInfo {
}
