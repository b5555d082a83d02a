/*
 * Passes name-based resource lookups unchanged to support.ResourceUtil.getResourceId.
 */
package util;

import android.content.Context;

public class ResourceUtil {

    public static int getResId(Context context, String type, String name) {
        return support.ResourceUtil.getResourceId(context, type, name);
    }
}
