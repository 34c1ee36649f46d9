package geometry;

import android.graphics.RectF;

/** Geometry helpers for stickers. */
public final class GeometryUtils {
    /** Sets rect to the bounding box of the points given as x0, y0, x1, y1, ... */
    public static void pointsToRect(RectF rect, float[] points) {
        // Starts inverted so the first point sets every side; with no points the rect stays
        // inverted, left above right.
        rect.set(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        // A trailing odd value has no partner and is ignored.
        for (int i = 1; i < points.length; i += 2) {
            float x = points[i - 1], y = points[i];
            rect.left = Math.min(rect.left, x);
            rect.top = Math.min(rect.top, y);
            rect.right = Math.max(rect.right, x);
            rect.bottom = Math.max(rect.bottom, y);
        }
    }
}
