package com.baidu.idl.face.platform;

/**
 * Face SDK settings. Saving event logs is off until it is switched on.
 */
public class FaceConfig {

    /**
     * Stays false unless setSaveEventLogs(true) is called; nothing else in this class changes it.
     */
    private boolean isSaveEventLogs = false;

    public boolean isSaveEventLogs() {
        return isSaveEventLogs;
    }

    public void setSaveEventLogs(boolean saveEventLogs) {
        this.isSaveEventLogs = saveEventLogs;
    }
}
