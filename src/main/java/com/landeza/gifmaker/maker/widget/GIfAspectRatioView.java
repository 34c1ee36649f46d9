/*
 * Draws a centered guide frame whose longer side is 75% of the view's shorter side. With a
 * positive aspect ratio it strokes a rounded rectangle of that ratio; otherwise it draws a square
 * marked only by short lines at its corners. The setters just store values, and contentRect is
 * recomputed on every draw.
 */
package com.landeza.gifmaker.maker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.export.MediaUtils;

public class GIfAspectRatioView extends View {
    /**
     * Zero or negative in either field selects the square corner-marks mode.
     */
    public int aspectWidth = 0;
    public int aspectHeight = 0;
    public Paint borderPaint;
    public RectF contentRect; // 裁剪区域
    public float cornerRadius;
    public int color;

    public GIfAspectRatioView(Context context) {
        super(context);
        init();
    }

    public GIfAspectRatioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GIfAspectRatioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

  /**
   * Draws two strokes from each of the four corners, each 20% of the rect's shorter side, e.g. 45
   * px for a 225 px square. Does nothing if either argument is null.
   */
  public final void drawCorners(Canvas canvas, RectF contentRect) {
        if(canvas ==null || contentRect == null) return;
        float smallerDimension = Math.min(contentRect.width(), contentRect.height());
        float cornerLineLength = smallerDimension * 0.2f;

        canvas.drawLine(contentRect.left, contentRect.top, contentRect.left + cornerLineLength, contentRect.top, borderPaint);
        canvas.drawLine(contentRect.left, contentRect.top, contentRect.left, contentRect.top + cornerLineLength, borderPaint);
        canvas.drawLine(contentRect.right, contentRect.top, contentRect.right - cornerLineLength, contentRect.top, borderPaint);
        canvas.drawLine(contentRect.right, contentRect.top, contentRect.right, contentRect.top + cornerLineLength, borderPaint);
        canvas.drawLine(contentRect.left, contentRect.bottom, contentRect.left, contentRect.bottom - cornerLineLength, borderPaint);
        canvas.drawLine(contentRect.left, contentRect.bottom, contentRect.left + cornerLineLength, contentRect.bottom, borderPaint);
        canvas.drawLine(contentRect.right, contentRect.bottom, contentRect.right - cornerLineLength, contentRect.bottom, borderPaint);
        canvas.drawLine(contentRect.right, contentRect.bottom, contentRect.right, contentRect.bottom - cornerLineLength, borderPaint);
    }

    public final void init() {
        // 初始化画笔
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(MediaUtils.dpToPx(getContext(), 2));
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
        contentRect = new RectF();
        cornerRadius = MediaUtils.dpToPx(getContext(), 2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        float rectSize = Math.min(width, height) * 0.75f;

        if (aspectWidth > 0 && aspectHeight > 0) {
            // 按比例缩放，较长的一边等于 rectSize
            float maxSide = Math.max(aspectWidth, aspectHeight);
            float rectWidth = aspectWidth / maxSide * rectSize;
            float rectHeight = rectSize * (aspectHeight / maxSide);

            contentRect.set(0, 0, rectWidth, rectHeight);
            contentRect.offset((width - rectWidth) / 2, (height - rectHeight) / 2);

            borderPaint.setStyle(Paint.Style.STROKE);
            // The color is reapplied here, so the outline uses the value last passed to setColor,
            // or 0 (fully transparent) if setColor was never called.
            borderPaint.setColor(color);
            canvas.drawRoundRect(contentRect, cornerRadius, cornerRadius, borderPaint);
        } else {
            float rectWidth, rectHeight;
            rectWidth = rectHeight = rectSize;
            contentRect.set(0, 0, rectWidth, rectHeight);
            contentRect.offset((width - rectWidth) / 2, (height - rectHeight) / 2);
            // This branch sets no color, so the marks use the paint's current color: white from
            // init, or whatever setColor or an earlier outline draw left on it.
            drawCorners(canvas, contentRect);
        }
    }


    /**
     * Takes effect at the next draw; this setter does not request one.
     */
    public void setAspectRatio(int width, int height) {
        this.aspectWidth = width;
        this.aspectHeight = height;
    }

    public void setColor(int color){
        this.color = color;
        borderPaint.setColor(color);
    }
}
