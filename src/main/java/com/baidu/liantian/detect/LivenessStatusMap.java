/*
 * Fills two lookup arrays once, when the class is loaded, mapping positions and FaceStatusNewEnum
 * ordinals to case numbers, with zero meaning the default case.
 */
package com.baidu.liantian.detect;

import com.baidu.idl.face.platform.FaceStatusNewEnum;

// Switch lookup tables used by FaceLivenessDetector.
public class LivenessStatusMap {
    /**
     * Positions 0, 1, 2, 3, 5, 7, 8 and 6 receive 1 through 8 in that order, so position 6 maps to
     * 8 and position 8 to 7. Position 4 stays 0. If codesFor(9) has fewer than nine entries, the
     * class fails to load.
     */
    public static final int[] statusIndexMap = new int[CodeTable.codesFor(9).length];
    public static final int[] $SwitchMap$com$baidu$idl$face$platform$FaceStatusNewEnum;

    static {
        // Separate try blocks keep one NoSuchFieldError from cancelling the later writes.
        try {
            statusIndexMap[0] = 1;
        } catch (NoSuchFieldError e1) {
        }
        try {
            statusIndexMap[1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            statusIndexMap[2] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            statusIndexMap[3] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            statusIndexMap[5] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            statusIndexMap[7] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            statusIndexMap[8] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            statusIndexMap[6] = 8;
        } catch (NoSuchFieldError e8) {
        }
        // As in FrameStatusMap, only the no-face status maps to case 1 and all other ordinals stay
        // 0.
        $SwitchMap$com$baidu$idl$face$platform$FaceStatusNewEnum = new int[FaceStatusNewEnum.values().length];
        try {
            $SwitchMap$com$baidu$idl$face$platform$FaceStatusNewEnum[FaceStatusNewEnum.DetectRemindCodeNoFaceDetected.ordinal()] = 1;
        } catch (NoSuchFieldError e9) {
        }
    }
}
