package overlay;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.landeza.gifmaker.maker.sticker.Sticker;

/**
 * A sticker showing a drawable (the rendered text of a text sticker) placed by its matrix.
 */
public class StickerDrawable extends Sticker {
    private Drawable drawable;
    /**
     * Kept so that a drawable swapped in by setDrawable gets the same opacity. 255 is fully
     * opaque.
     */
    private int alpha = 255;

    public StickerDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @NonNull
    @Override
    public Sticker setAlpha(int alpha) {
        this.alpha = alpha;
        drawable.setAlpha(alpha);
        return this;
    }

    @Override
    public Sticker setDrawable(@NonNull Drawable drawable) {
        this.drawable = drawable;
        drawable.setAlpha(alpha);
        return this;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // save/restore keeps the sticker's matrix from affecting later drawing on the same canvas.
        canvas.save();
        canvas.concat(getMatrix());
        // Bounds are the intrinsic size at the origin. The matrix alone places, scales and rotates
        // the sticker.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    /** Draws onto a canvas whose size is the sticker canvas scaled by scaleX, scaleY. */
    public void drawScaled(Canvas canvas, float scaleX, float scaleY) {
        canvas.save();
        // The scale is applied before the sticker's matrix, so a matrix set on the view's canvas
        // maps onto another size, e.g. 0.5, 0.5 for half-size output.
        canvas.scale(scaleX, scaleY);
        draw(canvas);
        canvas.restore();
    }

    @NonNull
    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }
}
