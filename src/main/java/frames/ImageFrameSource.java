/*
 * Walks a list of picture URIs. The index starts before the first entry, next moves it on and
 * reports whether it is still inside the list, and get opens and decodes the picture at the
 * current index. Decoding happens in get alone, so a caller that skips get does no decoding.
 */
package frames;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;
import java.util.List;

/** The pictures of a picture list, decoded at full size in list order. */
public class ImageFrameSource implements FrameSource {
    private final ContentResolver resolver;
    private final List<Uri> uris;
    private int index = -1;

    public ImageFrameSource(ContentResolver resolver, List<Uri> uris) {
        this.resolver = resolver;
        this.uris = uris;
    }

    @Override
    public boolean init() {
        // Resetting the index lets the same list be read again from the start.
        index = -1;
        return uris != null && !uris.isEmpty();
    }

    @Override
    public boolean next() {
        index++;
        return index < uris.size();
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public Bitmap get() {
        // The stream is closed by try-with-resources. A failure to open or decode gives null
        // instead of an exception, and BitmapFactory also returns null for data it cannot decode.
        try (InputStream in = resolver.openInputStream(uris.get(index))) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
