/*
 * Stand-in for the update plugin's CheckCallback (the plugin is not served).
 */
package org.lzh.framework.updatepluginlib.base;

import org.lzh.framework.updatepluginlib.model.Update;

public interface CheckCallback {
    void onCheckStart();

    void hasUpdate(Update update);

    void noUpdate();

    void onCheckIgnore(Update update);

    void onUserCancel();

    void onCheckError(Throwable t);
}
