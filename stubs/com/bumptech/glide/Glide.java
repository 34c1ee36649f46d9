// Stand-in for Glide (its AAR needs Google-only androidx parts): decodes the uri into the ImageView, scaled down to about the view's size.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }

    public static RequestManager with(android.view.View view) {
        return new RequestManager(view.getContext());
    }
}
