// Stand-in for the soltetec crop view library (not served as a jar): a movable crop frame reported as fractions of the view.
package com.github.soltetec;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import soltetec.config.CropListener;

public class CropLayoutView extends View {
    private static final float MIN_SIZE = 0.1f;

    /** The crop as fractions of this view, 0..1 on each side. */
    private final RectF crop = new RectF(0f, 0f, 1f, 1f);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private int guidelines;
    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;
    private CropListener listener;
    private int dragEdges;
    private float lastX;
    private float lastY;

    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 16;

    public CropLayoutView(Context context) {
        this(context, null);
    }

    public CropLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        guidePaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setColor(Color.WHITE);
        maskPaint.setColor(0x88000000);
    }

    /** 0: no guidelines, otherwise the rule-of-thirds lines are drawn. */
    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setGuideLineColor(int color) {
        guidePaint.setColor(color);
        invalidate();
    }

    public void setCornerColor(int color) {
        cornerPaint.setColor(color);
        invalidate();
    }

    public void setOnCropParamsChangeListener(CropListener listener) {
        this.listener = listener;
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedAspectRatio = fixed;
        if (fixed) {
            fitAspect();
        }
    }

    public void setAspectRatio(int x, int y) {
        if (x <= 0 || y <= 0) {
            return;
        }
        aspectX = x;
        aspectY = y;
        if (fixedAspectRatio) {
            fitAspect();
        }
    }

    /** Sets the crop as fractions of the view. */
    public void setCropRect(RectF rect) {
        crop.set(rect);
        changed();
    }

    public void showCropOverlay() {
        setVisibility(VISIBLE);
    }

    /** Hidden but still laid out, so a new overlay gets its size and fits its ratio. */
    public void hideCropOverlay() {
        setVisibility(INVISIBLE);
    }

    /** The crop as fractions of the view. */
    public int getAspectRatioX() {
        return aspectX;
    }

    public int getAspectRatioY() {
        return aspectY;
    }

    /** The crop as fractions of the view (0 to 1 on each side). */
    public RectF getCropRectF() {
        return new RectF(crop);
    }

    /** Redraws the overlay after its colours or guidelines changed. */
    public void refresh() {
        invalidate();
    }

    public RectF getCropRect() {
        return new RectF(crop);
    }

    /** The largest centred crop of the fixed ratio, in the view's pixels. */
    private void fitAspect() {
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            crop.set(0f, 0f, 1f, 1f);
            return;
        }
        float ratio = aspectX / (float) aspectY;
        float cw = w;
        float ch = w / ratio;
        if (ch > h) {
            ch = h;
            cw = h * ratio;
        }
        float fw = cw / w;
        float fh = ch / h;
        crop.set((1f - fw) / 2f, (1f - fh) / 2f, (1f + fw) / 2f, (1f + fh) / 2f);
        changed();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (fixedAspectRatio) {
            fitAspect();
        } else {
            changed();
        }
    }

    private void changed() {
        invalidate();
        if (listener != null) {
            listener.onCropRectChanged(crop.left, crop.top, crop.right, crop.bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float l = crop.left * w, t = crop.top * h, r = crop.right * w, b = crop.bottom * h;
        canvas.drawRect(0, 0, w, t, maskPaint);
        canvas.drawRect(0, b, w, h, maskPaint);
        canvas.drawRect(0, t, l, b, maskPaint);
        canvas.drawRect(r, t, w, b, maskPaint);
        if (guidelines != 0) {
            float dx = (r - l) / 3f, dy = (b - t) / 3f;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(l + dx * i, t, l + dx * i, b, guidePaint);
                canvas.drawLine(l, t + dy * i, r, t + dy * i, guidePaint);
            }
        }
        canvas.drawRect(l, t, r, b, borderPaint);
        float c = 4 * getResources().getDisplayMetrics().density;
        canvas.drawRect(l - c, t - c, l + c, t + c, cornerPaint);
        canvas.drawRect(r - c, t - c, r + c, t + c, cornerPaint);
        canvas.drawRect(l - c, b - c, l + c, b + c, cornerPaint);
        canvas.drawRect(r - c, b - c, r + c, b + c, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float w = getWidth();
        float h = getHeight();
        if (w <= 0 || h <= 0) {
            return false;
        }
        float x = event.getX() / w;
        float y = event.getY() / h;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float slopX = 24 * getResources().getDisplayMetrics().density / w;
                float slopY = 24 * getResources().getDisplayMetrics().density / h;
                dragEdges = 0;
                if (Math.abs(x - crop.left) < slopX) dragEdges |= LEFT;
                else if (Math.abs(x - crop.right) < slopX) dragEdges |= RIGHT;
                if (Math.abs(y - crop.top) < slopY) dragEdges |= TOP;
                else if (Math.abs(y - crop.bottom) < slopY) dragEdges |= BOTTOM;
                if (dragEdges == 0 && crop.contains(x, y)) dragEdges = MOVE;
                if (fixedAspectRatio && dragEdges != MOVE && dragEdges != 0) {
                    // With a fixed ratio only a corner drag keeps it; edges move the frame.
                    boolean corner = (dragEdges & (LEFT | RIGHT)) != 0 && (dragEdges & (TOP | BOTTOM)) != 0;
                    if (!corner) dragEdges = MOVE;
                }
                lastX = x;
                lastY = y;
                return dragEdges != 0;
            case MotionEvent.ACTION_MOVE:
                drag(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                return true;
            default:
                dragEdges = 0;
                return true;
        }
    }

    private void drag(float dx, float dy) {
        if (dragEdges == MOVE) {
            dx = Math.max(-crop.left, Math.min(1f - crop.right, dx));
            dy = Math.max(-crop.top, Math.min(1f - crop.bottom, dy));
            crop.offset(dx, dy);
        } else {
            if ((dragEdges & LEFT) != 0) crop.left = clamp(crop.left + dx, 0f, crop.right - MIN_SIZE);
            if ((dragEdges & RIGHT) != 0) crop.right = clamp(crop.right + dx, crop.left + MIN_SIZE, 1f);
            if ((dragEdges & TOP) != 0) crop.top = clamp(crop.top + dy, 0f, crop.bottom - MIN_SIZE);
            if ((dragEdges & BOTTOM) != 0) crop.bottom = clamp(crop.bottom + dy, crop.top + MIN_SIZE, 1f);
            if (fixedAspectRatio) {
                // Keep the ratio by fitting the height to the new width, anchored at the fixed edge.
                float ratio = aspectX / (float) aspectY * getHeight() / getWidth();
                float fh = (crop.right - crop.left) / ratio;
                if ((dragEdges & TOP) != 0) {
                    crop.top = Math.max(0f, crop.bottom - fh);
                } else {
                    crop.bottom = Math.min(1f, crop.top + fh);
                }
            }
        }
        changed();
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}
