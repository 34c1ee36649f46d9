// Stand-in for PictureSelector's media loading (not served): what a picked uri is (path, MIME type, size, duration).
package com.luck.picture.lib.basic;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class MediaReader {
    private MediaReader() {
    }

    /**
     * A content uri whose file path the media store does not give is copied into the cache folder, so
     * realPath is always a readable file; null when the uri cannot be read.
     */
    static LocalMedia read(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        String realPath = null;
        String name = uri.getLastPathSegment();
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            realPath = uri.getPath();
        } else {
            try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    int display = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                    if (data >= 0 && cursor.getString(data) != null && new File(cursor.getString(data)).canRead()) {
                        realPath = cursor.getString(data);
                    }
                    if (display >= 0 && cursor.getString(display) != null) {
                        name = cursor.getString(display);
                    }
                }
            } catch (RuntimeException e) {
                // A provider without these columns: the copy below gives the path.
            }
        }
        String mimeType = resolver.getType(uri);
        if (mimeType == null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(realPath != null ? realPath : String.valueOf(name));
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
        if (realPath == null) {
            realPath = copyToCache(context, uri, name, mimeType);
            if (realPath == null) {
                return null;
            }
        }
        // Only the paths, MIME type, width, height and video duration are set; PictureSelector's
        // own loader also fills the media id, file name and size.
        LocalMedia media = new LocalMedia();
        media.setPath(uri.toString());
        media.setRealPath(realPath);
        media.setMimeType(mimeType);
        if (mimeType != null && mimeType.startsWith("video/")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(realPath);
                media.setDuration(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                media.setWidth((int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                media.setHeight((int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            } catch (RuntimeException e) {
                // Size and duration stay 0 when the video cannot be read.
            } finally {
                try {
                    retriever.release();
                } catch (IOException | RuntimeException ignored) {
                }
            }
        } else {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(realPath, bounds);
            media.setWidth(Math.max(0, bounds.outWidth));
            media.setHeight(Math.max(0, bounds.outHeight));
        }
        return media;
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String copyToCache(Context context, Uri uri, String name, String mimeType) {
        String ext = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        File file = new File(context.getCacheDir(), "picked_" + System.nanoTime() + (ext == null ? "" : "." + ext));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            file.delete();
            return null;
        }
    }
}
