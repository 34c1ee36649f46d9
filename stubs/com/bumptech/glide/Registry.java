// Stand-in for Glide's Registry: the components a module may add (the stand-in loads without any).
package com.bumptech.glide;

public final class Registry {
}
