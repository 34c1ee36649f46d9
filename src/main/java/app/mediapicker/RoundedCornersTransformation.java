/*
 * A Glide transformation that first center-crops the image to the requested size and then draws
 * the result with rounded corners. The radius is given in dp and converted to pixels once, in the
 * constructor. The rounded copy is drawn into a bitmap from Glide's pool that has the same size as
 * the cropped image.
 */
package app.mediapicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import androidx.annotation.NonNull;

import util.DisplayUtils;

public class RoundedCornersTransformation extends CenterCrop {

    public final int radius;

    public RoundedCornersTransformation(Context context, int radiusDp) {
        super();
        // Converted once here, so transform draws with a fixed pixel radius.
        this.radius = DisplayUtils.dpToPx(context, radiusDp);
    }

    @Override
    public Bitmap transform(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool,
                                                @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The crop runs first, so the corners are rounded at the final output size.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCorners(pool, bitmap);
    }

    public final Bitmap roundCorners(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool,
                                                      Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // ARGB_8888 keeps an alpha channel, so the parts outside the rounded rectangle can be
        // transparent.
        Bitmap output = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        // The shader paints the cropped bitmap's own pixels inside the rounded rectangle drawn
        // below.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return output;
    }
}
