/*
 * Base for frame sources that supply a preview view, deliver frames to a PreviewCallback, and
 * report the rotation and mirroring that frame consumers should apply.
 */
package com.dravelin.ivs.camera;

import android.content.Context;
import android.view.View;

import com.dravelin.ivs.alg.LiveException;

public abstract class AbstractCamera {

    public CameraConfig config;
    public int videoRotation;
    public boolean videoMirrored;

    public abstract View createView(Context context);

    public abstract void setPreviewCallback(PreviewCallback callback);

    public abstract void start() throws LiveException;

    public abstract void stop();
}
