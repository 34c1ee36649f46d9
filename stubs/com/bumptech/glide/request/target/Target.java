// Stand-in for Glide's Target: what a load is put into (here always an ImageView, passed to listeners as null).
package com.bumptech.glide.request.target;

/**
 * Empty here; Glide's Target also has sizing and lifecycle callbacks.
 */
public interface Target<R> {
}
