package com.prividor.cyx;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

public class CyxApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FileDownloader.setup(this);
    }
}
