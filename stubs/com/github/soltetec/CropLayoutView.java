// Stand-in for the soltetec crop view library: a frame over the picture whose rectangle (0..1 of the view) is dragged by its inside (move) or near a corner (resize), optionally kept at a fixed aspect ratio; reports every change to its CropListener.
package com.github.soltetec;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import soltetec.config.CropListener;

public class CropLayoutView extends View {
    private final RectF rect = new RectF(0, 0, 1, 1);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guide = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint corner = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shade = new Paint();
    private int guidelines;
    private boolean fixedAspectRatio;
    private int aspectX = 1, aspectY = 1;
    private CropListener listener;
    private int dragCorner = -1;
    private float lastX, lastY;

    public CropLayoutView(Context context) {
        super(context);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(3);
        border.setColor(Color.WHITE);
        guide.setStrokeWidth(1);
        guide.setColor(Color.WHITE);
        corner.setStrokeWidth(8);
        corner.setColor(Color.WHITE);
        shade.setColor(0x99000000);
    }

    public void setBorderColor(int color) { border.setColor(color); invalidate(); }
    public void setGuideLineColor(int color) { guide.setColor(color); invalidate(); }
    public void setCornerColor(int color) { corner.setColor(color); invalidate(); }
    /** 0 never shows the thirds guidelines, otherwise they are shown. */
    public void setGuidelines(int guidelines) { this.guidelines = guidelines; invalidate(); }
    public void setOnCropParamsChangeListener(CropListener listener) { this.listener = listener; }

    public void setFixedAspectRatio(boolean fixed) {
        this.fixedAspectRatio = fixed;
        if (fixed) applyAspect();
    }

    public void setAspectRatio(int x, int y) {
        if (x > 0 && y > 0) {
            aspectX = x;
            aspectY = y;
        }
        if (fixedAspectRatio) applyAspect();
    }

    /** Sets the crop rectangle in 0..1 coordinates. */
    public void setCropRect(RectF r) {
        rect.set(r);
        changed();
    }

    public void showCropOverlay() { setVisibility(VISIBLE); }
    public void hideCropOverlay() { setVisibility(GONE); }

    private void applyAspect() {
        int w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) return;
        float target = aspectX / (float) aspectY;
        float bw = w, bh = w / target;
        if (bh > h) { bh = h; bw = h * target; }
        float cx = 0.5f, cy = 0.5f;
        rect.set(cx - bw / w / 2, cy - bh / h / 2, cx + bw / w / 2, cy + bh / h / 2);
        changed();
    }

    private void changed() {
        invalidate();
        if (listener != null) listener.onCropRectChanged(rect.left, rect.top, rect.right, rect.bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (fixedAspectRatio) applyAspect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float l = rect.left * w, t = rect.top * h, r = rect.right * w, b = rect.bottom * h;
        canvas.drawRect(0, 0, w, t, shade);
        canvas.drawRect(0, b, w, h, shade);
        canvas.drawRect(0, t, l, b, shade);
        canvas.drawRect(r, t, w, b, shade);
        canvas.drawRect(l, t, r, b, border);
        if (guidelines != 0) {
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(l + (r - l) * i / 3, t, l + (r - l) * i / 3, b, guide);
                canvas.drawLine(l, t + (b - t) * i / 3, r, t + (b - t) * i / 3, guide);
            }
        }
        float c = Math.min(r - l, b - t) / 6;
        canvas.drawLine(l, t, l + c, t, corner); canvas.drawLine(l, t, l, t + c, corner);
        canvas.drawLine(r, t, r - c, t, corner); canvas.drawLine(r, t, r, t + c, corner);
        canvas.drawLine(l, b, l + c, b, corner); canvas.drawLine(l, b, l, b - c, corner);
        canvas.drawLine(r, b, r - c, b, corner); canvas.drawLine(r, b, r, b - c, corner);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int w = getWidth(), h = getHeight();
        if (w <= 0 || h <= 0) return false;
        float x = e.getX() / w, y = e.getY() / h;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = nearestCorner(x, y);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX, dy = y - lastY;
                lastX = x;
                lastY = y;
                if (dragCorner < 0) {
                    dx = Math.max(-rect.left, Math.min(1 - rect.right, dx));
                    dy = Math.max(-rect.top, Math.min(1 - rect.bottom, dy));
                    rect.offset(dx, dy);
                } else {
                    resize(dragCorner, x, y);
                }
                changed();
                return true;
            default:
                dragCorner = -1;
                return true;
        }
    }

    private int nearestCorner(float x, float y) {
        float[][] cs = {{rect.left, rect.top}, {rect.right, rect.top}, {rect.left, rect.bottom}, {rect.right, rect.bottom}};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(cs[i][0] - x) < 0.08f && Math.abs(cs[i][1] - y) < 0.08f) return i;
        }
        return -1;
    }

    private void resize(int c, float x, float y) {
        x = Math.max(0, Math.min(1, x));
        y = Math.max(0, Math.min(1, y));
        float min = 0.1f;
        if (c == 0 || c == 2) rect.left = Math.min(x, rect.right - min); else rect.right = Math.max(x, rect.left + min);
        if (c == 0 || c == 1) rect.top = Math.min(y, rect.bottom - min); else rect.bottom = Math.max(y, rect.top + min);
        if (fixedAspectRatio && getWidth() > 0) {
            float target = aspectX / (float) aspectY * getHeight() / getWidth();
            float height = rect.width() / target;
            if (c == 0 || c == 1) rect.top = Math.max(0, rect.bottom - height); else rect.bottom = Math.min(1, rect.top + height);
        }
    }
}
