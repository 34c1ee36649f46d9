// Stand-in for Glide's Resource: a loaded value with its class and size, released through recycle.
package com.bumptech.glide.load.engine;

public interface Resource<Z> {
    Class<Z> getResourceClass();

    Z get();

    int getSize();

    void recycle();
}
