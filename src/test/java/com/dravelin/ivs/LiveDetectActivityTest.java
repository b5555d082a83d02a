/*
 * Drives LiveDetectActivity through its lifecycle with Robolectric and checks what it hands back.
 * screen() builds the starting intent, with or without a licence. result() asserts the screen
 * finished with RESULT_OK and unwraps its result bundle. The tests cover a missing licence, a
 * refused camera permission, a rejected licence, the back button and the progress ring's
 * animation.
 */
package com.dravelin.ivs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravelin.ivs.alg.Action;
import com.dravelin.ivs.alg.ActionStatus;
import com.dravelin.ivs.easy.app.LiveDetectActivity;
import com.dravelin.ivs.easy.view.RoundProgressBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** L1: the liveness screen from its start, on the caller's extras. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetectActivityTest {

    /**
     * The extras fix action list "41", an actionTimeout of 5 and the non-back camera; a null
     * licence leaves the extra out rather than storing null.
     */
    private static ActivityController<LiveDetectActivity> screen(String license) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveDetectActivity.class)
                .putExtra("actionList", "41").putExtra("actionTimeout", 5)
                .putExtra("isCameraBack", false);
        if (license != null) {
            intent.putExtra("license", license);
        }
        return Robolectric.buildActivity(LiveDetectActivity.class, intent);
    }

    private static Bundle result(Activity activity) {
        // Failures come back as RESULT_OK plus an error bundle, so a RESULT_CANCELED finish fails
        // here.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getBundleExtra("result");
    }

    private static int id(Activity activity, String type, String name) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    @Test
    public void withoutLicenseNoSessionStartsAndLeavingCancels() {
        ActivityController<LiveDetectActivity> controller = screen(null).setup();
        // With no licence the screen only shows a toast and stays open.
        assertEquals("license is null", ShadowToast.getTextOfLatestToast());
        assertFalse(controller.get().isFinishing());
        View preview = controller.get().findViewById(id(controller.get(), "id", "htjc_sfv_preview"));
        int screenWidth = controller.get().getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth, preview.getLayoutParams().width);
        // The preview is as wide as the screen and 4:3 as tall, rounded down: 1080 wide gives 1440
        // high.
        assertEquals(screenWidth * 4 / 3, preview.getLayoutParams().height);

        assertEquals(Manifest.permission.CAMERA, shadowOf(controller.get()).getLastRequestedPermission().requestedPermissions[0]);
        // A pause while the permission request is still unanswered leaves the screen open.
        controller.pause(); // the system's permission prompt
        assertFalse(controller.get().isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once the permission is granted, a later pause counts as leaving and finishes with
        // RESULT_CANCELED.
        controller.resume().pause();
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).getResultCode());
    }

    @Test
    public void refusedCameraPermissionEndsWithCodeThree() {
        ActivityController<LiveDetectActivity> controller = screen(null).setup();
        // Coming back without the permission granted is taken as a refusal.
        controller.pause().resume(); // the prompt answered "deny"
        assertEquals(3, result(controller.get()).getInt("errorCode"));
    }

    @Test
    public void refusedLicenseEndsWithInitError() {
        // As on a device, a screen that finishes in onCreate goes no further.
        LiveDetectActivity activity = screen("a licence").create().get();
        // A made-up licence is rejected at SDK init; the error shows as a toast and is reported as
        // errorCode 2.
        assertEquals("ERROR_LIC_ERROR:3", ShadowToast.getTextOfLatestToast());
        Bundle result = result(activity);
        assertEquals(2, result.getInt("errorCode"));
        assertEquals("SDK初始化失败", result.getString("errorMessage"));
    }

    @Test
    public void backButtonEndsWithCodeTenAndPauseKeepsIt() {
        ActivityController<LiveDetectActivity> controller = screen(null).setup();
        // htjc_iv_return is the back control; the pause that follows must keep errorCode 10 rather
        // than turn it into a cancel.
        controller.get().findViewById(id(controller.get(), "id", "htjc_iv_return")).performClick();
        controller.pause();
        Bundle result = result(controller.get());
        assertEquals(10, result.getInt("errorCode"));
        assertEquals("检测中断退出", result.getString("errorMessage"));
    }

    @Test
    public void progressRingRunsWithTheActionAndFillsWhenItPasses() throws Exception {
        LiveDetectActivity activity = screen(null).setup().get();
        RoundProgressBarView ring = activity.findViewById(id(activity, "id", "htjc_progress_bar"));

        // beginAction is called directly, with no camera frames involved, and the remind text
        // switches to the keep-still string.
        activity.beginAction(Action.Still);
        assertEquals(activity.getString(id(activity, "string", "keepStillText")),
                ((TextView) activity.findViewById(id(activity, "id", "htjc_tv_remind"))).getText().toString());
        // The ring advances while the test thread only sleeps, so this loop waits up to 100 × 20
        // ms, about 2 s, for it to leave 0.
        for (int i = 0; i < 100 && ring.getProgress() == 0; i++) {
            Thread.sleep(20);
        }
        // The ring's full scale is 1000; in the middle of an action it must lie strictly between 0
        // and full.
        assertTrue(ring.getProgress() > 0 && ring.getProgress() < 1000);

        activity.endAction(Action.Still, ActionStatus.Pass);
        // A pass drives the ring to full; up to 500 × 20 ms, about 10 s, is allowed.
        for (int i = 0; i < 500 && ring.getProgress() < 1000; i++) {
            Thread.sleep(20);
        }
        assertEquals(1000, ring.getProgress());
    }
}
