// Stand-in for the free-font BaseLayer (its font engine is outside code): a layer moved, scaled and turned about the character's centre, its paint and canvas prepared before it draws.
package com.talnevio.freefont.core.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

public abstract class BaseLayer implements ILayer {
    /** Prepares the canvas of one character before the layer draws (a clip, an offset). */
    public interface DrawDispatcher {
        void apply(Canvas canvas, int index, RectF bounds);
    }

    private DrawDispatcher drawDispatcher;
    private PaintHandler paintHandler;
    private float dx, dy, scale = 1, degree;

    public void setDrawDispatcher(DrawDispatcher drawDispatcher) {
        this.drawDispatcher = drawDispatcher;
    }

    public void setPaintHandler(PaintHandler paintHandler) {
        this.paintHandler = paintHandler;
    }

    public void offset(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }

    public void scale(float scale) {
        this.scale = scale;
    }

    public void rotate(float degree) {
        this.degree = degree;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int index, RectF bounds, float baseline, Paint paint) {
        int save = canvas.save();
        canvas.translate(dx, dy);
        canvas.scale(scale, scale, bounds.centerX(), bounds.centerY());
        canvas.rotate(degree, bounds.centerX(), bounds.centerY());
        if (drawDispatcher != null) {
            drawDispatcher.apply(canvas, index, bounds);
        }
        if (paintHandler != null) {
            paint = new TextPaint(paint);
            paintHandler.handlePaint(index, paint, bounds);
        }
        onDraw(canvas, text, index, bounds, baseline, paint);
        canvas.restoreToCount(save);
    }

    protected abstract void onDraw(Canvas canvas, CharSequence text, int index, RectF bounds, float baseline, Paint paint);
}
