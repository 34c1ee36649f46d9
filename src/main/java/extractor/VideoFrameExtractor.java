package extractor;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;

/**
 * Takes count frames evenly spaced from startMillis to endMillis of a video and hands each, with
 * its index, to the callback.
 */
public class VideoFrameExtractor {
    public interface FrameCallback {
        void onFrame(Bitmap bitmap, int index);
    }

    private final long startMillis;
    private final long endMillis;
    private final int count;
    private final FrameCallback callback;
    private volatile boolean cancelled;

    public VideoFrameExtractor(long startMillis, long endMillis, int count, FrameCallback callback) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.count = count;
        this.callback = callback;
    }

    public void cancel() {
        cancelled = true;
    }

    public void startExtractFrames(Context context, Uri uri) throws IOException {
        if (count <= 0 || endMillis < startMillis) {
            throw new IOException("Invalid range " + startMillis + ".." + endMillis + " count " + count);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            long step = count > 1 ? (endMillis - startMillis) / (count - 1) : 0;
            for (int i = 0; i < count && !cancelled; i++) {
                long timeUs = (startMillis + step * i) * 1000L;
                Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
                if (frame != null) {
                    callback.onFrame(frame, i);
                }
            }
        } catch (RuntimeException e) {
            throw new IOException(e);
        } finally {
            retriever.release();
        }
    }
}
