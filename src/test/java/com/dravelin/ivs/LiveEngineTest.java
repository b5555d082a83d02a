/*
 * Tests the camera sources and image conversion used under the liveness engine. The device-camera
 * test registers Robolectric camera infos and injects one preview frame; the callback in keep
 * stores it in got. The producer test checks the bounded frame queue and the camera that drains it
 * on its own thread. The conversion tests compare NV21-to-RGB output pixel by pixel with the
 * standard YUV formulas for each rotation and mirroring.
 */
package com.dravelin.ivs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;

import com.dravelin.ivs.alg.ImageTranslator;
import com.dravelin.ivs.camera.CameraConfig;
import com.dravelin.ivs.camera.DeviceCamera;
import com.dravelin.ivs.camera.ImageProducer;
import com.dravelin.ivs.camera.ImageSourceCamera;
import com.dravelin.ivs.camera.LiveCamera;
import com.dravelin.ivs.camera.PreviewCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** L2: camera frames, NV21 conversions and the engine's licence gate. */
@RunWith(RobolectricTestRunner.class)
public class LiveEngineTest {

    /**
     * A one-slot holder lets the anonymous callback store a frame for the test to read afterwards.
     */
    private final byte[][] got = new byte[1][];
    private final PreviewCallback keep = new PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] frame, int offset, int width, int height) {
            // The frame is cloned, so later changes to the caller's buffer cannot alter what the
            // test compares.
            got[0] = frame.clone();
            // Only the area is checked, so either 640x480 or 480x640 passes whatever rotation
            // applies.
            assertEquals(640 * 480, width * height);
        }
    };

    @Test
    public void deviceCameraHandsPreviewFramesOn() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        CameraConfig config = new CameraConfig();
        // The front camera is registered at index 1 with orientation 270, and is expected to give
        // videoRotation 90 with mirroring on.
        config.camId = CameraConfig.CAMERA_FACING_FRONT;
        config.previewWidth = 640;
        config.previewHeight = 480;

        DeviceCamera camera = new DeviceCamera(Robolectric.setupActivity(Activity.class), config);
        assertEquals(90, camera.videoRotation);
        assertTrue(camera.videoMirrored);
        camera.setPreviewCallback(keep);
        camera.start();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The opened Camera sits in the private field cam, so reflection fetches it to reach its
        // shadow and inject a frame.
        Field cam = DeviceCamera.class.getDeclaredField("cam");
        cam.setAccessible(true);
        Camera opened = (Camera) cam.get(camera);
        // An NV21 640x480 frame holds 1.5 bytes per pixel, 460800 bytes; one marked byte shows the
        // data arrives intact.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        frame[7] = 42;
        shadowOf(opened).invokePreviewCallback(frame);
        assertArrayEquals(frame, got[0]);

        camera.stop();
        // Stopping must release the camera, not just end the preview.
        assertTrue(shadowOf(opened).isReleased());
    }

    @Test
    public void fullProducerDropsTheOldestFrame() throws Exception {
        // With the producer built as (2, 2), putting frames 1, 2 and 3 leaves 2 and 3; polls then
        // return 2, then 3, then false once the 10 wait runs out.
        ImageProducer producer = new ImageProducer(2, 2);
        for (byte i = 1; i <= 3; i++) {
            producer.put(new byte[]{i, i, i, i, i, i});
        }
        byte[] buf = new byte[6];
        assertTrue(producer.pollData(buf, 10));
        assertEquals(2, buf[0]);
        assertTrue(producer.pollData(buf, 10));
        assertEquals(3, buf[0]);
        assertFalse(producer.pollData(buf, 10));

        final CountDownLatch seen = new CountDownLatch(1);
        ImageSourceCamera camera = new ImageSourceCamera(producer);
        camera.setPreviewCallback(new PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] frame, int offset, int width, int height) {
                // Matching on the first byte ignores any other frame the camera might deliver.
                if (frame[0] == 4) {
                    seen.countDown();
                }
            }
        });
        camera.start();
        producer.put(new byte[]{4, 4, 4, 4, 4, 4});
        // Frames reach the callback asynchronously, so the latch waits up to 2 s for frame 4.
        assertTrue(seen.await(2, TimeUnit.SECONDS));
        camera.stop();
    }

    /**
     * Luma of the 4x2 frame, row by row: pixel (x, y) is Y[x + 4y].
     */
    private static final int[] Y = {100, 110, 120, 130, 140, 150, 160, 170};

    /** A 4x2 NV21 frame: its left 2x2 block has V 160, U 100; the right one is grey. */
    private static byte[] frame() {
        byte[] frame = new byte[12];
        for (int i = 0; i < 8; i++) {
            frame[i] = (byte) Y[i];
        }
        // NV21 stores V before U for each 2x2 block; 128 means zero chroma, so the right block is
        // grey.
        frame[8] = (byte) 160;
        frame[9] = 100;
        frame[10] = (byte) 128;
        frame[11] = (byte) 128;
        return frame;
    }

    /** from[i] is the source pixel (x + 4y) expected at output pixel i. */
    private static void checkRgb(int rotation, boolean mirror, int... from) {
        // Three bytes per pixel, R then G then B, for 8 pixels.
        byte[] rgb = new byte[24];
        ImageTranslator.yuv2rgb(frame(), rgb, 4, 2, rotation, mirror);
        for (int i = 0; i < 8; i++) {
            double y = Y[from[i]];
            // Chroma offsets from 128: V 160 − 128 = 32 and U 100 − 128 = −28 in the left block (x
            // < 2), zero in the right.
            double v = from[i] % 4 < 2 ? 32 : 0;
            double u = from[i] % 4 < 2 ? -28 : 0;
            // These are the full-range BT.601 YUV-to-RGB coefficients; each byte is read unsigned
            // and must match within 1.
            assertEquals(y + 1.402 * v, rgb[i * 3] & 0xFF, 1);
            assertEquals(y - 0.344136 * u - 0.714136 * v, rgb[i * 3 + 1] & 0xFF, 1);
            assertEquals(y + 1.772 * u, rgb[i * 3 + 2] & 0xFF, 1);
        }
    }

    @Test
    public void nv21FrameIsConvertedPixelByPixel() {
        checkRgb(0, false, 0, 1, 2, 3, 4, 5, 6, 7);
        // At 90 degrees the output is 2 wide and 4 tall. Output pixel 0 comes from the bottom-left
        // source pixel 4, and pixel 1 from the top-left pixel 0.
        checkRgb(90, false, 4, 0, 5, 1, 6, 2, 7, 3);
        // Rotating by 270 alone gives rows (3,7), (2,6), (1,5), (0,4); mirroring swaps the two
        // pixels in each row.
        checkRgb(270, true, 7, 3, 6, 2, 5, 1, 4, 0);
        // 180 degrees reverses the pixel order and keeps the 4x2 shape.
        checkRgb(180, false, 7, 6, 5, 4, 3, 2, 1, 0);

        int[] argb = new int[8];
        ImageTranslator.yuv2argb(frame(), 4, 2, argb);
        // Pixel 0 (Y 100, left block) gives R 145, G 87, B 50, i.e. 0xFF915732 with opaque alpha;
        // pixel 7 (Y 170, grey) gives 0xFFAAAAAA.
        assertEquals(0xFF915732, argb[0]);
        assertEquals(0xFFAAAAAA, argb[7]);
    }

    @Test
    public void sdkInfoAndRefusedLicenceExpiry() {
        // The SDK info string is matched exactly; a licence that is not accepted reports expiry
        // "0".
        assertEquals("android-D20220317-V3.2.15", LiveCamera.getSDKInfo());
        assertEquals("0", LiveCamera.getExpireDate("a licence"));
    }
}
