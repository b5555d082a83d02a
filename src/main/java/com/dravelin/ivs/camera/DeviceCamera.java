/*
 * Drives a device camera through the android.hardware.Camera API. The constructor maps a facing
 * string to a camera index and computes the preview and frame rotations from the display rotation.
 * createView supplies a SurfaceView whose surface lifecycle attaches or detaches the preview.
 * start opens the camera, sets NV21 output and the exact configured size, and forwards each frame
 * to the stored PreviewCallback; stop releases the camera. The surface and the open camera may
 * appear in either order: setSurfaceHolder covers a surface created after start, and start covers
 * one created before it.
 */
package com.dravelin.ivs.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.dravelin.ivs.alg.LiveException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DeviceCamera extends AbstractCamera {
    private int cameraId;
    private int displayOrientation;
    private Camera cam;
    private SurfaceHolder holder;
    private PreviewCallback previewCallback;

    protected DeviceCamera() {
    }

    /**
     * Maps the facing string to a camera index, falling back to the other facing when the
     * requested one is absent; any other string, or a device with no cameras, yields -1.
     */
    private static int ensureCameraId(String camId) {
        int id = -1;
        if (camId.equals(CameraConfig.CAMERA_FACING_BACK)) {
            id = findBackCamera();
            if (id == -1) {
                id = findFrontCamera();
            }
        } else if (camId.equals(CameraConfig.CAMERA_FACING_FRONT)) {
            id = findFrontCamera();
            if (id == -1) {
                id = findBackCamera();
            }
        }
        return id;
    }

    /**
     * Returns the index of the first back-facing camera, or -1 if there is none.
     */
    private static int findBackCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int nCameraNum = Camera.getNumberOfCameras();
        for (int i = 0; i < nCameraNum; ++i) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                return i;
        }
        return -1;
    }

    /**
     * Tries to find front-facing camera.
     *
     * @return index of the found camera, or -1 if there is none.
     */
    private static int findFrontCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int nCameraNum = Camera.getNumberOfCameras();
        for (int i = 0; i < nCameraNum; ++i) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                return i;
        }
        return -1;
    }

    /**
     * Rotation in degrees for frame data handed to consumers: sensor orientation plus display
     * rotation, then negated modulo 360 whatever the facing. Example: sensor 270 with ROTATION_90
     * gives (270+90)%360=0, then (360-0)%360=0.
     */
    private static int getDataRotation(Context context, int cameraId) {
        // The context must be an Activity, or this cast throws ClassCastException.
        Display display =
                ((Activity) context).getWindowManager().getDefaultDisplay();
        int degrees = 0;
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        Camera.CameraInfo info =
                new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        Log.i("DeviceCamera", "cameraInfo = " + info.orientation + "degree = " + degrees);
        degrees = (info.orientation + degrees) % 360;
        degrees = (360 - degrees) % 360;  // compensate the mirror
        return degrees;
    }

    /**
     * Degrees for Camera.setDisplayOrientation: front cameras add the display rotation and then
     * negate for the mirror, back cameras subtract it. Example: back sensor 90 at ROTATION_0 gives
     * 90; front sensor 270 at ROTATION_0 gives (360-270)%360=90.
     */
    private static int getPreviewOrientation(Context context, int cameraId) {
        Display display =
                ((Activity) context).getWindowManager().getDefaultDisplay();
        int degrees = 0;
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        Camera.CameraInfo info =
                new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            degrees = (info.orientation + degrees) % 360;
            degrees = (360 - degrees) % 360;  // compensate the mirror
        } else {  // back-facing
            degrees = (info.orientation - degrees + 360) % 360;
        }
        return degrees;
    }


    /**
     * The configured size must exactly match a supported preview size; otherwise the exception
     * aborts start before setParameters runs.
     */
    private void setParameter() throws Exception {
        Camera.Parameters parameters = cam.getParameters();
        parameters.setPreviewFormat(ImageFormat.NV21);
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        boolean supportedPreview = false;
        List<Camera.Size> previewSizes =
                parameters.getSupportedPreviewSizes();
        for (Camera.Size size : previewSizes) {
            if (size.width == config.previewWidth
                    && size.height == config.previewHeight) {
                parameters.setPreviewSize(config.previewWidth, config.previewHeight);
                supportedPreview = true;
                break;
            }
        }
        if (!supportedPreview)
            throw new Exception("invalid preview size");

        cam.setParameters(parameters);
    }

    /**
     * Ignores a repeat of the same holder. With no camera open it only records the holder for
     * start to use. With a camera, a null holder stops the preview, and a new holder is attached
     * before the preview restarts; an IOException while attaching is printed and the preview still
     * starts.
     */
    private void setSurfaceHolder(SurfaceHolder holder) {
        if (this.holder == holder)
            return;
        this.holder = holder;
        if (cam == null)
            return;
        if (holder == null) {
            cam.stopPreview();
        } else {
            try {
                cam.setPreviewDisplay(holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            cam.startPreview();
        }
    }

    @Override
    public View createView(Context context) {
        SurfaceView view = new SurfaceView(context);
        // At 90 or 270 degrees the preview is shown turned, so width and height swap. With left
        // and top at zero, setting right and bottom makes getWidth and getHeight return these
        // sizes, which MLiveView reads as its preview size.
        if (displayOrientation == 90 || displayOrientation == 270) {
            view.setRight(config.previewHeight);
            view.setBottom(config.previewWidth);
        } else {
            view.setRight(config.previewWidth);
            view.setBottom(config.previewHeight);
        }
        view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                setSurfaceHolder(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                setSurfaceHolder(null);
            }
        });

        return view;
    }

    /**
     * Resolves the camera and its rotations up front, so a missing camera fails here with
     * LiveException rather than at start.
     */
    public DeviceCamera(Context context, CameraConfig config)
            throws LiveException {
        this.config = config;
        cameraId = ensureCameraId(config.camId);
        if (cameraId == -1)
            throw new LiveException("invalid camera id: " + config.camId);
        displayOrientation = getPreviewOrientation(context,
                cameraId);
        videoRotation =
                getDataRotation(context, cameraId);
        // Index 0 is reported as unmirrored and any other index as mirrored.
        videoMirrored = cameraId != 0;
    }

    /**
     * Lists each camera index as a decimal string from "0" to count minus one; the list is empty
     * when there are no cameras.
     */
    public List<String> getCameraIds() {
        int nCameraNum = Camera.getNumberOfCameras();
        List<String> ids = new ArrayList<>(0);
        for (int i = 0; i < nCameraNum; ++i) {
            ids.add(String.valueOf(i));
        }
        return ids;
    }

    @Override
    public void setPreviewCallback(PreviewCallback callback) {
        previewCallback = callback;
    }

    /**
     * Any failure, including an unsupported preview size or an open error, is rethrown as
     * LiveException carrying only the message.
     */
    @Override
    public void start() throws LiveException {
        try {
            cam = Camera.open(cameraId);
            cam.setDisplayOrientation(displayOrientation);
            setParameter();
            cam.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    // The callback field is read on each frame, so it can be swapped or cleared
                    // while running; frames go out with offset 0 and the configured size.
                    if (previewCallback != null)
                        previewCallback.onPreviewFrame(data, 0,
                                config.previewWidth, config.previewHeight);
                }
            });
            // A surface created before start was recorded by setSurfaceHolder and is attached
            // here; otherwise surfaceCreated attaches one later.
            if (holder != null)
                cam.setPreviewDisplay(holder);
            cam.startPreview();
        } catch (Exception e) {
            throw new LiveException(e.getMessage());
        }
    }

    @Override
    public void stop() {
        // Clears the frame callback before stopping and releasing. Resetting cam to null makes a
        // repeat stop a no-op and makes setSurfaceHolder only record the holder.
        if (cam != null) {
            cam.setPreviewCallback(null);
            cam.stopPreview();
            cam.release();
            cam = null;
        }
    }

}
