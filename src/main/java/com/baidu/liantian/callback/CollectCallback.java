package com.baidu.liantian.callback;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.VisPhoInfo;

import java.util.HashMap;

/**
 * Single-method callback, so it can be given as a lambda. It receives a status, a string, two maps
 * of VisPhoInfo keyed by string, and an int.
 */
public interface CollectCallback {
    void onCollectCompletion(FaceStatusNewEnum faceStatusNewEnum, String str,
                             HashMap<String, VisPhoInfo> map, HashMap<String, VisPhoInfo> map2, int i);
}
