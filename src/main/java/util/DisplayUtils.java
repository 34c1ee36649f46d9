package util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

/**
 * Pixel sizes from the context's display metrics.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // Rounded to the nearest pixel: 10 dp at density 2.625 is 26.25, so 26.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Width first, height second, in pixels.
     */
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }
}
