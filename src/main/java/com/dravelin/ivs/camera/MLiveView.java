/*
 * Layout that stacks the camera view and a face-rectangle overlay, both centred and scaled by one
 * factor to fit the given space while keeping the preview's aspect ratio. The preview size comes
 * from the camera view's width and height at construction, and detector updates reach the overlay
 * through faceFound.
 */
package com.dravelin.ivs.camera;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dravelin.ivs.alg.FaceQuality;

import overlay.FaceOverlayView;

public class MLiveView extends RelativeLayout {
    private int previewWidth;
    private int previewHeight;
    private RelativeLayout.LayoutParams previewLayout;
    private FaceOverlayView faceView;
    private RelativeLayout.LayoutParams faceLayout;
    private boolean mirrorView;
    public boolean showFaceLocation;

    private void layoutFaceView(int w, int h) {
        // The fit factor is the smaller axis ratio; for 640x480 in 1080x1920 it is min(1.6875,
        // 4.0)=1.6875, giving 1080x810, and setScale passes the same factor to the overlay.
        float scale = Math.min(w * 1.f / previewWidth, h * 1.f / previewHeight);
        faceLayout.width = (int) (previewWidth * scale);
        faceLayout.height = (int) (previewHeight * scale);
        faceView.setScale(scale);
    }

    private void layoutRgbView(int w, int h) {
        float scale = Math.min(w * 1.f / previewWidth, h * 1.f / previewHeight);
        previewLayout.width = (int) (previewWidth * scale);
        previewLayout.height = (int) (previewHeight * scale);
    }

    private void updateView(int width, int height) {
        // A zero width or height, as with an unspecified measure, leaves both layouts unchanged.
        if (width * height == 0)
            return;
        layoutRgbView(width, height);
        layoutFaceView(width, height);
    }

    public void faceFound(FaceQuality face) {
        // Draws only when showFaceLocation is set, which defaults to false; the mirror flag comes
        // from the camera.
        if (showFaceLocation)
            faceView.drawFaceRect(face, mirrorView);
    }

    /**
     * Leaves the children unset; only the three-argument form builds them.
     */
    public MLiveView(Context context) {
        super(context);
    }

    public MLiveView(Context context, View rgbView, boolean mirror) {
        super(context);
        // Read from the view's bounds, which both cameras' createView set to the preview size.
        previewWidth = rgbView.getWidth();
        previewHeight = rgbView.getHeight();
        previewLayout = new LayoutParams(0, 0);
        previewLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(rgbView, previewLayout);
        faceView = new FaceOverlayView(context);
        faceLayout = new LayoutParams(0, 0);
        faceLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(faceView, faceLayout);
        mirrorView = mirror;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both layout params are changed in place from the measured size on every measure pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        updateView(width, height);
    }

}
