// Stand-in for the free-font LayerSpan (its font engine is outside code): draws each character of its text through its layers, moved or faded by the animation's canvas transform.
package com.talnevio.freefont.core.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.talnevio.freefont.core.animation.ICanvasTransform;

import java.util.ArrayList;
import java.util.List;

public class LayerSpan extends ReplacementSpan {
    private final List<ILayer> layers = new ArrayList<>();
    private ICanvasTransform canvasTransform;

    /** height and width: the design size of a character; the stand-in draws at the text's own size. */
    public LayerSpan(float height, float width) {
    }

    public void setCanvasTransform(ICanvasTransform canvasTransform) {
        this.canvasTransform = canvasTransform;
    }

    public void addLayer(ILayer layer) {
        layers.add(layer);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        for (int i = start; i < end; i++) {
            float width = paint.measureText(text, i, i + 1);
            RectF bounds = new RectF(x, top, x + width, bottom);
            int save = canvas.save();
            if (canvasTransform != null) {
                int alpha = canvasTransform.transform(canvas, bounds);
                if (alpha < 255) {
                    canvas.saveLayerAlpha(null, alpha);
                }
            }
            for (ILayer layer : layers) {
                layer.draw(canvas, text, i, bounds, y, paint);
            }
            canvas.restoreToCount(save);
            x += width;
        }
    }
}
