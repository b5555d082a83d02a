/*
 * Passes camera frames to native calls, first flipping or rotating the YUV420SP data in place by
 * camera rotation, then optionally converting it to RGB.
 */
package com.dravelin.ivs.alg;

import com.dravelin.live.vl.sdk.THIDLiveDetectLibrary;

public class ImageTranslator {
    // 获取ARGB32格式图象
    public static void yuv2argb(byte[] src, int width, int height, int[] dst) {
        THIDLiveDetectLibrary.INSTANCE.yuv2argb(src, dst, width, height);
    }

    // 获取RGB图象
    public static void yuv2rgb(byte[] src, byte[] dst, int imageWidth, int imageHeight, int cameraRotation, boolean mirrorHorizontal) {
        // A rotation of 180 flips the frame in place and keeps its dimensions; mirrorHorizontal is
        // ignored here.
        if (cameraRotation == 180) {
            THIDLiveDetectLibrary.INSTANCE.yuv420spFlip(src, imageWidth, imageHeight);
            THIDLiveDetectLibrary.INSTANCE.yuv420sp2rgb(src, dst, imageWidth, imageHeight);
        } else if (cameraRotation == 90 || cameraRotation == 270) {
            // Rotation swaps width and height, so a 640x480 frame is converted as 480x640 below.
            THIDLiveDetectLibrary.INSTANCE.yuv420spRotate(src, imageWidth, imageHeight, cameraRotation, mirrorHorizontal ? 1 : 0);
            THIDLiveDetectLibrary.INSTANCE.yuv420sp2rgb(src, dst, imageHeight, imageWidth);
        } else {
            // Any other rotation, including 0, converts the frame unchanged.
            THIDLiveDetectLibrary.INSTANCE.yuv420sp2rgb(src, dst, imageWidth, imageHeight);
        }
    }

    // YUV图象旋转图像
    public static void yuvRotation(byte[] src, int imageWidth, int imageHeight, int cameraRotation, boolean mirrorHorizontal) {
        // This is the same in-place step without conversion; after 90 or 270, the caller must use
        // the swapped dimensions.
        if (cameraRotation == 180) {
            THIDLiveDetectLibrary.INSTANCE.yuv420spFlip(src, imageWidth, imageHeight);
        } else if (cameraRotation == 90 || cameraRotation == 270) {
            THIDLiveDetectLibrary.INSTANCE.yuv420spRotate(src, imageWidth, imageHeight, cameraRotation, mirrorHorizontal ? 1 : 0);
        }
    }
}
