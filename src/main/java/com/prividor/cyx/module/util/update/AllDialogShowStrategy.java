/*
 * Update strategy that always shows the update prompt and the download dialog, and leaves
 * installation to the user instead of starting it automatically.
 */
package com.prividor.cyx.module.util.update;

import org.lzh.framework.updatepluginlib.base.UpdateStrategy;
import org.lzh.framework.updatepluginlib.model.Update;

public class AllDialogShowStrategy extends UpdateStrategy {
    @Override
    public boolean isShowUpdateDialog(Update update) {
        return true;
    }

    @Override
    public boolean isAutoInstall() {
        return false;
    }

    @Override
    public boolean isShowDownloadDialog() {
        return true;
    }
}
