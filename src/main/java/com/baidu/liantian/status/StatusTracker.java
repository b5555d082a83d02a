package com.baidu.liantian.status;

import android.content.Context;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import java.util.HashMap;

/**
 * Tracks a face status with change and check times, pause and enable flags, and per-key
 * timestamps. The flags and times are volatile, so updates made on one thread are seen on others.
 * clear and checkStatus each pass the tracker to a static call.
 */
public class StatusTracker {

    public FaceStatusNewEnum status;
    public volatile long lastChangeTime = 0;
    public volatile long lastCheckTime = 0;
    public Context context;

    public volatile boolean paused = false;

    /**
     * Starts true, while paused starts false.
     */
    public volatile boolean enabled = true;

    /**
     * Keys are Integer and values are Long times, held in a HashMap with no ordering.
     */
    public HashMap<Integer, Long> statusTimes = new HashMap<>();

    public StatusTracker(Context context) {
        this.context = context;
    }

    public void clear() {
        Ade00fdb83382573c09a750bd702089c5c2225773.v(-15606, this, null);
    }

    public boolean checkStatus(FaceStatusNewEnum status) {
        return Ade00fdb83382573c09a750bd702089c5c2225773.z(-15605, this, status);
    }
}
