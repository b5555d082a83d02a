package notch;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the display cutout (Android 10 and later) of the screen an activity is on.
 */
public class NotchAdapter {

    public interface NotchResultCallback {
        void onResult(NotchResult notchResult);
    }

    public static class NotchResult {
        public boolean hasNotch;
        /** The cutout's bounding rects in screen pixels. */
        public List<Rect> rects = new ArrayList<>();
    }

    public NotchResult read(Activity activity) {
        NotchResult result = new NotchResult();
        // Display.getCutout exists from API 29, so older versions always report no notch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            DisplayCutout cutout = activity.getWindowManager().getDefaultDisplay().getCutout();
            // This is null when the display has no cutout.
            if (cutout != null) {
                result.rects.addAll(cutout.getBoundingRects());
            }
        }
        // hasNotch is derived from the rects, so it is true only when at least one bounding rect
        // was read.
        result.hasNotch = !result.rects.isEmpty();
        return result;
    }
}
