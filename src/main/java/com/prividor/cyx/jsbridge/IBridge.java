/*
 * Contract for photo requests; BridgePresenter.getImageUri calls it.
 */
package com.prividor.cyx.jsbridge;

public interface IBridge {
    /**
     * @description 拍照
     */
    void takePhoto(String type);
}
