/*
 * Lets Glide reread the same ByteBuffer from its start: the factory builds one rewinder per
 * buffer, and each rewind moves the position back to zero before handing the same buffer back.
 */
package app.bytes;

import com.bumptech.glide.load.data.DataRewinder;

import androidx.annotation.NonNull;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
    public final ByteBuffer data;
    public ByteBufferRewinder(ByteBuffer data) {
        this.data = data;
    }
    @Override
    public void cleanup() {
        // Do nothing
    }

    /**
     * Only the position is reset; the limit and contents stay as the last reader left them.
     */
    @NonNull
    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) data).position(0);
        return data;
    }

    /**
     * Registered data class is ByteBuffer, so Glide picks this factory for buffer inputs.
     */
    public static class Factory implements DataRewinder.Factory<ByteBuffer> {
        @NonNull
        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }

        @NonNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }
    }
}
