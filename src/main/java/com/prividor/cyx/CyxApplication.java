/*
 * Runs at process start: sets up the file download library with this application, then points the
 * update checker at Constants.UPDATE_URL.
 */
package com.prividor.cyx;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;
import com.prividor.cyx.module.base.Constants;

import org.lzh.framework.updatepluginlib.UpdateConfig;

public class CyxApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        FileDownloader.setup(this);
        // 版本更新：更新服务地址，弹窗所在的当前页面
        UpdateConfig.getConfig().init(this).setUrl(Constants.UPDATE_URL);
    }
}
