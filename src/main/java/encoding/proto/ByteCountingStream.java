package encoding.proto;

import androidx.annotation.NonNull;

import java.io.OutputStream;

/**
 * An output stream that doesn't write its incoming bytes anywhere, but counts them.
 */
public final class ByteCountingStream extends OutputStream {
    public long byteCount = 0L;

    /**
     * @return total number of bytes passed to this stream so far
     */
    public long getByteCount() {
        return byteCount;
    }

    @Override
    public void write(int i) {
        // Only the count changes; the byte value itself is ignored.
        byteCount = byteCount + 1L;
    }

    @Override
    public void write(byte[] bytes) {
        byteCount = byteCount + bytes.length;
    }

    @Override
    public void write(@NonNull byte[] b, int off, int len) {
        // Rejects ranges outside the array, including an int overflow of off + len that would wrap
        // negative; nothing is read from b.
        if (off < 0 || off > b.length || len < 0 || off + len > b.length || off + len < 0) {
            throw new IndexOutOfBoundsException();
        }
        byteCount = byteCount + len;
    }
}
