/*
 * A plain holder for one face's quality type, index, bounding box and image, all public and never
 * validated here.
 */
package com.dravelin.ivs.alg;

import android.graphics.Bitmap;

/**
 * 人脸质量
 */
public class FaceQuality {

    /**
     * 人脸质量类型
     */
    public FaceType faceType;

    /**
     * 人脸序号
     */
    public int faceNum;

    /**
     * 人脸矩形框位置坐标
     */
    public float x;
    public float y;
    public float width;
    public float height;

    /**
     * 人脸质量图像
     */
    public Bitmap faceImage;
}
