/*
 * A Glide bitmap transformation that first center-crops the image through CenterCrop's transform
 * and then draws the crop into a pooled bitmap clipped to a rounded rectangle. The corner radius
 * is converted once, in the constructor, from the dp value passed in. The adapters here pass 10 or
 * 2.
 */
package picker.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import androidx.annotation.NonNull;

import util.DimenUtils;

public class RoundedCornerTransform extends com.bumptech.glide.load.resource.bitmap.CenterCrop {

    public int radius;

    public RoundedCornerTransform(Context context, int dp) {
        super();
        // The radius is stored in pixels from DimenUtils.dp2px, so it is fixed for the density of
        // the context given here.
        this.radius = DimenUtils.dp2px(context, dp);
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool,
                            @NonNull Bitmap toTransform,
                            int outWidth, int outHeight) {

        // The crop to outWidth by outHeight happens first, so the corners are rounded on the
        // already cropped bitmap.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);

        return roundCorners(pool, bitmap);
    }

    public final Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        // A null source passes through as null instead of being drawn.
        if (null == source) {
            return null;
        }

        int width = source.getWidth();
        int height = source.getHeight();

        // The output is taken from Glide's pool at the cropped size, in ARGB_8888, so the area
        // outside the rounded corners can hold transparency.
        Bitmap result = pool.get(
                width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();

        // The shader is the same size as the bitmap, so CLAMP never has to tile. The round rect
        // samples source pixels one to one.
        BitmapShader shader = new BitmapShader(
                source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0F, 0F, source.getWidth(), source.getHeight());
        // Only the rounded rectangle is painted. Pixels in the corners outside it are left
        // undrawn.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        return result;
    }
}
