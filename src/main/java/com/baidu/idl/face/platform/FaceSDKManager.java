package com.baidu.idl.face.platform;

/**
 * Holds the one face config of the process.
 */
public class FaceSDKManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private final FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }
}
