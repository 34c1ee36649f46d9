// Stand-in for Glide's BitmapPool: hands out a bitmap of the asked size (here always a new one).
package com.bumptech.glide.load.engine.bitmap_recycle;

import android.graphics.Bitmap;

public interface BitmapPool {
    Bitmap get(int width, int height, Bitmap.Config config);
}
