/*
 * Glide transformation that first center-crops to the target size, then redraws the result as a
 * rounded rectangle. The radius is converted from dp to pixels once, in the constructor. The
 * output bitmap is taken from Glide's pool at the cropped size.
 */
package app.editor.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import androidx.annotation.NonNull;

import app.export.MediaUtils;

public class RoundedCornersTransformation extends CenterCrop {

    public int radius;

    public RoundedCornersTransformation(Context context, int dp) {
        radius = MediaUtils.dpToPx(context, dp);
    }

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap transform = super.transform(pool, toTransform, outWidth, outHeight);
        return applyRoundCorners(pool, transform);
    }

    public final Bitmap applyRoundCorners(BitmapPool pool, Bitmap toTransform) {
        if (toTransform == null) return null;
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        // The cropped bitmap becomes a clamped shader that fills drawRoundRect, so the source is
        // painted only inside the rounded outline.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
}
