package sticker;

import android.graphics.RectF;

/** Fitting a picture into a target area with its aspect ratio kept. */
public final class ScaleUtil {
    /** The largest size of width x height that fits the target, placed at the origin. */
    public static RectF getScaledRect(int width, int height, int targetWidth, int targetHeight) {
        // The smaller ratio wins so that neither side overflows: 200x100 into 100x100 gives scale
        // 0.5, so 100x50.
        float scale = Math.min(targetWidth / (float) width, targetHeight / (float) height);
        return new RectF(0, 0, width * scale, height * scale);
    }

    /** The same fitted size, centred in the target. */
    public static RectF fitRect(int width, int height, int targetWidth, int targetHeight) {
        RectF rect = getScaledRect(width, height, targetWidth, targetHeight);
        // The spare room is split evenly: 100x50 in 100x100 moves down 25.
        rect.offset((targetWidth - rect.width()) / 2f, (targetHeight - rect.height()) / 2f);
        return rect;
    }
}
