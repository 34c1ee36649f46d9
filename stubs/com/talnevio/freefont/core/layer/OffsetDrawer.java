// Stand-in for the free-font OffsetDrawer (its font engine is outside code): the layer of the characters at the given positions is moved by their offsets.
package com.talnevio.freefont.core.layer;

import android.graphics.Canvas;
import android.graphics.RectF;

public class OffsetDrawer implements BaseLayer.DrawDispatcher {
    private final int[] positions;
    private final float[][] offsets;

    public OffsetDrawer(int[] positions, float[][] offsets) {
        this.positions = positions;
        this.offsets = offsets;
    }

    @Override
    public void apply(Canvas canvas, int index, RectF bounds) {
        for (int i = 0; i < positions.length; i++) {
            if (positions[i] == index) {
                canvas.translate(offsets[i][0], offsets[i][1]);
            }
        }
    }
}
