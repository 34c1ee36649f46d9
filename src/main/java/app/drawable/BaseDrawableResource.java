/*
 * Wraps a non-null Drawable as a Glide resource. get hands out a new instance from the drawable's
 * constant state when there is one. initialize prepares the backing bitmap, or a
 * frame.FrameDrawable's frame, for drawing ahead of time.
 */
package app.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;

import util.Preconditions2;

import androidx.annotation.NonNull;

public abstract class BaseDrawableResource<T extends Drawable> implements Resource<T>, Initializable {

    public final T drawable;

    public BaseDrawableResource(T drawable) {
        this.drawable = Preconditions2.checkNotNull(drawable);
    }


    @NonNull
    @Override
    public final T get() {
        Drawable.ConstantState constantState = drawable.getConstantState();
        // With no constant state the stored instance itself is returned, so every caller shares
        // its bounds, alpha and other state.
        if (constantState == null) return drawable;
        return (T) constantState.newDrawable();
    }

    @Override
    public void initialize() {
        T current = drawable;
        // Only these two kinds are prepared; any other drawable type is left untouched.
        if (current instanceof BitmapDrawable) {
            ((BitmapDrawable) current).getBitmap().prepareToDraw();
        } else if (current instanceof frame.FrameDrawable) {
            ((frame.FrameDrawable) current).getFrame().prepareToDraw();
        }
    }
}
