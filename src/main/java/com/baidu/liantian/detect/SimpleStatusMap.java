/*
 * Builds, when the class is loaded, one table indexed by FaceStatusNewEnum ordinal where only the
 * no-face status maps to case 1 and all others stay 0.
 */
package com.baidu.liantian.detect;

import com.baidu.idl.face.platform.FaceStatusNewEnum;

// Switch lookup table used by SimpleLivenessDetector.
public class SimpleStatusMap {
    public static final int[] $SwitchMap$com$baidu$idl$face$platform$FaceStatusNewEnum = new int[FaceStatusNewEnum.values().length];

    static {
        // The catch lets the class load even if that enum constant is absent at run time, leaving
        // the table all zeros.
        try {
            $SwitchMap$com$baidu$idl$face$platform$FaceStatusNewEnum[FaceStatusNewEnum.DetectRemindCodeNoFaceDetected.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
