// Stand-in for Glide's DataRewinder: hands back data reset to its start for the next reader.
package com.bumptech.glide.load.data;

public interface DataRewinder<T> {
    T rewindAndGet() throws java.io.IOException;

    void cleanup();

    interface Factory<T> {
        DataRewinder<T> build(T data);

        Class<T> getDataClass();
    }
}
