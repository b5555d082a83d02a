/*
 * Fills two int arrays once, when the class is loaded; a nonzero entry selects a case number and a
 * zero entry selects the default.
 */
package com.baidu.liantian.detect;

import com.baidu.idl.face.platform.FaceStatusNewEnum;

// Switch lookup tables used by FrameLivenessDetector.
public class FrameStatusMap {
    /**
     * Sized from CodeTable.codesFor(9); positions 0, 1 and 3 become 1, 2 and 3 while position 2
     * stays 0, so the table needs at least four entries or class loading fails.
     */
    public static final int[] statusIndexMap = new int[CodeTable.codesFor(9).length];
    public static final int[] $SwitchMap$com$baidu$idl$face$platform$FaceStatusNewEnum;

    static {
        // Each write has its own try, so a NoSuchFieldError skips only that entry and the
        // remaining writes still run.
        try {
            statusIndexMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            statusIndexMap[1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            statusIndexMap[3] = 3;
        } catch (NoSuchFieldError e3) {
        }
        // Only the no-face status gets case 1; every other ordinal keeps the default 0.
        $SwitchMap$com$baidu$idl$face$platform$FaceStatusNewEnum = new int[FaceStatusNewEnum.values().length];
        try {
            $SwitchMap$com$baidu$idl$face$platform$FaceStatusNewEnum[FaceStatusNewEnum.DetectRemindCodeNoFaceDetected.ordinal()] = 1;
        } catch (NoSuchFieldError e4) {
        }
    }
}
