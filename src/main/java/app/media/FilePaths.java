/*
 * Turns bitmaps, content uris and local files into new media-store entries. Each public entry
 * point picks a mime type and display name, then gives insert a StreamWriter that produces the
 * bytes. From Q on, insert writes those bytes through the resolver into a pending row. Before Q,
 * it writes a real file first and records its path in the row. Failures are logged and return
 * null, except that copyToMediaStore throws when its source is not a file.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import log.Logger;

/**
 * Writes images and copies files into the media store under a save folder (a relative path from
 * Android Q on, an absolute folder before).
 */
public final class FilePaths {

    /**
     * Puts one separator between dir and name: "a/b" or "a/b/" with "c.gif" both give "a/b/c.gif";
     * a null or empty dir returns name unchanged.
     */
    public static String joinPath(String dir, String name) {
        if (TextUtils.isEmpty(dir)) {
            return name;
        }
        return dir.endsWith(File.separator) ? dir + name : dir + File.separator + name;
    }

    /**
     * video/ and image/ mimes go to their own collections; any other or null mime goes to
     * Downloads from Q on, and to the generic external files table before Q, where Downloads does
     * not exist.
     */
    static Uri collectionFor(String mime) {
        if (mime != null && mime.startsWith("video/")) {
            return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        }
        if (mime != null && mime.startsWith("image/")) {
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? MediaStore.Downloads.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri("external");
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // Stops when read returns -1 at end of stream; each pass writes only the n bytes just
        // read, not the whole 8192-byte buffer.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        out.flush();
    }

    private static String withExtension(String title, String mime) {
        // A missing title becomes the current time in milliseconds. A name already containing a
        // dot is kept as is, so "clip.v2" gets no suffix. Otherwise title "a" with image/gif gives
        // "a.gif", and any unlisted mime gets ".jpg".
        String name = TextUtils.isEmpty(title) ? String.valueOf(System.currentTimeMillis()) : title;
        if (name.contains(".")) {
            return name;
        }
        if ("image/png".equals(mime)) return name + ".png";
        if ("image/webp".equals(mime)) return name + ".webp";
        if ("image/gif".equals(mime)) return name + ".gif";
        return name + ".jpg";
    }

    /**
     * Adds a new media-store row named displayName with the given mime in subPath and fills it
     * from writer; returns null when the row cannot be made or filled.
     */
    private static Uri insert(ContentResolver resolver, String subPath, String displayName, String mime,
                              StreamWriter writer) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.TITLE, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        // DATE_ADDED is in seconds, hence the division of the millisecond clock.
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        // target is set only on the pre-Q branch; non-null tells the code below that the bytes are
        // already on disk.
        File target = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, subPath);
            // IS_PENDING 1 keeps the row hidden from other apps until its bytes are written and
            // the flag is cleared below.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        } else {
            // Before Q, subPath is treated as an absolute folder; the file is written first so its
            // path and length can fill DATA and SIZE.
            File dir = new File(subPath);
            if (!dir.exists() && !dir.mkdirs()) {
                Logger.error("FilePaths mkdirs failed: " + subPath);
                return null;
            }
            target = new File(dir, displayName);
            try (OutputStream out = new FileOutputStream(target)) {
                writer.write(out);
            } catch (IOException e) {
                Logger.error("FilePaths write failed: " + e.getMessage());
                return null;
            }
            values.put(MediaStore.MediaColumns.DATA, target.getAbsolutePath());
            values.put(MediaStore.MediaColumns.SIZE, target.length());
        }
        Uri uri;
        try {
            // An exception from insert is treated like a null result, so callers see only null on
            // failure.
            uri = resolver.insert(collectionFor(mime), values);
        } catch (Exception e) {
            Logger.error("FilePaths insert failed: " + e.getMessage());
            uri = null;
        }
        if (uri == null) {
            return null;
        }
        if (target == null) {
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) {
                    throw new IOException("cannot open " + uri);
                }
                writer.write(out);
            } catch (IOException e) {
                Logger.error("FilePaths write failed: " + e.getMessage());
                // Deleting the row after a failed write keeps a half-filled pending entry out of
                // the store.
                resolver.delete(uri, null, null);
                return null;
            }
            ContentValues done = new ContentValues();
            done.put(MediaStore.MediaColumns.IS_PENDING, 0);
            resolver.update(uri, done, null, null);
        }
        return uri;
    }

    private interface StreamWriter {
        void write(OutputStream out) throws IOException;
    }

    /**
     * Saves the bitmap as a new image (PNG for image/png, WEBP for image/webp, else JPEG) named
     * title in subPath; null when it could not be saved.
     */
    public static Uri insertImage(ContentResolver resolver, final Bitmap bitmap, String subPath,
                                  String title, final String mime) {
        if (resolver == null || bitmap == null || TextUtils.isEmpty(subPath)) {
            return null;
        }
        final Bitmap.CompressFormat format = "image/png".equals(mime) ? Bitmap.CompressFormat.PNG
                : "image/webp".equals(mime) ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        return insert(resolver, subPath, withExtension(title, mime), mime, new StreamWriter() {
            @Override
            public void write(OutputStream out) throws IOException {
                // compress reports failure by returning false, so this turns it into an
                // IOException, which insert logs and answers with null.
                if (!bitmap.compress(format, 100, out)) {
                    throw new IOException("compress failed");
                }
            }
        });
    }

    /**
     * Copies the content of src to a new media entry named name in dirPath (the relative save
     * folder from Q on; before Q fullPath is the target file); null on failure.
     */
    public static Uri copyFile(Context context, final Uri src, String name, String fullPath, String dirPath) {
        final ContentResolver resolver = context.getContentResolver();
        String mime = resolver.getType(src);
        if (mime == null) {
            // When the resolver knows no type, only a name ending in .gif (in any case) becomes
            // image/gif. Everything else is application/octet-stream, which collectionFor sends to
            // Downloads or the files table.
            mime = name != null && name.toLowerCase().endsWith(".gif") ? "image/gif" : "application/octet-stream";
        }
        // Before Q with a fullPath, the folder is its parent, so "/x/y/a.gif" gives "/x/y"; the
        // display name still comes from name.
        String folder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || TextUtils.isEmpty(fullPath)
                ? dirPath : new File(fullPath).getParent();
        return insert(resolver, folder, name, mime, new StreamWriter() {
            @Override
            public void write(OutputStream out) throws IOException {
                // The source is opened only once the row exists, and try-with-resources closes it
                // whether or not the copy succeeds.
                try (InputStream in = resolver.openInputStream(src)) {
                    if (in == null) {
                        throw new IOException("cannot read " + src);
                    }
                    copy(in, out);
                }
            }
        });
    }

    /**
     * Copies a local file into a new media entry of the same name in subPath (PNG, WEBP, GIF or
     * else JPEG by its extension); null when the entry cannot be made.
     */
    public static Uri copyToMediaStore(ContentResolver resolver, final File file, String subPath)
            throws IOException {
        if (resolver == null || file == null || TextUtils.isEmpty(subPath)) {
            return null;
        }
        if (!file.isFile()) {
            // A missing path or a directory throws here, unlike the null arguments above, which
            // return null.
            throw new IOException("no such file " + file);
        }
        String lower = file.getName().toLowerCase();
        // Matching is on the lower-cased name, so "A.PNG" is image/png; any other extension is
        // labelled image/jpeg.
        String mime = lower.endsWith(".png") ? "image/png" : lower.endsWith(".webp") ? "image/webp"
                : lower.endsWith(".gif") ? "image/gif" : "image/jpeg";
        return insert(resolver, subPath, file.getName(), mime, new StreamWriter() {
            @Override
            public void write(OutputStream out) throws IOException {
                try (InputStream in = new java.io.FileInputStream(file)) {
                    copy(in, out);
                }
            }
        });
    }
}
