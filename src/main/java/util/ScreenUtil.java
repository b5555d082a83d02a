/*
 * Gives the display's density, its dp-to-pixel scale factor.
 */
package util;

import android.content.Context;

public class ScreenUtil {

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
