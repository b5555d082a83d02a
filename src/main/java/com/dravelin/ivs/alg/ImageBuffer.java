/*
 * Holds a copy of one camera frame with its size, rotation and mirror flag.
 */
package com.dravelin.ivs.alg;

import java.io.Serializable;

public class ImageBuffer implements Serializable {
    byte[] data;
    int width;
    int height;
    int rotation;
    boolean mirror;

    // format: 0 = YUV420 (1.5 字节/像素), 1 = 3 字节/像素, 2 = 2 字节/像素
    synchronized public void setData(byte[] dataSrc, int format, int width, int height, int rotation, boolean mirror) {
        // The length follows the format: for example, 640x480 gives 460800 bytes for 0, 921600 for
        // 1 and 614400 for 2.
        if (format == 0) {
            data = new byte[width * height * 3 / 2];
        }
        else if (format == 1) {
            data = new byte[width * height * 3];
        }
        else if (format == 2) {
            data = new byte[width * height * 2];
        }
        // dataSrc must hold at least data.length bytes, and any extra bytes are ignored.
        System.arraycopy(dataSrc, 0, data, 0, data.length);
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.mirror = mirror;
    }
}
