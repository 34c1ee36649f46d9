/*
 * Builds ContentValues rows for inserting a file into Android's MediaStore. buildFileValues
 * resolves the display name and MIME type, then reads size, duration and rotation with
 * MediaMetadataRetriever according to whether the type is video, audio or image. It passes them to
 * the matching builder, and each of those builders starts from buildBaseValues. buildBaseValues
 * sets name, MIME and timestamps, plus either a relative path with a pending flag on Android Q and
 * later, or an absolute data path before Q. The parse helpers turn metadata strings into numbers
 * with a fallback.
 */
package app.media;

import android.content.ContentValues;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import mime.MimeUtils;

import java.io.File;
import java.io.IOException;

public final class MediaContentValues {

    /**
     * Returns null when the file is null or targetPath is empty. Otherwise an empty fileName falls
     * back to the file's own name, and an empty mimeType is derived from that name.
     */
    public static ContentValues buildFileValues(File file,
                                                String targetPath,
                                                String fileName,
                                                String mimeType) throws IOException {
        if (file == null || TextUtils.isEmpty(targetPath)) {
            return null;
        }
        String realName = TextUtils.isEmpty(fileName) ? file.getName() : fileName;
        String realMimeType = TextUtils.isEmpty(mimeType) ? MimeUtils.getMimeType(realName) : mimeType;

        // Failures while reading metadata are only logged, so the row is still built with the zero
        // defaults; an unreadable video yields width 0, height 0 and duration 0.
        if (MimeUtils.isVideo(realMimeType)) {
            int width = 0;
            int height = 0;
            int degree = 0;
            long duration = 0L;
            MediaMetadataRetriever retriever = null;
            try {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(file.getAbsolutePath());
                String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // extractMetadata can return null for a missing key, and parseLongOrDefault turns
                // that into 0 instead of throwing.
                duration = parseLongOrDefault(durationText, 0);
                String widthText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                width = parseIntOrDefault(widthText, 0);
                String heightText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                height = parseIntOrDefault(heightText, 0);
                String orientationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                degree = parseIntOrDefault(orientationText, 0);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Released in finally so the retriever's resources are freed on both the success
                // and failure paths.
                if (retriever != null) {
                    retriever.release();
                }
            }
            return buildVideoValues(targetPath, realName, realMimeType, width, height, duration, degree, file.length());
        } else if (MimeUtils.isAudio(realMimeType)) {
            long duration = 0L;
            MediaMetadataRetriever retriever = null;
            try {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(file.getAbsolutePath());
                String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // Unlike the other branches, this parses directly, so a missing duration throws
                // here and is caught below, which still leaves duration at 0.
                duration = Long.parseLong(durationText);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (retriever != null) {
                    retriever.release();
                }
            }
            return buildDurationValues(targetPath, realName, realMimeType, duration, file.length());
        } else if (MimeUtils.isImage(realMimeType)) {
            int width = 0;
            int height = 0;
            int degree = 0;
            MediaMetadataRetriever retriever = null;
            try {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(file.getAbsolutePath());
                String widthText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_IMAGE_WIDTH);
                width = parseIntOrDefault(widthText, 0);
                String heightText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_IMAGE_HEIGHT);
                height = parseIntOrDefault(heightText, 0);
                String orientationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_IMAGE_ROTATION);
                degree = parseIntOrDefault(orientationText, 0);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (retriever != null) {
                    retriever.release();
                }
            }
            return buildImageValues(targetPath, realName, realMimeType, width, height, degree, file.length());
        } else {
            // Types that are not video, audio or image get only the base columns.
            return buildBaseValues(targetPath, realName, realMimeType, file.length());
        }
    }

    /**
     * Adds the duration column on top of the base columns; buildFileValues uses this for audio.
     */
    public static ContentValues buildDurationValues(String tagetPath, String fileName, String mimeType, long duration, long fileSize) {
        ContentValues values = buildBaseValues(tagetPath, fileName, mimeType, fileSize);
        values.put(MediaStore.MediaColumns.DURATION, duration);
        return values;
    }

    public static ContentValues buildBaseValues(String tagetPath, String fileName, String mimeType, long fileSize) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, fileName);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        // DATE_ADDED is stored in seconds while DATE_TAKEN below uses milliseconds; integer
        // division drops the remainder, so 1,234,567 ms becomes 1,234.
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        // SIZE is left out when the size is 0, which is what File.length() reports for a missing
        // file.
        if (fileSize > 0) {
            values.put(MediaStore.MediaColumns.SIZE, fileSize);
        }

        // From Q on, DATE_TAKEN is set for every type; before Q it is set only for images and
        // videos.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
        } else {
            if (MimeUtils.isImage(mimeType) || MimeUtils.isVideo(mimeType)) {
                values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
            }
        }

        // On Q and later the row is placed by relative path and inserted as pending, so it stays
        // hidden from other apps until IS_PENDING is updated to 0. Before Q the absolute path goes
        // in the _data column, which Audio.Media.DATA shares with the other media tables.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, tagetPath);
            values.put(MediaStore.MediaColumns.IS_PENDING, true);
        } else {
            values.put(MediaStore.Audio.Media.DATA, FilePaths.joinPath(tagetPath, fileName));
        }

        return values;
    }

    /**
     * Width, height and orientation are written as given, including zeros when the metadata could
     * not be read.
     */
    public static ContentValues buildImageValues(String tagetPath, String fileName, String mimeType,
                                                 int width, int height, int degree, long fileSize) {
        ContentValues values = buildBaseValues(tagetPath, fileName, mimeType, fileSize);
        values.put(MediaStore.MediaColumns.WIDTH, width);
        values.put(MediaStore.MediaColumns.HEIGHT, height);
        values.put(MediaStore.MediaColumns.ORIENTATION, degree);
        return values;
    }

    public static ContentValues buildVideoValues(String tagetPath, String fileName, String mimeType,
                                                 int width, int height, long duration, int degree, long fileSize) {
        // An empty MIME type falls back to video/mp4 so the base row always has a type.
        ContentValues values = buildBaseValues(tagetPath, fileName, TextUtils.isEmpty(mimeType) ? "video/mp4" : mimeType, fileSize);
        values.put(MediaStore.MediaColumns.WIDTH, width);
        values.put(MediaStore.MediaColumns.HEIGHT, height);
        // ORIENTATION is only written for videos on Q and later, while images always get it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.ORIENTATION, degree);
        }
        values.put(MediaStore.MediaColumns.DURATION, duration);
        return values;
    }

    /**
     * Any failure, including a null or non-numeric string, returns the default after logging;
     * "1080" gives 1080, while null gives defaultValue.
     */
    public static int parseIntOrDefault(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Works the same way for longs; buildFileValues uses it to parse the duration in milliseconds.
     */
    public static long parseLongOrDefault(String value, long defaultValue) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
