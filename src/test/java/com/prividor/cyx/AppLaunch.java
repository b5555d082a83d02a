/*
 * start() launches MainActivities and answers the first consent dialog if one is showing. It
 * prints the main screen, then loops. Each pass waits for threads whose names start with update-,
 * drains the main looper, and prints and taps the newest dialog. The loop stops when no new dialog
 * appears or the taps run out. print walks the view tree depth-first, showing visible non-empty
 * text views and each web view's last loaded URL.
 */
package com.prividor.cyx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prividor.cyx.module.MainActivities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app here: builds the launcher from the manifest under Robolectric and prints what the
 * screen shows. Run with `mvn -q test -Dtest=AppLaunch` (add -Dagree=false to decline).
 * Then it waits for the update check and prints each dialog it brings, tapping the buttons named
 * in -Dtap (view id names, e.g. -Dtap=btn_save,button1) one per dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {
    @Test
    public void start() throws InterruptedException {
        MainActivities activity = Robolectric.buildActivity(MainActivities.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== consent dialog");
            print(dialog.getWindow().getDecorView(), "  ");
            // The agree property defaults to true; any value other than "true", in any case, picks
            // the cancel button.
            int button = Boolean.parseBoolean(System.getProperty("agree", "true")) ? R.id.tv_agree : R.id.tv_cancel;
            System.out.println("== tap " + ((TextView) dialog.findViewById(button)).getText());
            dialog.findViewById(button).performClick();
        }
        System.out.println("== main screen: " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "  ");
        // An empty tap property splits into one empty string, which stops the loop right after the
        // first dialog is printed.
        String[] taps = System.getProperty("tap", "").split(",");
        for (int i = 0; ; i++) {
            // join without a timeout blocks until each update thread has finished.
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread.getName().startsWith("update-")) thread.join();
            }
            // Idling runs what those threads posted to the main thread, such as a new dialog.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            // Comparing with the previous dialog ends the loop when the last tap brought no new
            // one.
            if (latest == null || latest == dialog || !latest.isShowing()) break;
            System.out.println("== dialog");
            print(latest.getWindow().getDecorView(), "  ");
            dialog = latest;
            // Tap i goes to the i-th dialog; a missing or empty entry ends the loop after printing
            // it.
            if (i >= taps.length || taps[i].isEmpty()) break;
            int id = activity.getResources().getIdentifier(taps[i], "id", activity.getPackageName());
            System.out.println("== tap " + taps[i]);
            // Names not found among the app's ids fall back to framework ids, so a name like
            // button1 also works.
            latest.findViewById(id != 0 ? id : activity.getResources().getIdentifier(taps[i], "id", "android")).performClick();
            // This shows any activity the tap started, as recorded on the application.
            Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
            if (started != null) System.out.println("== started " + started);
        }
    }

    private static void print(View view, String indent) {
        // A hidden view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof android.webkit.WebView) {
            System.out.println(indent + "WebView " + shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
        }
        // A WebView is itself a ViewGroup, so after its URL is printed its children are walked
        // too.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
