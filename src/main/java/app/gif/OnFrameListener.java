/*
 * Callback that receives each displayed frame bitmap with its index.
 */
package app.gif;

import android.graphics.Bitmap;

public interface OnFrameListener {
    void onFrame(Bitmap bitmap, int index);
}
