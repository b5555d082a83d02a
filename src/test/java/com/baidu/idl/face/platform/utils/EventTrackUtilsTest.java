/*
 * Checks, under Robolectric, the name lookups for colour codes and liveness actions. It also
 * checks that event text is appended to collect/event.txt on external storage while the face SDK
 * singleton's config enables event logs, and is not written while it doesn't. The config is shared
 * state, so the second test switches logging back off in a finally block.
 */
package com.baidu.idl.face.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusNewEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EventTrackUtilsTest {

    @Test
    public void namesColoursAndActions() {
        assertEquals("绿色", EventTrackUtils.getColorName(1));
        // Unknown codes give an empty string instead of throwing, both for colour 6 and for a
        // status that is not a liveness action.
        assertEquals("", EventTrackUtils.getColorName(6));
        assertEquals("向左转头", EventTrackUtils.getActionName(FaceStatusNewEnum.FaceLivenessActionTypeLiveYawLeft));
        assertEquals("", EventTrackUtils.getActionName(FaceStatusNewEnum.DetectRemindCodeNoFaceDetected));
    }

    @Test
    public void savesEventsOnlyWhenConfigOptsIn() throws Exception {
        // Storage is marked as mounted first, so a false result below comes from the config flag
        // and not from missing storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(Environment.getExternalStorageDirectory(), "collect/event.txt");
        // Deleting the file first lets the exists check and the final content check start from
        // nothing.
        file.delete();
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        config.setSaveEventLogs(false);

        assertFalse(EventTrackUtils.saveStringToFile("off\n"));
        assertFalse(file.exists());

        config.setSaveEventLogs(true);
        try {
            assertTrue(EventTrackUtils.saveStringToFile("blink\n"));
            assertTrue(EventTrackUtils.saveStringToFile("nod\n"));
            // Both strings appear in call order, so saving appends to the file rather than
            // overwriting it.
            assertEquals("blink\nnod\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } finally {
            config.setSaveEventLogs(false);
        }
    }
}
