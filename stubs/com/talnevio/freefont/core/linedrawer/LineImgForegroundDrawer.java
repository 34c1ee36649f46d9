// Stand-in for the free-font LineImgForegroundDrawer (its font engine is outside code): an image or colour drawn over each line.
package com.talnevio.freefont.core.linedrawer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class LineImgForegroundDrawer implements ForegroundDrawer {
    private final Drawable drawable;
    private final float rh;
    private final Gravity gravity;

    /** rh: the image's height as a share of the line's. */
    public LineImgForegroundDrawer(Drawable drawable, float rh, Gravity gravity) {
        this.drawable = drawable;
        this.rh = rh;
        this.gravity = gravity;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, float left, float top, float right, float bottom, int baseline) {
        float height = (bottom - top) * rh;
        float y = gravity == Gravity.TOP ? top : gravity == Gravity.CENTER ? (top + bottom - height) / 2 : bottom - height;
        drawable.setBounds(Math.round(left), Math.round(y), Math.round(right), Math.round(y + height));
        drawable.draw(canvas);
    }
}
