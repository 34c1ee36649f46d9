// Stand-in for the free-font ClipDrawer (its font engine is outside code): the layer shows only the top share of each character.
package com.talnevio.freefont.core.layer;

import android.graphics.Canvas;
import android.graphics.RectF;

public class ClipDrawer implements BaseLayer.DrawDispatcher {
    private final float span;

    public ClipDrawer(float span) {
        this.span = span;
    }

    @Override
    public void apply(Canvas canvas, int index, RectF bounds) {
        canvas.clipRect(bounds.left, bounds.top, bounds.right, bounds.top + bounds.height() * span);
    }
}
