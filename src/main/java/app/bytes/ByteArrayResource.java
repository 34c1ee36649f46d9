/*
 * Wraps a non-null byte array as a Glide resource whose reported size is the array length and
 * whose recycling does nothing.
 */
package app.bytes;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

import androidx.annotation.NonNull;

public class ByteArrayResource implements Resource<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(byte[] data) {
        // A null array fails here at construction, so get() and getSize() can rely on a non-null
        // array.
        this.bytes = Preconditions.checkNotNull(data);
    }
    @NonNull
    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @NonNull
    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public int getSize() {
        return bytes.length;
    }

    /**
     * There is no pooled storage to return, so the array is left for garbage collection once no
     * one holds it.
     */
    @Override
    public void recycle() {
    }
}
