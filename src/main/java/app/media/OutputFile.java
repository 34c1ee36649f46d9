package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

import log.Logger;
import mime.MimeUtils;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One output of a job: the job writes to getFile(), then getUri() publishes the file in the media
 * store under targetPath (a relative path such as DCIM/GifMaker from Android Q on, an absolute
 * folder before) and returns its uri.
 */
public class OutputFile {
    public final Context context;
    public final String fileName;
    public final String targetPath;
    public File file;
    public Uri uri;
    public String mimeType;

    public OutputFile(Context context, String fileName, String targetPath) {
        this.context = context;
        this.fileName = fileName;
        this.targetPath = targetPath;
    }

    /**
     * Makes the working file's folder: a cache folder from Q on, the target folder before. Returns
     * false when the name or folder is missing or cannot be made.
     */
    public boolean prepare() {
        // Once a file is chosen, later calls, isReady included, keep it.
        if (file != null) {
            return true;
        }
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(targetPath)) {
            return false;
        }
        // From Q on the job writes into the cache and getUri copies the result into the media
        // store. Before Q it writes straight into the target folder, and the file is only
        // registered there.
        File dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? new File(context.getCacheDir(), "output")
                : new File(targetPath);
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.error("OutputFile prepare() mkdirs failed: " + dir);
            return false;
        }
        file = new File(dir, fileName);
        return true;
    }

    /**
     * This also creates the folder, as prepare does.
     */
    public boolean isReady() {
        return prepare();
    }

    public File getFile() {
        return file;
    }

    /** The MIME type to publish under; without one it follows the file name's extension. */
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        if (mimeType != null) {
            return mimeType;
        }
        // Without a set type, the type comes from the file name.
        return MimeUtils.getMimeType(fileName);
    }

    public ContentValues createContentValues(File outputFile, String targetPath, String fileName, String mime) {
        return MediaContentValues.buildBaseValues(targetPath, fileName, mime, outputFile.length());
    }

    /**
     * Publishes the written file once and returns the same uri afterwards; null when the media
     * store refuses the entry.
     */
    public Uri getUri() throws IOException {
        if (uri != null) {
            return uri;
        }
        // The job must have written the file first; an unprepared OutputFile throws here too.
        if (file == null || !file.exists()) {
            throw new IOException("output file not written: " + file);
        }
        String mime = getMimeType();
        ContentResolver resolver = context.getContentResolver();
        Uri collection = FilePaths.collectionFor(mime);
        // The row's columns come from createContentValues, which a subclass may override.
        Uri inserted = resolver.insert(collection, createContentValues(file, targetPath, fileName, mime));
        // A refused insert is not cached, so a later call tries to insert again.
        if (inserted == null) {
            Logger.error("OutputFile insert failed for " + fileName);
            return null;
        }
        // Before Q the file already sits in the target folder, so the inserted row is enough and
        // the file is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = resolver.openOutputStream(inserted)) {
                if (out == null) {
                    throw new IOException("cannot open " + inserted);
                }
                FilePaths.copy(in, out);
            } catch (IOException e) {
                // The row is removed and the error rethrown, leaving uri null so a later call
                // starts over.
                resolver.delete(inserted, null, null);
                throw e;
            }
            ContentValues done = new ContentValues();
            done.put(MediaStore.MediaColumns.IS_PENDING, 0);
            resolver.update(inserted, done, null, null);
            // The cache copy is deleted only after the entry is published; the result of delete is
            // ignored.
            file.delete();
        }
        uri = inserted;
        return uri;
    }
}
