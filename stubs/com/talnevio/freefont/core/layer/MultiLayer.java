// Stand-in for the free-font MultiLayer (its font engine is outside code): its layers drawn in order.
package com.talnevio.freefont.core.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class MultiLayer extends BaseLayer {
    private final List<ILayer> layers = new ArrayList<>();

    public void add(ILayer layer) {
        layers.add(layer);
    }

    @Override
    protected void onDraw(Canvas canvas, CharSequence text, int index, RectF bounds, float baseline, Paint paint) {
        for (ILayer layer : layers) {
            layer.draw(canvas, text, index, bounds, baseline, paint);
        }
    }
}
