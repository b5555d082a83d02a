package notch;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * The screen's entry to notch handling; the cutout itself is read by NotchAdapter.
 */
public class NotchManager {

    private static final NotchManager INSTANCE = new NotchManager();

    private final NotchAdapter adapter = new NotchAdapter();

    public static NotchManager getInstance() {
        return INSTANCE;
    }

    public boolean hasNotch(Activity activity) {
        // The cutout is read again on every call; nothing is cached.
        return adapter.read(activity).hasNotch;
    }

    /**
     * Lets the full-screen window extend into the cutout area.
     */
    public void applyNotchFlags(Activity activity) {
        // layoutInDisplayCutoutMode exists from API 28, so earlier versions keep the default
        // layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // The window applies the change only once the params are set back.
            activity.getWindow().setAttributes(params);
        }
    }

    /**
     * Answers at once, on the caller's thread, so layout that follows already sees its changes.
     */
    public void queryNotchInfo(Activity activity, NotchAdapter.NotchResultCallback callback) {
        callback.onResult(adapter.read(activity));
    }
}
