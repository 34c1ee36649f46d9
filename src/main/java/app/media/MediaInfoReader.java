/*
 * Resolves a uri to a MediaUriInfo holding its name and byte size. A file uri is read straight
 * from the file system. Any other uri goes through a query of the first row's OpenableColumns.
 * Null arguments, a missing file, an empty cursor or any thrown exception all give null.
 */
package app.media;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.androidx.media.MediaUriInfo;

import java.io.File;

import log.Logger;

/**
 * Reads a uri's display name and size; null when nothing can be read.
 */
public final class MediaInfoReader {

    public static MediaUriInfo readInfo(ContentResolver resolver, Uri uri) {
        if (resolver == null || uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            return file.exists() ? new MediaUriInfo(file.getName(), file.length()) : null;
        }
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                String name = nameIndex >= 0 ? cursor.getString(nameIndex) : null;
                // A missing or null SIZE column gives size 0, so 0 may mean unknown rather than
                // empty; a missing name column gives a null name.
                long size = sizeIndex >= 0 && !cursor.isNull(sizeIndex) ? cursor.getLong(sizeIndex) : 0;
                return new MediaUriInfo(name, size);
            }
        } catch (Exception e) {
            Logger.warn("MediaInfoReader readInfo failed: " + e.getMessage());
        } finally {
            // The finally block also closes the cursor after the return inside try, not only after
            // an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
