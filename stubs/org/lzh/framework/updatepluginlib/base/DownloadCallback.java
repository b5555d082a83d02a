/*
 * Stand-in for the update plugin's DownloadCallback (the plugin is not served).
 */
package org.lzh.framework.updatepluginlib.base;

import java.io.File;

public interface DownloadCallback {
    void onDownloadStart();

    void onDownloadComplete(File path);

    void onDownloadError(Throwable t);

    void onDownloadProgress(long current, long total);
}
