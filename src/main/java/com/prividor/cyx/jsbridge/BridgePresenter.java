/*
 * Holds an IBridge and an activity, and forwards photo requests to the bridge.
 */
package com.prividor.cyx.jsbridge;

import android.support.v7.app.AppCompatActivity;

public class BridgePresenter {
    private IBridge iBridge;
    private AppCompatActivity activity;

    public BridgePresenter(IBridge iBridge, AppCompatActivity activity) {
        this.iBridge = iBridge;
        this.activity = activity;
    }

    public void getImageUri(String type) {
        // The type string reaches takePhoto unchanged.
        iBridge.takePhoto(type);
    }
}
