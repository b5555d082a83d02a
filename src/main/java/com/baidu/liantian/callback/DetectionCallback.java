package com.baidu.liantian.callback;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.liantian.frame.FrameInfo;

import java.util.List;

/**
 * Callback contract for detection. It receives raw data, frames, per-frame results, state codes
 * and detected liveness types with two rects. Detection also passes on a CollectCallback, and the
 * contract can set the detecting and paused flags.
 */
public interface DetectionCallback {
    void onData(byte[] data);

    void onDetected(List<LivenessTypeEnum> list, Rect rect, Rect rect2, CollectCallback callback);

    void onFrame(Bitmap bitmap);

    void onResult(FrameInfo frameInfo);

    void onStateChange(int state);

    void onReset();

    void setDetecting(boolean detecting);

    void setPaused(boolean paused);
}
