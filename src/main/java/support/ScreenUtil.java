/*
 * Reads the display size in pixels from the context's display metrics, and reads or writes the
 * brightness of one activity's window without changing the system setting.
 */
package support;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The window's own brightness, 0 to 1; a negative value means it follows the system setting.
     */
    public static float getScreenBrightness(Activity activity) {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    public static void setScreenBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        // A changed brightness takes effect only after the attributes are set back on the window;
        // editing the returned object alone changes nothing.
        activity.getWindow().setAttributes(params);
    }
}
