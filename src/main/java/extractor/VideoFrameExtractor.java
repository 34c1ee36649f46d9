/*
 * Reads frames from a video with MediaMetadataRetriever at fixed steps and passes every non-null
 * bitmap to the callback, on the calling thread, before returning. cancel sets a volatile flag
 * that is checked before each step, so another thread can stop the loop. The retriever is released
 * on every exit.
 */
package extractor;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;

/**
 * Takes a frame of a video every intervalMillis from startMillis up to (not at) endMillis and hands
 * each, with its index, to the callback: 1000..2000 every 100 ms gives 10 frames.
 */
public class VideoFrameExtractor {
    public interface FrameCallback {
        void onFrame(Bitmap bitmap, int index);
    }

    private final long startMillis;
    private final long endMillis;
    private final long intervalMillis;
    private final FrameCallback callback;
    /**
     * Volatile, so a cancel made on another thread is seen by the extracting loop.
     */
    private volatile boolean cancelled;

    public VideoFrameExtractor(long startMillis, long endMillis, long intervalMillis, FrameCallback callback) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.intervalMillis = intervalMillis;
        this.callback = callback;
    }

    public void cancel() {
        cancelled = true;
    }

    public void startExtractFrames(Context context, Uri uri) throws IOException {
        // A step of zero or less would never advance, and a reversed range is refused. Equal start
        // and end pass this check but give no frames.
        if (intervalMillis <= 0 || endMillis < startMillis) {
            throw new IOException("Invalid range " + startMillis + ".." + endMillis + " every " + intervalMillis);
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            // Each time is computed from i, so steps do not drift. i counts steps, not frames
            // delivered, so a null frame leaves a gap in the indexes; for example, 0..250 every
            // 100 gives i = 0, 1, 2 at 0, 100 and 200 ms.
            for (int i = 0; startMillis + intervalMillis * i < endMillis && !cancelled; i++) {
                // The retriever takes microseconds: 1200 ms becomes 1,200,000.
                long timeUs = (startMillis + intervalMillis * i) * 1000L;
                // OPTION_CLOSEST asks for the frame nearest that time, not just the nearest sync
                // frame.
                Bitmap frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST);
                if (frame != null) {
                    callback.onFrame(frame, i);
                }
            }
        } catch (RuntimeException e) {
            // Runtime failures from the retriever, such as a source it cannot open, become
            // IOException, so callers handle one type.
            throw new IOException(e);
        } finally {
            retriever.release();
        }
    }
}
