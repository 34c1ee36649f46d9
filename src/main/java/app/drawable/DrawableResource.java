/*
 * A Glide resource for any Drawable. wrap maps null to null, the size is estimated from intrinsic
 * dimensions, and recycling does nothing.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DrawableResource extends BaseDrawableResource<Drawable> {
    public DrawableResource(Drawable drawable) {
        super(drawable);
    }

    /**
     * 构建一个{@linkplain Drawable} 类型的{@linkplain Resource}
     *
     * @param drawable drawable
     * @return 如果{@linkplain Drawable} 不为空返回{@linkplain Resource} 类型的{@linkplain DrawableResource }
     */
    @Nullable
    public static Resource<Drawable> wrap(@Nullable Drawable drawable) {
        if (drawable != null) {
            return new DrawableResource(drawable);
        }
        return null;
    }

    @NonNull
    @Override
    public Class<Drawable> getResourceClass() {
        // Reports the runtime class of the wrapped drawable, such as BitmapDrawable, rather than
        // Drawable.class.
        return (Class<Drawable>) drawable.getClass();
    }

    @Override
    public int getSize() {
        // Estimates four bytes per pixel; for example, 100x50 gives 20000. An intrinsic size of -1
        // (no intrinsic size) can make the product negative, for example -1*50*4 = -200, and max
        // then clamps it to 1.
        return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
    }

    @Override
    public void recycle() {
        // no op
    }
}
