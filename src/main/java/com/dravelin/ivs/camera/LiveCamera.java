package com.dravelin.ivs.camera;

import android.content.Context;

import com.dravelin.ivs.alg.Action;
import com.dravelin.ivs.alg.ActionConfig;
import com.dravelin.ivs.alg.ActionStatus;
import com.dravelin.ivs.alg.FaceLiveDetector;
import com.dravelin.ivs.alg.FaceQuality;
import com.dravelin.ivs.alg.LiveConfig;
import com.dravelin.ivs.alg.LiveException;
import com.dravelin.ivs.alg.LiveStatus;

import liveness.LivenessListener;

import java.util.ArrayList;

/**
 * Ties a frame source to the liveness detector. One constructor uses a device camera and the other
 * an ImageProducer-fed source; both create the detector with the license. getPreview builds the
 * on-screen view. startLive routes every frame, with the camera's rotation and mirroring, into the
 * detector, and relays detector events to the caller's LiveCallback and to the preview overlay.
 * stopLive undoes this, and destroy also releases the detector.
 */
public class LiveCamera {

    private FaceLiveDetector kernel;
    private AbstractCamera abCamera;
    private MLiveView preview;

    protected LiveCamera() {
    }

    public static String getExpireDate(String license) {
        return FaceLiveDetector.getLicenseExpire(license);
    }

    public static String getSDKInfo() {
        return FaceLiveDetector.getSdkInfo();
    }

    public static String getVersion() {
        return FaceLiveDetector.getSdkVersion();
    }

    /**
     * Unlike stopLive, releases the detector and leaves the frame callback set on the camera.
     */
    public void destroy() {
        kernel.stopDetection();
        kernel.release();
        abCamera.stop();
    }

    /**
     * The update relay only reaches a preview stored here, so call this before detection for the
     * overlay to follow faces; each call replaces the stored view.
     */
    public MLiveView getPreview(Context context) {
        preview = new MLiveView(context, abCamera.createView(context), abCamera.videoMirrored);
        return preview;
    }

    public void setLiveConfig(LiveConfig config) {
        kernel.applyConfig(config);
    }

    /**
     * Installs the frame route, starts the camera, then starts detection with the chosen actions;
     * a LiveException from the camera propagates before detection begins.
     */
    public void startLive(final ArrayList<ActionConfig> acts,
                          final LiveCallback callback) throws LiveException {
        abCamera.setPreviewCallback(new PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, int offset, int previewWidth, int previewHeight) {
                // Rotation and mirroring are read from the camera on each frame.
                kernel.pushFrame(data, offset,
                        previewWidth, previewHeight,
                        abCamera.videoRotation,
                        abCamera.videoMirrored);
            }
        });
        abCamera.start();
        kernel.startDetection(acts, new LivenessListener() {
            @Override
            public void beginAction(Action act) {
                // A null callback is allowed; events are then dropped, though updates still reach
                // the preview.
                if (callback != null)
                    callback.beginAction(act);
            }

            @Override
            public void endAction(Action act, ActionStatus status) {
                if (callback != null)
                    callback.endAction(act, status);
            }

            @Override
            public void update(FaceQuality face, LiveStatus status) {
                if (callback != null)
                    callback.update(face, status);
                if (preview != null)
                    preview.faceFound(face);
            }
        });
    }

    /**
     * Stops detection before detaching frames and stopping the camera; the detector itself is
     * kept.
     */
    public void stopLive() {
        kernel.stopDetection();
        abCamera.setPreviewCallback(null);
        abCamera.stop();
    }

    /**
     * The config's facing and size are checked by DeviceCamera, and the context must be an
     * Activity for its rotation lookups.
     */
    public LiveCamera(Context context,
                      String license,
                      CameraConfig _config) throws LiveException {
        kernel = new FaceLiveDetector(context, license);
        abCamera = new DeviceCamera(context, _config);
    }

    /**
     * Frames for this path are supplied through the producer's put.
     */
    public LiveCamera(Context context,
                      String license,
                      ImageProducer _producer) throws LiveException {
        kernel = new FaceLiveDetector(context, license);
        abCamera = new ImageSourceCamera(_producer);
    }
}
