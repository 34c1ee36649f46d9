/*
 * Supplies frames as bitmaps: open the source first, then read its size, frame count and frames by
 * index.
 */
package app.video.convert;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

public interface FrameSource {
    void open(ContentResolver contentResolver, Uri uri);

    Bitmap getFrame(int frameIndex);

    int getFrameCount();

    int[] getSize();
}
