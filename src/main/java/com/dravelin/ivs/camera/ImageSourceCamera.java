/*
 * Presents an ImageSource as a camera. start launches a thread that waits up to 40 ms at a time
 * for each frame and passes it to the preview callback. If createView was called, the thread also
 * converts the frame to ARGB and draws it scaled onto the TextureView. No rotation or mirroring is
 * reported, and stop stops the source and joins the thread.
 */
package com.dravelin.ivs.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.TextureView;
import android.view.View;

import com.dravelin.ivs.alg.ImageTranslator;

public class ImageSourceCamera extends AbstractCamera {
    private ImageSource source;
    private PreviewCallback previewCallback;
    private TextureView view;

    private class PreviewThread extends Thread {
        /**
         * Written by another thread; volatile, so the loop sees the stop request at its next turn.
         */
        private volatile boolean stop = false;

        @Override
        public void run() {
            super.run();
            // Buffers are sized once from the source dimensions, and buf is reused for every
            // frame, so a callback must copy any data it keeps after returning.
            byte[] buf = new byte[source.width * source.height * 3 / 2];
            int[] pix = new int[source.width * source.height];
            while (!stop) {
                // A timeout loops again, which also lets a stop request be noticed within about 40
                // ms.
                if (!source.pollData(buf, 40)) {
                    continue;
                }
                if (previewCallback != null)
                    previewCallback.onPreviewFrame(buf, 0,
                            source.width, source.height);

                if (view != null) {
                    ImageTranslator.yuv2argb(buf, source.width,
                            source.height, pix);
                    // lockCanvas returns null while no surface is available; the frame is then not
                    // drawn, though the callback already received it.
                    Canvas canvas = view.lockCanvas();
                    if (canvas != null) {
                        // A bitmap is made for each frame, stretched to the full canvas whatever
                        // its aspect ratio, and recycled right after drawing.
                        Bitmap bmp = Bitmap.createBitmap(
                                pix, source.width, source.height, Bitmap.Config.ARGB_8888);
                        canvas.drawBitmap(bmp, null,
                                new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                        bmp.recycle();
                        view.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }

        public void setStop(boolean stop) {
            this.stop = stop;
        }
    }
    private PreviewThread previewThread;

    protected ImageSourceCamera() { }

    /**
     * Reports rotation 0, no mirroring and an empty config.
     */
    public ImageSourceCamera(ImageSource source) {
        this.source = source;
        config = new CameraConfig();
        videoRotation = 0;
        videoMirrored = false;
    }

    @Override
    public View createView(Context context) {
        view = new TextureView(context);
        // With left and top at zero, this makes getWidth and getHeight report the source size,
        // which MLiveView takes as its preview size.
        view.setRight(source.width);
        view.setBottom(source.height);
        return view;
    }

    @Override
    public void setPreviewCallback(PreviewCallback callback) {
        previewCallback = callback;
    }

    @Override
    public void start() {
        source.start();
        previewThread = new PreviewThread();
        previewThread.setStop(false);
        previewThread.start();
    }

    @Override
    public void stop() {
        source.stop();
        if (previewThread != null) {
            previewThread.setStop(true);
            try {
                previewThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            previewThread = null;
        }
    }
}
