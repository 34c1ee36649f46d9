// Stand-in for Glide's RequestManager: starts a request for one uri.
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** A request whose resource is a GIF. */
    public GifRequestBuilder asGif() {
        return new GifRequestBuilder(context);
    }

    public RequestBuilder load(Uri uri) {
        return new RequestBuilder(context, uri);
    }

    public RequestBuilder load(File file) {
        return new RequestBuilder(context, Uri.fromFile(file));
    }

    public RequestBuilder load(android.graphics.Bitmap bitmap) {
        return new RequestBuilder(context, null).bitmap(bitmap);
    }

    public RequestBuilder load(android.graphics.drawable.Drawable drawable) {
        return new RequestBuilder(context, null).drawable(drawable);
    }

    /** An http(s) url of an image; a null url shows the placeholder. */
    public RequestBuilder load(String url) {
        return new RequestBuilder(context, null).url(url);
    }
}
