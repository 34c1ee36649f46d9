// Stand-in for Glide's RequestBuilder: into() decodes the uri with BitmapFactory, sampled to about 512 px, and shows it; a uri that cannot be read leaves the view empty.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.InputStream;

public class RequestBuilder {
    private static final int TARGET_SIZE = 512;
    private final Context context;
    private final Uri uri;

    RequestBuilder(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    private Bitmap bitmap;
    private android.graphics.drawable.Drawable drawable;
    private com.bumptech.glide.request.RequestOptions options;

    RequestBuilder bitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    RequestBuilder drawable(android.graphics.drawable.Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public RequestBuilder apply(com.bumptech.glide.request.RequestOptions options) {
        this.options = options;
        return this;
    }

    public void into(ImageView view) {
        if (drawable != null) {
            view.setImageDrawable(drawable);
            return;
        }
        Bitmap result = bitmap != null ? bitmap : decode();
        if (result != null && options != null && options.transformation != null) {
            int w = view.getWidth() > 0 ? view.getWidth() : result.getWidth();
            int h = view.getHeight() > 0 ? view.getHeight() : result.getHeight();
            result = options.transformation.transform(Bitmap::createBitmap, result, w, h);
        }
        view.setImageBitmap(result);
    }

    private Bitmap decode() {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sample = 1;
            while (bounds.outWidth / (sample * 2) >= TARGET_SIZE && bounds.outHeight / (sample * 2) >= TARGET_SIZE) {
                sample *= 2;
            }
            options.inSampleSize = sample;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }
}
