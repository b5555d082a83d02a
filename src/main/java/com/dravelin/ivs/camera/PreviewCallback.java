package com.dravelin.ivs.camera;

/**
 * Receives a raw YUV frame that starts at offset within the array, with its width and height.
 */
public interface PreviewCallback {
    void onPreviewFrame(byte[] yuvFrame, int offset, int width, int height);
}
