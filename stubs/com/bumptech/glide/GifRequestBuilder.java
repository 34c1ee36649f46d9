// Stand-in for Glide's RequestBuilder<GifDrawable> (what asGif() gives): into() reads the GIF file, tells the listener and shows its GifDrawable.
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class GifRequestBuilder {
    private final Context context;
    private String path;
    private RequestListener<GifDrawable> listener;

    GifRequestBuilder(Context context) {
        this.context = context;
    }

    /** path: a GIF file. */
    public GifRequestBuilder load(String path) {
        this.path = path;
        return this;
    }

    public GifRequestBuilder listener(RequestListener<GifDrawable> listener) {
        this.listener = listener;
        return this;
    }

    /** Loads at once; a listener returning true keeps the drawable out of the view. */
    public void into(ImageView view) {
        GifDrawable drawable;
        try {
            if (path == null) {
                throw new IOException("no GIF path");
            }
            drawable = new GifDrawable(context.getResources(), Files.readAllBytes(new File(path).toPath()));
        } catch (IOException | RuntimeException e) {
            // Unlike Glide, this runs synchronously on the calling thread and passes a null
            // target.
            if (listener == null || !listener.onLoadFailed(new GlideException("GIF load failed: " + path, e), path, null, true)) {
                view.setImageDrawable(null);
            }
            return;
        }
        if (listener == null || !listener.onResourceReady(drawable, path, null, DataSource.LOCAL, true)) {
            view.setImageDrawable(drawable);
        }
    }
}
