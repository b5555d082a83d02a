package overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.dravelin.ivs.alg.FaceQuality;
import com.dravelin.ivs.alg.FaceType;

/**
 * Draws the last face box over the preview, scaled from frame to view pixels and, for a mirrored
 * preview, flipped around the view's width.
 */
public class FaceOverlayView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF faceRect = new RectF();
    private float scale = 1f;
    private boolean hasFace;

    public FaceOverlayView(Context context) {
        super(context);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        // This is 2 dp converted to pixels; for example, density 3 gives a 6 px stroke.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * A face of type NULL clears the box.
     */
    public void drawFaceRect(FaceQuality face, boolean mirror) {
        float left = face.x * scale;
        float right = (face.x + face.width) * scale;
        if (mirror) {
            // The box flips around the view width. With width 1080, a box 100..300 at scale 1
            // becomes 780..980.
            left = getWidth() - right;
            right = left + face.width * scale;
        }
        faceRect.set(left, face.y * scale, right, (face.y + face.height) * scale);
        hasFace = face.faceType != FaceType.HS_FACE_TYPE_NULL;
        // postInvalidate allows this call from a non-UI thread; onDraw then runs later on the UI
        // thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasFace) {
            canvas.drawRect(faceRect, paint);
        }
    }
}
