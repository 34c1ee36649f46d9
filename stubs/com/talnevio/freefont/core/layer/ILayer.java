// Stand-in for the free-font ILayer (its font engine is outside code): one layer of a character.
package com.talnevio.freefont.core.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface ILayer {
    /** Draws the character at index of text, in its box bounds on the baseline, with paint. */
    void draw(Canvas canvas, CharSequence text, int index, RectF bounds, float baseline, Paint paint);
}
