/*
 * Every setter stores its value and calls postInvalidate, and onDraw repaints from those fields.
 * Each draw paints the full track circle first and then the progress arc over it, with the same
 * centre and radius so the arc lies exactly on the track. The vertical centre also comes from the
 * width, so a view shorter than it is wide clips the bottom of the ring.
 */
package com.dravelin.ivs.easy.view;

import util.ResourceUtil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress ring that starts at 12 o'clock and fills clockwise. Its colours come from
 * resources, and unless setRingWidth was called its thickness is recomputed from the view width on
 * every draw.
 */
public class RoundProgressBarView extends View {

          private Paint mPaint;

          private int width;

          /*情景开始的位置(12点钟方向为零点)*/
          private int startAngle = -90;

          /*环宽度*/
          private int ringWidth = 10;
          /**
           * Once setRingWidth has set this, onDraw stops overwriting ringWidth from the view
           * width.
           */
          private boolean ringWidthSet = false;

          /*进度*/
          private int progress = 0;

          /*最大值*/
          private int maxProgress = 100;

          /*外环颜色*/
          private int ringColor = 0xDCDCDC;

          /*进度色*/
          private int progressColor = 0x6C85DB;

          /**
           * Kept only so dip2px can read the display density.
           */
          private Context context;

          /**
           * Both shorter constructors chain to the three-argument one, so colours and paint are
           * set up once on every construction path.
           */
          public RoundProgressBarView(Context context) {
                    this(context,null);
          }

          public RoundProgressBarView(Context context, AttributeSet attrs) {
                    this(context, attrs,0);
          }

          public RoundProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
                    super(context, attrs, defStyleAttr);
                    this.context=context;
                    Resources mResources = context.getResources();
                    // These resource colours replace the field defaults, so the literals above
                    // only apply if a setter is never called and these lookups are skipped.
                    this.ringColor = mResources.getColor(ResourceUtil.getResId(context,"color", "progressNormalColor"));
                    this.progressColor = mResources.getColor(ResourceUtil.getResId(context,"color", "progressLoopingColor"));
                    setPaint();
          }

          /**
           * dip装换px
           */
          private int dip2px(int dip) {
                    float density = context.getResources().getDisplayMetrics().density;
                    // Adding 0.5 before truncating rounds positive values to the nearest pixel.
                    // For example, 10 dip at density 2.75 gives 27.5 + 0.5 = 28.
                    return (int) (dip * density + 0.5f);
          }

          private void drawOuterCircle(Canvas canvas, int startX, int startY) {
                    // The stroke is centred on the path, so pulling the radius in by half the ring
                    // width keeps the outer edge inside the view. For example, width 250 and ring
                    // 10 give radius 120 and an outer edge at 125.
                    int radius = getWidth() / 2 - ringWidth / 2;
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setColor(ringColor);
                    mPaint.setStrokeWidth(ringWidth);
                    canvas.drawCircle(startX, startY, radius, mPaint);
          }

          private void drawProgress(Canvas canvas, int startX, int startY) {
                    int radius = getWidth() / 2 - ringWidth / 2;
                    mPaint.setColor(progressColor);
                    mPaint.setStrokeWidth(ringWidth);
                    mPaint.setStyle(Paint.Style.STROKE);
                    RectF oval = new RectF(startX - radius, startY - radius, startX + radius, startY + radius);
                    // The division is done in double. Progress 25 of 100 gives 90 degrees, drawn
                    // from -90 to 0, which is the top-right quarter. A maxProgress of 0 makes the
                    // division yield Infinity, or NaN when progress is also 0.
                    float sweep = (float) (progress * 360.0 / maxProgress);
                    canvas.drawArc(oval, startAngle, sweep, false, mPaint);
          }

          private void setPaint() {
                    // A single paint is reused by both draw steps, so each one sets its own style,
                    // colour and stroke width before drawing.
                    mPaint = new Paint();
                    mPaint.setAntiAlias(true);
          }

          public int getProgress() {
                    return progress;
          }

          @Override
          protected void onDraw(Canvas canvas) {
                    super.onDraw(canvas);
                    int startX = getWidth() / 2;
                    int startY = startX;
                    // Without a value set through setRingWidth, the ring is width/25 thick.
                    if (!ringWidthSet)
                              ringWidth = getWidth() / 25;

                    // The order matters: the track is drawn first so the progress arc covers it.
                    drawOuterCircle(canvas, startX, startY);
                    drawProgress(canvas, startX, startY);
          }

          @Override
          protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
                    super.onLayout(changed, left, top, right, bottom);

          }

          @Override
          protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    width = getMeasuredWidth();
          }

          /**
           * The current progress is not re-clamped here. Lowering the max below it gives a sweep
           * over 360 degrees until setProgress is called again.
           */
          public void setMaxProgress(int maxProgress) {
                    this.maxProgress = maxProgress;
                    postInvalidate();
          }

          public void setProgress(int progress) {
                    // The clamp uses the max in force at call time, so call setMaxProgress first.
                    // With max 100, -5 becomes 0 and 150 becomes 100.
                    if (progress < 0) {
                              progress = 0;
                    } else if (progress > maxProgress)
                              progress = maxProgress;

                    this.progress = progress;
                    postInvalidate();
          }

          /**
           * The value is an ARGB int and takes effect on the next draw.
           */
          public void setProgressColor(int progressColor) {
                    this.progressColor = progressColor;
                    postInvalidate();
          }

          public void setRingColor(int ringColor) {
                    this.ringColor = ringColor;
                    postInvalidate();
          }

          /**
           * The width is in pixels, and ringWidthSet stays true from here on, so onDraw never
           * again derives the width from the view size.
           */
          public void setRingWidth(int ringWidth) {
                    this.ringWidth = ringWidth;
                    ringWidthSet = true;
                    postInvalidate();
          }

}
