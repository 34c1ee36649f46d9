/*
 * Queries the device's shared image collection and groups the rows into folders by parent
 * directory, with an extra folder at the front listing every kept image. load picks the query
 * filter from a type code and stores that code in the type field. queryImages reads that field
 * while iterating to drop GIF files, so calling it directly uses whatever type was last set. Rows
 * come newest-added first, and each folder keeps that order because items are appended as the
 * cursor advances. Null comes back for a missing context, resolver or cursor, or for an unknown
 * type.
 */
package com.github.pelvenor.loader;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.github.pelvenor.R;
import com.github.pelvenor.model.MediaFolder;
import com.github.pelvenor.model.MediaItem;

import java.io.File;
import java.util.ArrayList;

public class ImageLoader {

    public static final int TYPE_ALL = 0;
    public static final int TYPE_NO_GIF = 1;
    public static final int TYPE_GIF = 2;
    /**
     * Set by load and read inside queryImages. Only TYPE_NO_GIF changes which rows are kept.
     */
    public int type;

    /**
     * Decides by file name alone: "Photo.GIF" is lowercased to "photo.gif" and counts, while an
     * empty or null name never does.
     */
    public final boolean isGif(String displayName, String mimeType) {
        return !TextUtils.isEmpty(displayName) && displayName.toLowerCase().endsWith(".gif");
    }

    public ArrayList<MediaFolder> load(Context context, int type) {
        this.type = type;
        switch (type) {
            case TYPE_GIF:
                // Only this case filters in the query itself, by exact MIME type match.
                return queryImages(context, "image/gif");
            case TYPE_ALL:
                return queryImages(context, "");
            case TYPE_NO_GIF:
                // The query is unfiltered, as for TYPE_ALL, and GIFs are removed row by row
                // afterwards through the type field set above.
                return queryImages(context, "");
            default:
                return null;
        }
    }

    public final ArrayList<MediaFolder> queryImages(Context context, String mimeType) {
        if (context == null) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return null;
        }
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String selection = null;
        String[] selectionArgs = null;
        // An empty or null mimeType leaves selection null, so every image row is returned.
        if (!TextUtils.isEmpty(mimeType)) {
            selectionArgs = new String[]{mimeType};
            selection = MediaStore.Images.ImageColumns.MIME_TYPE + "=?";
        }

        ArrayList<String> projectionArgs = new ArrayList<>();
        projectionArgs.add(MediaStore.Images.Media._ID);
        projectionArgs.add(MediaStore.Images.Media.DISPLAY_NAME);
        projectionArgs.add(MediaStore.Images.Media.SIZE);
        projectionArgs.add(MediaStore.Images.Media.WIDTH);
        projectionArgs.add(MediaStore.Images.Media.HEIGHT);
        projectionArgs.add(MediaStore.Images.Media.MIME_TYPE);
        projectionArgs.add(MediaStore.Images.Media.DATE_MODIFIED);

        String[] projection;
        // From Android 10 on, rows expose a path relative to the storage volume. Before that, the
        // absolute file path in DATA is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            projectionArgs.add(MediaStore.Images.Media.RELATIVE_PATH);
            projection = projectionArgs.toArray(new String[0]);
        } else {
            projectionArgs.add(MediaStore.Images.Media.DATA);
            projection = projectionArgs.toArray(new String[0]);
        }
        String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";
        Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
        if (cursor == null) {
            return null;
        }

        ArrayList<MediaFolder> mediaFolders = new ArrayList<>();
        ArrayList<MediaItem> recentImages = new ArrayList<>();
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
            String mineType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));
            // Each item's URI is the collection URI with the row's numeric id appended.
            Uri mediaUri = ContentUris.withAppendedId(uri, Long.parseLong(id));

            if (type == TYPE_NO_GIF && isGif(displayName, mineType)) {
                continue;
            }
            String bucketPath = "";
            String bucketDisplayName = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                bucketPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.RELATIVE_PATH));
                if (!TextUtils.isEmpty(bucketPath)) {
                    if (bucketPath.contains(File.separator)) {
                        // A relative path like "DCIM/Camera/" splits into ["DCIM", "Camera"]
                        // because trailing empty strings are dropped, so the folder name becomes
                        // "Camera".
                        String[] splits = bucketPath.split(File.separator);
                        if (splits.length > 0) {
                            bucketDisplayName = splits[splits.length - 1];
                        }
                    } else {
                        bucketDisplayName = bucketPath;
                    }
                }
            } else {
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                File mediaFile = new File(data);
                // Rows whose file is missing or zero bytes on disk are skipped, as are files with
                // no parent directory.
                if (!mediaFile.exists() || mediaFile.length() <= 0) {
                    continue;
                }
                File parentFile = mediaFile.getParentFile();
                if (parentFile == null) {
                    continue;
                }
                // For "/sdcard/DCIM/a.jpg" the folder path is "/sdcard/DCIM" and its name is
                // "DCIM".
                bucketPath = parentFile.getAbsolutePath();
                bucketDisplayName = parentFile.getName();
            }
            // A row with no directory path joins neither a folder nor the all-images list.
            if (TextUtils.isEmpty(bucketPath)) {
                continue;
            }
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
            int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
            int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
            long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
            MediaItem mediaItem = new MediaItem();
            mediaItem.setUri(mediaUri);
            mediaItem.setDisplayName(displayName);
            mediaItem.setSize(size);
            mediaItem.setWidth(width);
            mediaItem.setHeight(height);
            mediaItem.setType(mimeType);
            mediaItem.setDateModified(dateModified);
            recentImages.add(mediaItem);

            MediaFolder mediaFolder = new MediaFolder();
            mediaFolder.name = bucketDisplayName;
            mediaFolder.path = bucketPath;
            // indexOf matches through MediaFolder.equals, so whether two rows share a folder
            // depends on how that method compares name and path. The new folder object is kept
            // only when no match exists.
            int indexOf = mediaFolders.indexOf(mediaFolder);
            if (indexOf == -1) {
                ArrayList<MediaItem> mediaItems = new ArrayList<>();
                mediaItems.add(mediaItem);
                mediaFolder.items = mediaItems;
                mediaFolders.add(mediaFolder);
            } else {
                MediaFolder target = mediaFolders.get(indexOf);
                target.items.add(mediaItem);
            }
        }
        // A leading folder that holds every item found
        if (cursor.getCount() > 0 && recentImages.size() > 0) {
            MediaFolder popularFolder = new MediaFolder();
            popularFolder.name = context.getString(R.string.recently);
            // An empty path cannot match a real folder, because rows with an empty bucketPath were
            // skipped above.
            popularFolder.path = "";
            popularFolder.items = recentImages;
            mediaFolders.add(0, popularFolder);
        }
        cursor.close();
        return mediaFolders;
    }
}
