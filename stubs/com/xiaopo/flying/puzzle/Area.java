// Stand-in for the puzzle view library's Area (not served): the place of one piece, a fraction of the puzzle laid out to a rounded rectangle.
package com.xiaopo.flying.puzzle;

import android.graphics.Path;
import android.graphics.RectF;

public class Area {
    private final RectF fraction;
    private final RectF rect = new RectF();
    private final Path path = new Path();

    /** fraction: the area's part of the puzzle, each side between 0 and 1. */
    Area(RectF fraction) {
        this.fraction = new RectF(fraction);
    }

    void layout(RectF bounds, float padding, float radius) {
        float w = bounds.width();
        float h = bounds.height();
        rect.set(bounds.left + fraction.left * w + padding,
                bounds.top + fraction.top * h + padding,
                bounds.left + fraction.right * w - padding,
                bounds.top + fraction.bottom * h - padding);
        if (rect.right < rect.left) rect.right = rect.left;
        if (rect.bottom < rect.top) rect.bottom = rect.top;
        float r = Math.min(radius, Math.min(rect.width(), rect.height()) / 2f);
        path.reset();
        path.addRoundRect(rect, r, r, Path.Direction.CW);
    }

    public RectF getAreaRect() {
        return rect;
    }

    /** The outline of the area, rounded at the corners. */
    public Path getAreaPath() {
        return path;
    }

    public boolean contains(float x, float y) {
        return rect.contains(x, y);
    }
}
