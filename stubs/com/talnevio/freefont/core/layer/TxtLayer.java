// Stand-in for the free-font TxtLayer (its font engine is outside code): the character itself, in the paint's colour.
package com.talnevio.freefont.core.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class TxtLayer extends BaseLayer {
    @Override
    protected void onDraw(Canvas canvas, CharSequence text, int index, RectF bounds, float baseline, Paint paint) {
        canvas.drawText(text, index, index + 1, bounds.left, baseline, paint);
    }
}
