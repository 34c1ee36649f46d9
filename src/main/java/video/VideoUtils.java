package video;

import java.util.Locale;

/**
 * Sizes and time labels for the video trim screen.
 */
public final class VideoUtils {
    private VideoUtils() {
    }

    /**
     * Scales width x height to fit inside fitWidth x fitHeight keeping the aspect ratio; null when
     * any size is not positive.
     */
    public static int[] fitSize(int width, int height, int fitWidth, int fitHeight) {
        if (width <= 0 || height <= 0 || fitWidth <= 0 || fitHeight <= 0) {
            return null;
        }
        float scale = Math.min(fitWidth / (float) width, fitHeight / (float) height);
        // Each side is rounded on its own: 1920x1080 into 500x500 scales by about 0.2604, giving
        // 500x281.
        return new int[]{Math.round(width * scale), Math.round(height * scale)};
    }

    /**
     * "mm:ss.t", e.g. 75300 ms gives "01:15.3".
     */
    public static String formatTime(long millis) {
        // Negative times show as zero. The value is truncated to tenths, so 75399 ms still gives
        // "01:15.3".
        long tenths = Math.max(0, millis) / 100;
        long seconds = tenths / 10;
        // Minutes have no upper cap: 90 minutes shows as "90:00.0". Locale.US keeps the digits and
        // the dot the same on every device.
        return String.format(Locale.US, "%02d:%02d.%d", seconds / 60, seconds % 60, tenths % 10);
    }

    /**
     * Seconds with one decimal, e.g. 2450 ms gives "2.4".
     */
    public static String formatSeconds(long millis) {
        long tenths = Math.max(0, millis) / 100;
        return String.format(Locale.US, "%d.%d", tenths / 10, tenths % 10);
    }
}
