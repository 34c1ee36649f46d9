// Stand-in for the delogo selection view (com.github.soltetec, not served): a rectangle over the image, moved by dragging inside it and resized by dragging its lower right corner.
package com.github.soltetec;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class DelogoView extends View {
    private static final float MIN_FRACTION = 0.05f;
    private final RectF delogoRectF = new RectF(0.25f, 0.25f, 0.75f, 0.5f);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF drawRect = new RectF();
    private boolean resizing;
    private float lastX;
    private float lastY;

    public DelogoView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
        fillPaint.setColor(0x33FFFFFF);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /** The selection as fractions of the view's width and height, each between 0 and 1. */
    public RectF getDelogoRectF() {
        return delogoRectF;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRect.set(delogoRectF.left * getWidth(), delogoRectF.top * getHeight(),
                delogoRectF.right * getWidth(), delogoRectF.bottom * getHeight());
        canvas.drawRect(drawRect, fillPaint);
        canvas.drawRect(drawRect, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float x = event.getX() / getWidth();
        float y = event.getY() / getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float corner = 48f * getResources().getDisplayMetrics().density;
                resizing = Math.abs(event.getX() - delogoRectF.right * getWidth()) < corner
                        && Math.abs(event.getY() - delogoRectF.bottom * getHeight()) < corner;
                if (!resizing && !delogoRectF.contains(x, y)) {
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;
                if (resizing) {
                    delogoRectF.right = clamp(delogoRectF.right + dx, delogoRectF.left + MIN_FRACTION, 1f);
                    delogoRectF.bottom = clamp(delogoRectF.bottom + dy, delogoRectF.top + MIN_FRACTION, 1f);
                } else {
                    dx = clamp(dx, -delogoRectF.left, 1f - delogoRectF.right);
                    dy = clamp(dy, -delogoRectF.top, 1f - delogoRectF.bottom);
                    delogoRectF.offset(dx, dy);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
