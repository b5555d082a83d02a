/*
 * A serializable set of detection limits: face size bounds, padding from each frame edge, and
 * three check flags that default to false.
 */
package com.dravelin.ivs.alg;

import java.io.Serializable;

public class LiveConfig implements Serializable {

	/**
	 * 最小人脸尺寸
	 */
	public  int minFaceSize = 60;

	/**
	 * 最大人脸尺寸
	 */
	public  int maxFaceSize = 180;

	/**
	 * 人脸距离画面左侧偏移量
	 */
	public  int leftPadding = 30;

	/**
	 * 人脸距离画面右侧偏移量
	 */
	public  int rightPadding = 30;

	/**
	 * 人脸距离画面顶部偏移量
	 */
	public  int topPadding = 30;

	/**
	 * 人脸距离画面底部偏移量
	 */
	public  int bottomPadding = 30;

    // 戴口罩判断标志
	public boolean checkMaskWear;

    // 遮蔽判断标志
	public boolean checkOcclusion;

    // 嘴巴闭合判断标志
	public boolean checkMouthClose;
}
