/*
 * Started service that shows a short toast of the app's label followed by a fixed message, then
 * asks not to be restarted if killed.
 */
package com.prividor.cyx.module.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

/**
 * 应用进入后台时启动（同意隐私政策之后），提示用户应用正在后台运行
 */
public class AppStatusService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CharSequence label = getApplicationInfo().loadLabel(getPackageManager());
        Toast.makeText(this, label + "已进入后台运行", Toast.LENGTH_SHORT).show();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }
}
