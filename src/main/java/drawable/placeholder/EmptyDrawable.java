/*
 * Drawable that draws nothing, ignores alpha and color filters and reports itself as transparent.
 * A single shared instance and a single constant state are kept, so re-creating it through the
 * constant state always returns the same object.
 */
package drawable.placeholder;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public final class EmptyDrawable extends Drawable {
    /**
     * Created when the class is first loaded and returned by getInstance on every call.
     */
    public static final EmptyDrawable INSTANCE = new EmptyDrawable();
    /**
     * Returned from getConstantState, so every newDrawable call made through it gives back
     * INSTANCE.
     */
    public static final EmptyConstantState CONSTANT_STATE = new EmptyConstantState();

    public static EmptyDrawable getInstance() {
        return INSTANCE;
    }
    @Override
    public final void draw(Canvas canvas) {

    }

    @Override
    public final void setAlpha(int i) {

    }

    @Override
    public final void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public final ConstantState getConstantState() {
        return CONSTANT_STATE;
    }
}
