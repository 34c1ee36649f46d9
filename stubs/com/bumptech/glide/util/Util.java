// Stand-in for Glide's Util: hash codes folded over an accumulator.
package com.bumptech.glide.util;

public final class Util {
    private Util() {
    }

    public static int hashCode(Object object, int accumulator) {
        return accumulator * 31 + (object == null ? 0 : object.hashCode());
    }
}
