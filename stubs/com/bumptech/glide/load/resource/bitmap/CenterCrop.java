// Stand-in for Glide's CenterCrop: scales the bitmap to fill outWidth x outHeight and crops the overflow evenly.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class CenterCrop extends BitmapTransformation {
    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
            return toTransform;
        }
        float scale = Math.max(outWidth / (float) toTransform.getWidth(), outHeight / (float) toTransform.getHeight());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate((outWidth - toTransform.getWidth() * scale) / 2f, (outHeight - toTransform.getHeight() * scale) / 2f);
        // The result is always ARGB_8888, whereas Glide uses the input bitmap's config.
        Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(toTransform, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
