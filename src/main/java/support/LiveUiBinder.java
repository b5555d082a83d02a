/*
 * The constructor does all the work: it finds the mask container and the progress ring by name,
 * adds a new layer that fills the container, and registers a listener on the ring. After each
 * layout of the ring, the listener recomputes the layer's hollow rectangle.
 */
package support;

import android.app.Activity;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.dravelin.ivs.easy.view.FaceLayerView;

/**
 * Puts the tinted FaceLayerView into htjc_mask_container with its see-through oval over the
 * progress ring, and moves the oval with the ring whenever the ring is laid out.
 */
public class LiveUiBinder {

    public LiveUiBinder(Activity activity) {
        final ViewGroup mask = (ViewGroup) activity.findViewById(ResourceUtil.getResourceId(
                activity, "id", "htjc_mask_container"));
        View ring = activity.findViewById(ResourceUtil.getResourceId(activity, "id",
                "htjc_progress_bar"));
        final FaceLayerView layer = new FaceLayerView(activity);
        mask.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ring.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int[] ringAt = new int[2];
                int[] maskAt = new int[2];
                view.getLocationInWindow(ringAt);
                mask.getLocationInWindow(maskAt);
                // Both positions are window coordinates, so their difference places the ring
                // inside the mask container; the layer fills that container, so these are also the
                // layer's coordinates. For example, a ring at (100, 300) with the mask at (0, 200)
                // gives a rectangle starting at (100, 100).
                float x = ringAt[0] - maskAt[0];
                float y = ringAt[1] - maskAt[1];
                layer.drawHollowRect(new RectF(x, y, x + view.getWidth(), y + view.getHeight()));
            }
        });
    }
}
