package support;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package, so the screen works whatever package the
 * app is built under.
 */
public class ResourceUtil {

    /**
     * Returns 0 when no resource of that type has that name.
     */
    public static int getResourceId(Context context, String type, String name) {
        // Lookup by name is slower than an R field, so callers that repeat it should keep the id.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
