/*
 * Full-view overlay that fills itself with a solid colour and cuts a transparent oval through it,
 * so content behind shows only inside that oval. drawHollowRect and updateBgColor only store state
 * and call postInvalidate, which may be called from any thread. onDraw then repaints from that
 * stored rect and paint colour.
 */
package com.dravelin.ivs.easy.view;

import util.ResourceUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class FaceLayerView extends View {

          private RectF mHollowRect;
          private Paint mColorPaint;
          private Paint mClearPaint;

          public FaceLayerView(Context context) {
                    super(context);
                    init(context, null, 0);
          }

          public FaceLayerView(Context context, AttributeSet attrs) {
                    super(context, attrs);
                    init(context, attrs, 0);
          }

          public FaceLayerView(Context context, AttributeSet attrs, int defStyle) {
                    super(context, attrs, defStyle);
                    init(context, attrs, defStyle);
          }

          private void init(Context context, AttributeSet attrs, int defStyle) {
                    mColorPaint = new Paint();
                    // The background colour resource is looked up by the name "viewBgColor" at
                    // runtime instead of through a generated constant.
                    mColorPaint.setColor(getResources().getColor(ResourceUtil.getResId(context, "color", "viewBgColor")));
                    mColorPaint.setStyle(Paint.Style.FILL);
                    mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    mClearPaint.setColor(Color.TRANSPARENT);
                    // CLEAR zeroes every pixel it covers instead of blending, which is what makes
                    // the oval transparent; the TRANSPARENT colour has no effect under this mode.
                    mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
          }

          /**
           * The RectF is kept by reference, so later edits to the same object show up on the next
           * draw; passing null removes the hole.
           */
          public void drawHollowRect(RectF rect) {
                    this.mHollowRect = rect;
                    postInvalidate();
          }

          @Override
          protected void onDraw(Canvas canvas) {
                    super.onDraw(canvas);
                    // Filling the whole canvas first overwrites the previous frame, including any
                    // old oval.
                    canvas.drawColor(mColorPaint.getColor());
                    // Until drawHollowRect has been given a rect, only the solid fill is drawn.
                    if (mHollowRect != null)
                              canvas.drawOval(mHollowRect, mClearPaint);

          }

          public void updateBgColor(int color) {
                    mColorPaint.setColor(color);
                    postInvalidate();
          }

}
