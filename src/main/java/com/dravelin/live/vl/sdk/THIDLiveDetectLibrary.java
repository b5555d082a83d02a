package com.dravelin.live.vl.sdk;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.ptr.IntByReference;

/**
 * Native 接口文件
 */
public interface THIDLiveDetectLibrary extends Library{

    String JNA_LIBRARY_NAME = "THIDLiveDetect";

    // jna 动态库加载时的静态对象
    THIDLiveDetectLibrary INSTANCE = Native.load(JNA_LIBRARY_NAME, THIDLiveDetectLibrary.class);

    /**
     * Returns a native status code. Call it before any detection call, and pair it with uninit.
     */
    public int init(String lic_path, String mod_path, String key, int enlarge, String seetaFaceModelPath);

    public int uninit();

    public int checkLicExpire(String lic_path, IntByReference remainDays);

    // YUV分量格式、带显示、人脸信息、检测区域等内容
    public int liveDetectFrame(byte[] nv21, int width, int height, int action, THIDFaceLiveResult faceLiveResult);

    public int reset();

    /**
     * Passed by reference, so the native side reads the Java-side fields after they are written to
     * native memory.
     */
    public void setLiveParam(THIDLiveParam liveParam);

    /**
     * 将YUV分量格式，原图/旋转，生产04格式
     *
     * @param yuv      YUV原图
     * @param width    YUV 原图宽
     * @param height   YUV 原图高
     * @param nAngle   角度 可取值 0/90/180/270
     * @param mirror   1 水平镜像, 0 不镜像
     * @return 返回码
     */
    public int yuv420spRotate(byte[] yuv, int width, int height, int nAngle, int mirror);
    /**
     * 将YUV分量格式翻转，生产04格式
     *
     * @param yuv               YUV原图
     * @param width             YUV 原图宽
     * @param height            YUV 原图高
     * @return 返回码
     */
    public int yuv420spFlip(byte[] yuv, int width, int height);

    /**
     * 将YUV分量格式，原图/旋转，生产RGB格式
     *
     * @param yuv               YUV原图
     * @param rgb               RGB输出
     * @param width             YUV 原图宽
     * @param height            YUV 原图高
     * @return 返回码
     */
    public int yuv420sp2rgb(byte[] yuv, byte[] rgb, int width, int height);



    /**
     * The output int array must hold at least width*height pixels.
     */
    public int yuv2argb(byte[] yuv, int[] rgb, int width, int height);


    /**
     * yuv420sp转RGB图像, RGB24格式
     * @param src 原始图像, YUV420SP格式
     * @param dst RGB图像
     * @param width 图像宽度
     * @param height 图像高度
     * @param nAngle  旋转角度
     * @param nPixType  旋转方式
     * @return 返回码
     */
    public int yuv2rgb(byte[] src, byte[] dst, int width, int height, int nAngle, boolean nPixType);
}
