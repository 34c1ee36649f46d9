/*
 * Serves video frames by time from a MediaMetadataRetriever, opened at construction from a content
 * URI or a file path, and reads the duration once. Failures to open the source or parse its
 * duration are swallowed, which leaves duration at 0 so isAvailable reports false.
 */
package app.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

public class VideoFrameSource implements FrameSource {

    /**
     * Because the lock is static, releases from every instance are serialised against one another.
     */
    public static final Object LOCK = new Object();
    public MediaMetadataRetriever retriever;
    public long duration;

    public VideoFrameSource(Context context, Uri uri) {
        retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            // The duration metadata is a millisecond string, and a null value makes parseLong
            // throw, which the catch below absorbs.
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
        }
    }

    public VideoFrameSource(String path) {
        retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
        }
    }

    @Override
    public Bitmap getFrameAt(long ms) {
        // getFrameAtTime takes microseconds, hence the factor of 1000. OPTION_CLOSEST_SYNC returns
        // the nearest sync frame, which may lie off the requested time.
        return retriever.getFrameAtTime(ms * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    @Override
    public boolean isAvailable() {
        return (retriever != null) && (duration > 0);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void onDestroy() {
        synchronized (LOCK) {
            try {
                if(retriever != null) {
                    retriever.release();
                    retriever = null;
                }
            } catch (Exception e) {
            }
        }
    }
}
