package com.dravelin.ivs.alg;

/**
 * 人脸质量类型
 */
public enum FaceType {

	/**
	 * 无人脸
	 */
	HS_FACE_TYPE_NULL,

	/**
	 * 正常人脸
	 */
	HS_FACE_TYPE_VALID,

	/**
	 * 过近
	 */
	HS_FACE_TYPE_CLOSE,

	/**
	 * 过远
	 */
	HS_FACE_TYPE_FAR,

	/**
	 * 越界
	 */
	HS_FACE_TYPE_OUTSIDE,

	/**
	 * 左右转头
	 */
	HS_FACE_TYPE_YAW,

	/**
	 * 上下俯仰
	 */
	HS_FACE_TYPE_PITCH, 

	/**
	 * 左右歪头
	 */
	HS_FACE_TYPE_ROLL,
	
	/**
	 * 模糊
	 */
	HS_FACE_TYPE_BLUR, 

	/**
	 * 不正常光照 曝光过度 曝光不足
	 */
	HS_FACE_TYPE_LIGHT,

	/**
	 * 佩戴口罩
	 */
	HS_FACE_TYPE_MASK,

	/**
	 * 眼睛遮挡
	 */
	HS_FACE_TYPE_EYE_OCCLUSION,
	
	/**
	 * 嘴巴遮挡
	 */
	HS_FACE_TYPE_MOUTH_OCCLUSION,
	
	/**
	 * 鼻子遮挡
	 */
	HS_FACE_TYPE_NOSE_OCCLUSION,
	
	/**
	 * 人脸不连续帧
	 */
	HS_FACE_TYPE_DISCONTINUOUS
	
}
