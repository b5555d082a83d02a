/*
 * Starts single-file downloads through the FileDownloader library and forwards each task's
 * progress, completion and error events to a callback supplied by the caller.
 * startDownLoadFileSingle creates a task for the URL, sets the save path, attaches a listener
 * built by fileDownloadListener and starts it. That listener does nothing on pending, paused and
 * warn events.
 */
package com.prividor.cyx.module.util.zip;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

public class FileDownloadUtils {
    public static FileDownloadUtils instance;

    /**
     * Creates the shared instance on the first call and returns the same one on later calls.
     */
    public static FileDownloadUtils getInstance() {
        if (instance == null)
            instance = new FileDownloadUtils();
        return instance;
    }

    /**
     * 开启文件下载
     * @param url 链接地址
     * @param path 保存地址
     */
    public void startDownLoadFileSingle(String url, String path, FileDownLoaderCallBack callBack) {
        FileDownloader.getImpl().create(url)
                .setPath(path)
                .setListener(fileDownloadListener(callBack)).start();
    }

    /**
     * 文件下载监听器
     */
    private FileDownloadListener fileDownloadListener(final FileDownLoaderCallBack callBack) {
        // Each forwarding method checks for null, so a null callBack still starts the download but
        // reports no events.
        return new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (callBack != null)
                    callBack.downLoadProgress(task, soFarBytes, totalBytes);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (callBack != null)
                    callBack.downLoadCompleted(task);
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (callBack != null)
                    callBack.downLoadError(task, e);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        };
    }

    public interface FileDownLoaderCallBack {
        void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes);
        void downLoadError(BaseDownloadTask task, Throwable e);
        void downLoadCompleted(BaseDownloadTask task);
    }
}
