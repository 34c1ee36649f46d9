// Stand-in for the free-font LineImgBackgroundDrawer (its font engine is outside code): an image or colour drawn behind each line, placed as LineImgForegroundDrawer places it.
package com.talnevio.freefont.core.linedrawer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class LineImgBackgroundDrawer implements BackgroundDrawer {
    private final LineImgForegroundDrawer image;

    public LineImgBackgroundDrawer(Drawable drawable, float rh, Gravity gravity) {
        image = new LineImgForegroundDrawer(drawable, rh, gravity);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, float left, float top, float right, float bottom, int baseline) {
        image.draw(canvas, paint, left, top, right, bottom, baseline);
    }
}
