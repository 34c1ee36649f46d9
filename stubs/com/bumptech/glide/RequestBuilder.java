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
    private String url;
    private int placeholderId;
    private int errorId;

    RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder placeholder(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    public RequestBuilder error(int resourceId) {
        errorId = resourceId;
        return this;
    }

    /**
     * Fetches an http(s) url at once (the list is laid out at once too): a GIF becomes a GifDrawable, another
     * image a bitmap; a failed fetch shows the error drawable, a null url the placeholder.
     */
    private boolean intoFromUrl(ImageView view) {
        if (url == null) {
            if (placeholderId != 0) {
                view.setImageResource(placeholderId);
                return true;
            }
            return false;
        }
        if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
        try {
            okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
            byte[] bytes;
            try (okhttp3.Response response = HTTP.newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new java.io.IOException("HTTP " + response.code());
                }
                bytes = response.body().bytes();
            }
            if (bytes.length > 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
                view.setImageDrawable(new com.bumptech.glide.load.resource.gif.GifDrawable(context.getResources(), bytes));
            } else {
                Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (decoded == null) {
                    throw new java.io.IOException("not an image: " + url);
                }
                view.setImageBitmap(decoded);
            }
        } catch (Exception e) {
            if (errorId != 0) {
                view.setImageResource(errorId);
            }
        }
        return true;
    }

    private static final okhttp3.OkHttpClient HTTP = new okhttp3.OkHttpClient();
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
        // Each call replaces the earlier options rather than merging with them as Glide does.
        this.options = options;
        return this;
    }

    /**
     * Runs the whole load, including any network fetch, on the calling thread before returning,
     * unlike Glide, which loads on background threads and sets the image later.
     */
    public void into(ImageView view) {
        if (uri == null && bitmap == null && drawable == null && intoFromUrl(view)) {
            return;
        }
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
        // A failed uri decode shows nothing here; placeholder and error apply only on the url
        // path.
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
            // Downsampling aims at about 512 px whatever the view's size, unlike Glide, which
            // downsamples toward the target view.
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
