// Stand-in for the phone's media store (the host's content provider, authority "media"), which Robolectric lacks.
// Its rows sit in an SQLite table, its files in the folder of Environment.getExternalStorageDirectory()
// (relative_path/_display_name); size, date_modified, width, height and duration are read from the file.
// Registered by the start and the tests: Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

public class MediaStoreProvider extends ContentProvider {
    private static final int TYPE_NONE = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_AUDIO = 2;
    private static final int TYPE_VIDEO = 3;

    private SQLiteDatabase db;
    private File root;

    @Override
    public boolean onCreate() {
        root = Environment.getExternalStorageDirectory();
        // The table lives in memory only, so all rows are gone once the provider is created again,
        // whereas the phone's store keeps them in a database on disk.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " title TEXT, mime_type TEXT, media_type INTEGER, bucket_id INTEGER, bucket_display_name TEXT,"
                + " relative_path TEXT, date_added INTEGER, date_modified INTEGER, datetaken INTEGER,"
                + " _size INTEGER DEFAULT 0, width INTEGER, height INTEGER, orientation INTEGER,"
                + " duration INTEGER, is_pending INTEGER DEFAULT 0)");
        return true;
    }

    /** images, video and audio are the collections of one media type; files and downloads hold all. */
    private static int mediaType(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String collection = segments.size() > 1 ? segments.get(1) : "";
        switch (collection) {
            case "images":
                return TYPE_IMAGE;
            case "audio":
                return TYPE_AUDIO;
            case "video":
                return TYPE_VIDEO;
            default:
                return -1;
        }
    }

    private static String rowId(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && TextUtils.isDigitsOnly(last) ? last : null;
    }

    private static int mediaTypeOf(String mime) {
        if (mime == null) return TYPE_NONE;
        if (mime.startsWith("image/")) return TYPE_IMAGE;
        if (mime.startsWith("audio/")) return TYPE_AUDIO;
        if (mime.startsWith("video/")) return TYPE_VIDEO;
        return TYPE_NONE;
    }

    /** The rows of the uri (its collection, or its one row) and the caller's selection, as a where clause. */
    private String where(Uri uri, String selection, String[] selectionArgs, List<String> args, boolean hidePending) {
        List<String> parts = new ArrayList<>();
        int type = mediaType(uri);
        if (type >= 0) {
            parts.add("media_type=?");
            args.add(String.valueOf(type));
        }
        String id = rowId(uri);
        if (id != null) {
            parts.add("_id=?");
            args.add(id);
        } else if (hidePending) {
            // As on the phone, a collection does not list an entry that is still being written.
            parts.add("is_pending=0");
        }
        if (!TextUtils.isEmpty(selection)) {
            parts.add("(" + selection + ")");
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
        }
        return parts.isEmpty() ? null : TextUtils.join(" AND ", parts);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        sync();
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args, true);
        return db.query("files", projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // A collection uri gives null here, whereas the phone's store answers with a directory
        // type such as vnd.android.cursor.dir/image.
        if (rowId(uri) == null) {
            return null;
        }
        try (Cursor cursor = db.query("files", new String[]{"mime_type"}, "_id=?", new String[]{rowId(uri)},
                null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initial) {
        ContentValues values = new ContentValues(initial);
        String name = values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        String data = values.getAsString(MediaStore.MediaColumns.DATA);
        if (TextUtils.isEmpty(name) && data != null) {
            name = new File(data).getName();
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        String mime = values.getAsString(MediaStore.MediaColumns.MIME_TYPE);
        MimeTypeMap mimeTypes = MimeTypeMap.getSingleton();
        if (mime == null) {
            mime = mimeTypes.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(name));
        }
        String extension = mime == null ? null : mimeTypes.getExtensionFromMimeType(mime);
        if (!name.contains(".") && extension != null) {
            name = name + "." + extension;
        }
        int type = mediaType(uri) >= 0 ? mediaType(uri) : mediaTypeOf(mime);
        File file;
        if (data != null) {
            file = new File(data);
        } else {
            String relative = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            if (TextUtils.isEmpty(relative)) {
                relative = type == TYPE_IMAGE ? Environment.DIRECTORY_PICTURES : type == TYPE_VIDEO
                        ? Environment.DIRECTORY_MOVIES : type == TYPE_AUDIO ? Environment.DIRECTORY_MUSIC
                        : Environment.DIRECTORY_DOWNLOADS;
            }
            file = unique(new File(root, relative), name);
        }
        File dir = file.getParentFile();
        try {
            if (dir != null && !dir.isDirectory() && !dir.mkdirs() || !file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, type);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath(dir));
        values.put(MediaStore.MediaColumns.BUCKET_ID, dir.getAbsolutePath().toLowerCase().hashCode());
        values.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, dir.getName());
        if (!values.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        }
        values.putAll(readFile(file, mime));
        long id = db.insert("files", null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    /** The phone's store keeps names unique in a folder: "a.gif", then "a (1).gif". */
    private static File unique(File dir, String name) {
        File file = new File(dir, name);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + " (" + i + ")" + ext);
        }
        return file;
    }

    /** The folder under the root with a trailing "/", such as "DCIM/GifMaker/"; null outside the root. */
    private String relativePath(File dir) {
        String base = root.getAbsolutePath() + File.separator;
        String path = dir.getAbsolutePath() + File.separator;
        return path.startsWith(base) ? path.substring(base.length()) : null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        int count = db.update("files", values, where(uri, selection, selectionArgs, args, false),
                args.toArray(new String[0]));
        sync();
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, selectionArgs, args, false);
        String[] whereArgs = args.toArray(new String[0]);
        try (Cursor cursor = db.query("files", new String[]{"_data"}, where, whereArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                new File(cursor.getString(0)).delete();
            }
        }
        return db.delete("files", where, whereArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String id = rowId(uri);
        if (id == null) {
            throw new FileNotFoundException("not a media entry: " + uri);
        }
        try (Cursor cursor = db.query("files", new String[]{"_data"}, "_id=?", new String[]{id}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException("no media entry " + uri);
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** Reads again what the file tells of each row whose file has changed since it was last read. */
    private void sync() {
        try (Cursor cursor = db.query("files", new String[]{"_id", "_data", "mime_type", "_size", "date_modified"},
                null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                File file = new File(cursor.getString(1));
                if (file.length() != cursor.getLong(3) || file.lastModified() / 1000 != cursor.getLong(4)) {
                    db.update("files", readFile(file, cursor.getString(2)), "_id=?",
                            new String[]{cursor.getString(0)});
                }
            }
        }
    }

    /** Size and date from the file; picture size of an image, picture size and duration of a video or sound. */
    private static ContentValues readFile(File file, String mime) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
        if (file.length() == 0) {
            return values;
        }
        int type = mediaTypeOf(mime);
        // Only width and height are taken from a picture. EXIF orientation and date taken are not
        // read, so they stay as given, whereas the phone's scanner fills them in from a JPEG's
        // EXIF data.
        if (type == TYPE_IMAGE) {
            try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
                Iterator<ImageReader> readers = in == null ? null : ImageIO.getImageReaders(in);
                if (readers != null && readers.hasNext()) {
                    ImageReader reader = readers.next();
                    reader.setInput(in);
                    values.put(MediaStore.MediaColumns.WIDTH, reader.getWidth(0));
                    values.put(MediaStore.MediaColumns.HEIGHT, reader.getHeight(0));
                    reader.dispose();
                }
            } catch (IOException | RuntimeException e) {
                // Not a picture that can be read: the sizes that were given stay.
            }
        } else if (type == TYPE_VIDEO || type == TYPE_AUDIO) {
            // Only MP4-family files are parsed here, so a sound or video in another container,
            // such as MP3, gets no duration or picture size. The phone's scanner reads these for
            // common formats.
            try (SeekableByteChannel in = NIOUtils.readableChannel(file)) {
                MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(in);
                DemuxerTrack track = type == TYPE_VIDEO ? demuxer.getVideoTrack()
                        : demuxer.getAudioTracks().isEmpty() ? null : demuxer.getAudioTracks().get(0);
                if (track != null) {
                    values.put(MediaStore.MediaColumns.DURATION, Math.round(track.getMeta().getTotalDuration() * 1000));
                    if (type == TYPE_VIDEO && track.getMeta().getVideoCodecMeta() != null) {
                        Size size = track.getMeta().getVideoCodecMeta().getSize();
                        values.put(MediaStore.MediaColumns.WIDTH, size.getWidth());
                        values.put(MediaStore.MediaColumns.HEIGHT, size.getHeight());
                    }
                }
            } catch (IOException | RuntimeException e) {
                // Not an MP4 that can be read: the sizes and duration that were given stay.
            }
        }
        return values;
    }
}
