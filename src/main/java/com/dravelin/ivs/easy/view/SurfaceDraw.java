/*
 * Transparent SurfaceView placed above its window that outlines a detected face with a green
 * rectangle. Each drawFace call locks the surface canvas and wipes it. Unless the face type is
 * HS_FACE_TYPE_NULL, it then scales the face box from a 480x640 frame (640x480 when the canvas is
 * landscape) into canvas pixels, optionally mirrored horizontally, and posts the canvas. Because
 * every call wipes first, only the latest box is ever shown, and a NULL type just erases the
 * previous one.
 */
package com.dravelin.ivs.easy.view;

import util.ScreenUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dravelin.ivs.alg.FaceQuality;
import com.dravelin.ivs.alg.FaceType;

public class SurfaceDraw extends SurfaceView {

          private static String TAG = SurfaceDraw.class.getSimpleName();
          /**
           * A single paint is used both to wipe the canvas and to stroke the outline, so its
           * transfer mode is switched on every call.
           */
          private Paint rectPaint;
          protected SurfaceHolder holder;
          /**
           * Screen density, used to make the outline 2 dp wide whatever the pixel density.
           */
          private float density;
          private Paint pointPaint;

          public SurfaceDraw(Context context, AttributeSet attrs, int defStyle) {
                    super(context, attrs, defStyle);
                    init(context);
          }

          public SurfaceDraw(Context context, AttributeSet attrs) {
                    super(context, attrs);
                    init(context);
          }

          public SurfaceDraw(Context context) {
                    super(context);
                    init(context);
          }

          private void init(Context context) {
                    holder = getHolder();
                    // A transparent pixel format plus setZOrderOnTop lets the view draw boxes over
                    // whatever lies beneath without hiding it.
                    holder.setFormat(PixelFormat.TRANSPARENT);
                    setZOrderOnTop(true);
                    rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

                    rectPaint.setColor(Color.GREEN);
                    pointPaint = new Paint();
                    pointPaint.setStyle(Paint.Style.FILL);
                    pointPaint.setColor(Color.GREEN);
                    density = ScreenUtil.getDensity(context);
          }

          public void drawFace(FaceQuality quality, boolean isMirror) {
                    Canvas canvas = null;
                    try {
                              // lockCanvas returns null when the surface is not ready; drawing is
                              // then skipped.
                              canvas = holder.lockCanvas();
                              if (canvas != null) {
                                        canvas.drawColor(Color.TRANSPARENT);
                                        // The actual wipe is this drawPaint under CLEAR, which
                                        // zeroes every pixel. The mode is then switched to SRC so
                                        // the outline replaces pixels rather than blending.
                                        rectPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                                        canvas.drawPaint(rectPaint);
                                        rectPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

                                        // At density 3 the stroke is 6 pixels wide.
                                        rectPaint.setStrokeWidth(2 * density);
                                        rectPaint.setStyle(Paint.Style.STROKE);
                                        rectPaint.setAntiAlias(true);

                                        if (quality.faceType != FaceType.HS_FACE_TYPE_NULL) {

                                                  // Face coordinates are taken as frame pixels in a
                                                  // 480x640 portrait frame. For example, a 1080x1440
                                                  // canvas gives dW = dH = 2.25, so a face at x 100
                                                  // with width 200 spans 225 to 675.
                                                  float dW = canvas.getWidth() / 480.0f, dH = canvas.getHeight() / 640.0f;

                                                  // A canvas wider than it is tall is taken to show a
                                                  // landscape 640x480 frame, so the reference sizes
                                                  // swap.
                                                  if (canvas.getWidth() > canvas.getHeight()) {
                                                            dW = canvas.getWidth() / 640.0f;
                                                            dH = canvas.getHeight() / 480.0f;
                                                  }
                                                  float left = dW * quality.x;
                                                  float top = dH * quality.y;
                                                  float right = left + dW * quality.width;
                                                  float bottom = top + dH * quality.height;

                                                  // Mirroring reflects the box about the canvas width.
                                                  // With width 1080, dW 2.25, x 100 and box width 200,
                                                  // the box becomes left 405 and right 855.
                                                  if (isMirror) {
                                                            left = canvas.getWidth() - dW * (quality.width + quality.x);
                                                            right = canvas.getWidth() - dW * quality.x;
                                                  }
                                                  canvas.drawRect(left, top, right, bottom, rectPaint);

                                        }
                              }
                              holder.unlockCanvasAndPost(canvas);
                    } catch (Exception e) {
                              if (canvas != null) {
                                        holder.unlockCanvasAndPost(canvas);
                              }
                    }
          }
}
