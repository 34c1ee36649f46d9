// Stand-in for the free-font LineDrawer (its font engine is outside code): draws on one line of the text.
package com.talnevio.freefont.core.linedrawer;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface LineDrawer {
    void draw(Canvas canvas, Paint paint, float left, float top, float right, float bottom, int baseline);
}
