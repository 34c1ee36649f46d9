/*
 * Supplies bitmaps at millisecond positions, reports availability and length, and frees its
 * resources in onDestroy.
 */
package app.video;

import android.graphics.Bitmap;

public interface FrameSource {
    Bitmap getFrameAt(long ms);
    boolean isAvailable();
    long getDuration();
    void onDestroy();
}
