// Stand-in for Glide's GlideBuilder: the options a module may adjust before Glide starts (the stand-in has none).
package com.bumptech.glide;

public final class GlideBuilder {
}
