/*
 * Describes the input of the GIF maker and works out its pixel size. The source type, one of
 * MakeGifActivity's SOURCE_ constants, decides which field counts: the image list for pictures, or
 * the single uri for a GIF or video. isValid checks that field. computeRealSize reads the size
 * once and caches it, and computePreviewSize fits that size into a given area.
 */
package config;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;

import app.export.MediaUtils;
import com.landeza.gifmaker.maker.MakeGifActivity;
import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

/**
 * What the GIF is made from: a list of pictures (type 0), a GIF (type 1) or a video (type 2).
 */
public class MediaSource {
    private int sourceType = MakeGifActivity.SOURCE_NONE;
    private ArrayList<Uri> images;
    private Uri uri;
    /**
     * Cached result of computeRealSize; changing the type, images or uri afterwards does not clear
     * it.
     */
    private int[] realSize;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public ArrayList<Uri> getImages() {
        return images;
    }

    public void setImages(ArrayList<Uri> images) {
        this.images = images;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public boolean isValid() {
        if (sourceType == MakeGifActivity.SOURCE_IMAGES) {
            return images != null && !images.isEmpty();
        }
        return (sourceType == MakeGifActivity.SOURCE_GIF || sourceType == MakeGifActivity.SOURCE_VIDEO) && uri != null;
    }

    /**
     * Pixel size of the source: the first picture, the GIF, or the video as displayed (rotation
     * applied). Null when it cannot be read.
     */
    public int[] computeRealSize(Context context) throws IOException {
        // A cached size returns at once. A null result is not cached, so a failed read is tried
        // again on the next call.
        if (realSize != null) {
            return realSize;
        }
        if (sourceType == MakeGifActivity.SOURCE_IMAGES && images != null && !images.isEmpty()) {
            realSize = MediaUtils.readImageSize(context.getContentResolver(), images.get(0));
        } else if (sourceType == MakeGifActivity.SOURCE_GIF && uri != null) {
            // A decoder failure propagates as the method's IOException.
            GifDecoder decoder = new GifDecoder(new InputSource.UriSource(context.getContentResolver(), uri));
            realSize = new int[]{decoder.getWidth(), decoder.getHeight()};
        } else if (sourceType == MakeGifActivity.SOURCE_VIDEO && uri != null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(context, uri);
                int w = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                int h = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                int rotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                // A rotation of 90 or 270 swaps the sides, so a 1920x1080 video stored with
                // rotation 90 reports 1080x1920.
                realSize = rotation % 180 != 0 ? new int[]{h, w} : new int[]{w, h};
            } catch (RuntimeException e) {
                // Runtime failures from the retriever are rethrown as IOException, so callers
                // handle one exception type.
                throw new IOException(e);
            } finally {
                retriever.release();
            }
        }
        // A zero or negative side, for example from missing metadata that parse turns into 0,
        // counts as unreadable and yields null.
        if (realSize != null && (realSize[0] <= 0 || realSize[1] <= 0)) {
            realSize = null;
        }
        return realSize;
    }

    /** The real size fitted into the available area, keeping the aspect ratio. */
    public int[] computePreviewSize(Context context, int availableWidth, int availableHeight) throws IOException {
        int[] size = computeRealSize(context);
        if (size == null || availableWidth <= 0 || availableHeight <= 0) {
            return null;
        }
        return MediaUtils.fitSize(size[0], size[1], availableWidth, availableHeight);
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
