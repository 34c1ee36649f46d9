/*
 * Decodes by wrapping the given Drawable unchanged as a DrawableResource, ignoring the requested
 * width, height and options.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import load.Options;
import load.ResourceDecoder;

public class DrawableDecoder implements ResourceDecoder<Drawable, Drawable> {
    @Nullable
    @Override
    public Resource<Drawable> decode(@NonNull Drawable source, int width, int height, @NonNull Options options) {
        // Returns null only for a null source, since wrap checks for it.
        return DrawableResource.wrap(source);
    }

    @Override
    public boolean handles(@NonNull Drawable source, @NonNull Options options) {
        // Accepts every source, so this decoder never declines a Drawable.
        return true;
    }
}
