/*
 * Reads GIF frames from a content URI with GifDecoder. init opens a new decoder each time and
 * rewinds the index, next advances the index against the frame count, and get renders the current
 * frame into a new full-size ARGB_8888 bitmap. next and get need a successful init first.
 */
package frames;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

/** The frames of an animated GIF (the maker's source type 1), composed at full size. */
public class VideoFrameSource implements FrameSource {
    private final ContentResolver resolver;
    private final Uri uri;
    private GifDecoder decoder;
    private int index = -1;

    public VideoFrameSource(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }

    @Override
    public boolean init() {
        try {
            decoder = new GifDecoder(new InputSource.UriSource(resolver, uri));
            index = -1;
            // A GIF that cannot be opened, or that has no frames, gives false.
            return decoder.getNumberOfFrames() > 0;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean next() {
        index++;
        return index < decoder.getNumberOfFrames();
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public Bitmap get() {
        // Each call allocates a new bitmap that the caller owns; a 400x300 frame takes 400*300*4 =
        // 480,000 bytes.
        Bitmap frame = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);
        // The frame at the current index is composed into the bitmap.
        decoder.seekToFrame(index, frame);
        return frame;
    }
}
