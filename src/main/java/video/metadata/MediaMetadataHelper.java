/*
 * Reads a video's size, rotation, duration and bit rate through MediaMetadataRetriever. It then
 * opens the same Uri with MediaExtractor and scans the video tracks to fill in the frame rate, the
 * I-frame interval and any field the retriever left at zero. It returns null only if the retriever
 * cannot open the source. If the extractor fails, it returns whatever the retriever already read.
 */
package video.metadata;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

public class MediaMetadataHelper {
    public static final String TAG = "MediaMetadataHelper";

    /**
     * 获取视频的元信息
     *
     * @return VideoMetaData
     */
    @Nullable
    public static VideoMetaData retrieveMetadata(Context context, final Uri uri) {
        // Declared outside the try so that the catch block can release a retriever that was
        // created before setDataSource threw; it stays null if the constructor itself failed.
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, uri);
        } catch (Exception e) {
            Log.e(TAG, "getVideoMetaData error: " + (e.getMessage() == null ? " setDataSource fail" : e.getMessage()));
            releaseRetriever(retriever);
            return null;
        }

        VideoMetaData metadata = new VideoMetaData();
        metadata.uri = uri;
        // A key that is missing or cannot be parsed leaves its field at 0, so the extractor pass
        // below can still fill it. A duration read here is in milliseconds.
        metadata.duration = parseLongOrDefault(retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION), 0);

        metadata.rotation = parseIntOrDefault(retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION), 0);

        metadata.width = parseIntOrDefault(retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), 0);
        metadata.height = parseIntOrDefault(retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), 0);
        metadata.bitRate = parseIntOrDefault(retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_BITRATE), 0);
        releaseRetriever(retriever);

        MediaExtractor mediaExtractor = new MediaExtractor();
        try {
            // Any exception from here to the end of the loop is only logged, and the partly filled
            // result is still returned.
            mediaExtractor.setDataSource(context, uri, null);
            int count = mediaExtractor.getTrackCount();
            MediaFormat format;
            String mime;
            for (int i = 0; i < count; i++) {
                format = mediaExtractor.getTrackFormat(i);
                mime = format.getString(MediaFormat.KEY_MIME);
                // Only tracks whose MIME type is non-empty and starts with video/ are read, so
                // audio tracks are skipped.
                if (!TextUtils.isEmpty(mime) && mime.startsWith("video/")) {
                    // A field is set only while it is still 0 or below and only from a positive
                    // value. With several video tracks the first usable value wins, and a value
                    // already read from the retriever is never overwritten.
                    if (metadata.frameRate <= 0 && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        int frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
                        if (frameRate > 0) {
                            metadata.frameRate = frameRate;
                        }
                    }
                    // This runs only when the retriever gave no positive duration. For example, a
                    // file that reported 5000 keeps 5000 even if its track reports 5000000.
                    if (metadata.duration <= 0 &&
                            format.containsKey(MediaFormat.KEY_DURATION)) {
                        long duration = format.getLong(MediaFormat.KEY_DURATION);
                        // 通过MediaExtractor获取的duration的单位是"微秒"
                        if (duration > 0) {
                            metadata.duration = duration;
                        }
                    }
                    if (metadata.width <= 0 &&
                            format.containsKey(MediaFormat.KEY_WIDTH)) {
                        int width = format.getInteger(MediaFormat.KEY_WIDTH);
                        if (width > 0) {
                            metadata.width = width;
                        }
                    }
                    if (metadata.height <= 0 &&
                            format.containsKey(MediaFormat.KEY_HEIGHT)) {
                        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
                        if (height > 0) {
                            metadata.height = height;
                        }
                    }
                    if (metadata.iFrameRate <= 0 &&
                            format.containsKey(MediaFormat.KEY_I_FRAME_INTERVAL)) {
                        float iFrameInterval = format.getFloat(MediaFormat.KEY_I_FRAME_INTERVAL);
                        if (iFrameInterval > 0) {
                            metadata.iFrameRate = iFrameInterval;
                        }
                    }
                    if (metadata.bitRate <= 0 &&
                            format.containsKey(MediaFormat.KEY_BIT_RATE)) {
                        int bitRate = format.getInteger(MediaFormat.KEY_BIT_RATE);
                        if (bitRate > 0) {
                            metadata.bitRate = bitRate;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "MediaExtractor setDataSource" + e.getMessage());
        } finally {
            // Runs on both success and failure, so the extractor is always released.
            mediaExtractor.release();
        }
        // The retriever was already released once its keys were read.
        return metadata;
    }

    /**
     * Accepts null so that the setup catch can call it before any retriever exists. Errors thrown
     * by release are logged, not rethrown.
     */
    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        if (retriever == null) {
            return;
        }
        try {
            retriever.release();
        } catch (Exception e) {
            Log.e(TAG, "MediaMetadataRetriever release " + e.getMessage());
        }
    }

    /**
     * Returns the fallback for null or empty input and for any text that Integer.valueOf rejects.
     * For example, "1920" gives 1920, while "" or "12.5" gives the fallback.
     */
    public static int parseIntOrDefault(@Nullable String intString, int fallback) {
        if (TextUtils.isEmpty(intString)) {
            return fallback;
        }
        try {
            return Integer.valueOf(intString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return fallback;
        }
    }

    /**
     * Follows the same rules with Long.parseLong, so a value beyond the int range, such as
     * "3000000000", still parses.
     */
    public static long parseLongOrDefault(@Nullable String longString, long fallback) {
        if (TextUtils.isEmpty(longString)) {
            return fallback;
        }
        try {
            return Long.parseLong(longString);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return fallback;
        }
    }
}
