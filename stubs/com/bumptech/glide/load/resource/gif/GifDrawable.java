// Stand-in for Glide's GifDrawable (glide's AAR is not usable here): the GIF's bytes and its first frame, decoded with javax.imageio.
package com.bumptech.glide.load.resource.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.nio.ByteBuffer;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

/**
 * Only the first frame is shown; Glide's GifDrawable animates.
 */
public class GifDrawable extends BitmapDrawable {
    private final ByteBuffer buffer;
    private final int frameCount;

    public GifDrawable(Resources resources, byte[] bytes) throws IOException {
        this(resources, new GifDecoder(new InputSource.ByteArraySource(bytes)), bytes);
    }

    private GifDrawable(Resources resources, GifDecoder decoder, byte[] bytes) {
        super(resources, firstFrame(decoder));
        this.buffer = ByteBuffer.wrap(bytes).asReadOnlyBuffer();
        this.frameCount = decoder.getNumberOfFrames();
    }

    private static Bitmap firstFrame(GifDecoder decoder) {
        Bitmap bitmap = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);
        decoder.seekToFrame(0, bitmap);
        return bitmap;
    }

    /** The GIF file's bytes as loaded. */
    public ByteBuffer getBuffer() {
        return buffer;
    }

    public int getFrameCount() {
        return frameCount;
    }
}
