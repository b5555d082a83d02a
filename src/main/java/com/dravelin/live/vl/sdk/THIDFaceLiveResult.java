/*
 * JNA structure that the native liveDetectFrame call fills for each frame. It carries the live
 * state and score, an action flag, the face attributes, and a native pointer to a face image with
 * its width and height. getFieldOrder fixes the memory layout and must match the native struct.
 */
package com.dravelin.live.vl.sdk;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * 活体检测结果信息类
 */
public class THIDFaceLiveResult extends Structure {

	public int liveState;// 检测结果
	public float liveScore; // 活体分值
	/**
	 * By default JNA maps a Java boolean to a 4-byte native int, so the native side must use that
	 * size for this field.
	 */
	public boolean actionIsPass;
	public THIDFaceInspector faceInspector;	// 人脸各种属性  人脸姿态、嘴型、闭眼、
							// 睁眼、人脸坐标、人脸大小等...
	public int width;// 图像宽度
	public int height; // 图像高度
	/**
	 * This holds a native address, not a Java array. The image bytes must be read through Pointer
	 * methods such as getByteArray, using the sizes from width and height.
	 */
	public Pointer data; // 提取的人脸图片

	public static class ByReference extends THIDFaceLiveResult implements Structure.ByReference {}
	public static class ByValue extends THIDFaceLiveResult implements Structure.ByValue {}

	public THIDFaceLiveResult(){
	}

	public THIDFaceLiveResult(int liveState, float liveScore, boolean actionIsPass, THIDFaceInspector faceInspector, int width, int height, Pointer data) {
		this.liveState = liveState;
		this.liveScore = liveScore;
		this.actionIsPass = actionIsPass;
		this.faceInspector = faceInspector;
		this.width = width;
		this.height = height;
		this.data = data;
	}

	@Override
	protected List<String> getFieldOrder() {
		return Arrays.asList("liveState", "liveScore", "actionIsPass", "faceInspector", "width", "height", "data");
	}
}
