/*
 * Lists MP4 videos from the device's shared video collection, newest-added first. It groups them
 * into folders by parent directory and puts a folder holding every kept video at the front. A
 * row's folder comes from its relative path on Android 10 and later, or from the absolute file
 * path before that, and rows without one are skipped. Null is returned for a missing context or
 * resolver, or for a query that throws or returns no cursor. The start time and the elapsed
 * milliseconds go to the debug log.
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
import android.util.Log;

import com.github.pelvenor.R;
import com.github.pelvenor.model.MediaFolder;
import com.github.pelvenor.model.MediaItem;

import java.io.File;
import java.util.ArrayList;

public class VideoLoader {

    public static final String TAG = "VideoLoader";

    public ArrayList<MediaFolder> loadVideos(Context context) {
        long startTime = System.currentTimeMillis();
        Log.d(TAG, "getVideos: " + startTime);
        if (context == null) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return null;
        }
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Only rows whose MIME type equals video/mp4 are selected, so other video formats are
        // never listed.
        String[] selectionArgs = {"video/mp4"};
        ArrayList<String> projectionArgs = new ArrayList<>();
        projectionArgs.add(MediaStore.Video.Media._ID);
        projectionArgs.add(MediaStore.Video.Media.DISPLAY_NAME);
        projectionArgs.add(MediaStore.Video.Media.SIZE);
        projectionArgs.add(MediaStore.Video.Media.WIDTH);
        projectionArgs.add(MediaStore.Video.Media.HEIGHT);
        projectionArgs.add(MediaStore.Video.Media.MIME_TYPE);
        projectionArgs.add(MediaStore.Video.Media.DATE_MODIFIED);
        projectionArgs.add(MediaStore.Video.Media.DURATION);

        String[] projection;
        // Android 10 and later give a storage-relative path. Earlier versions give the absolute
        // path in DATA, which is also checked on disk below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            projectionArgs.add(MediaStore.Video.Media.RELATIVE_PATH);
            projection = projectionArgs.toArray(new String[0]);
        } else {
            projectionArgs.add(MediaStore.Video.Media.DATA);
            projection = projectionArgs.toArray(new String[projectionArgs.size()]);
        }
        Cursor cursor = null;
        // Any exception from the query is caught and reported as a null result.
        try {
            cursor = contentResolver.query(
                uri,
                projection,
                MediaStore.Video.Media.MIME_TYPE + "=?",
                selectionArgs, MediaStore.Video.VideoColumns.DATE_ADDED + " DESC"
            );
        } catch (Exception e) {
            return null;
        }
        if (cursor == null) {
            return null;
        }

        ArrayList<MediaFolder> mediaFolders = new ArrayList<>();
        ArrayList<MediaItem> recentVideos = new ArrayList<>();
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
            String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
            // Each item's URI is the collection URI with the row's numeric id appended.
            Uri mediaUri = ContentUris.withAppendedId(uri, Long.parseLong(id));
            String bucketPath = "";
            String bucketDisplayName = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                bucketPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.RELATIVE_PATH));
                if (!TextUtils.isEmpty(bucketPath)) {
                    if (bucketPath.contains(File.separator)) {
                        // "Movies/Clips/" splits into ["Movies", "Clips"] because trailing empty
                        // strings are dropped, giving the folder name "Clips".
                        String[] splits = bucketPath.split(File.separator);
                        if (splits.length > 0) {
                            bucketDisplayName = splits[splits.length - 1];
                        }
                    } else {
                        bucketDisplayName = bucketPath;
                    }
                }
            } else {
                String data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA));
                File mediaFile = new File(data);
                // Videos whose file is missing or zero bytes are left out before any folder is
                // built.
                if (!mediaFile.exists() || mediaFile.length() <= 0) {
                    continue;
                }
                File parentFile = mediaFile.getParentFile();
                if (parentFile == null) {
                    continue;
                }
                // For "/sdcard/Movies/v.mp4" this gives the path "/sdcard/Movies" and the name
                // "Movies".
                bucketPath = parentFile.getAbsolutePath();
                bucketDisplayName = parentFile.getName();
            }
            if (TextUtils.isEmpty(bucketPath)) {
                continue;
            }
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
            int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH));
            int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT));
            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
            long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
            // The duration is read as an int and widened to long. A value of -1 leaves the item's
            // duration unset.
            long duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
            MediaItem mediaItem = new MediaItem();
            mediaItem.setUri(mediaUri);
            mediaItem.setDisplayName(displayName);
            mediaItem.setSize(size);
            mediaItem.setWidth(width);
            mediaItem.setHeight(height);
            mediaItem.setType(mimeType);
            mediaItem.setDateModified(dateModified);
            if (duration != -1) {
                mediaItem.setDuration(duration);
            }
            recentVideos.add(mediaItem);

            MediaFolder mediaFolder = new MediaFolder();
            mediaFolder.name = bucketDisplayName;
            mediaFolder.path = bucketPath;
            // contains and indexOf both match through MediaFolder.equals. A match appends to the
            // existing folder's list, otherwise this new folder starts its own.
            if (mediaFolders.contains(mediaFolder)) {
                MediaFolder target = mediaFolders.get(mediaFolders.indexOf(mediaFolder));
                target.items.add(mediaItem);
            } else {
                ArrayList<MediaItem> mediaItems = new ArrayList<>();
                mediaItems.add(mediaItem);
                mediaFolder.items = mediaItems;
                mediaFolders.add(mediaFolder);
            }
        }
        // A leading folder that holds every item found
        if (cursor.getCount() > 0 && recentVideos.size() > 0) {
            // Its empty path cannot collide with a real folder, since rows with an empty
            // bucketPath were skipped. Its list is recentVideos itself, so it holds the same item
            // objects as the per-folder lists.
            MediaFolder popularFolder = new MediaFolder();
            popularFolder.name = context.getString(R.string.recently);
            popularFolder.path = "";
            popularFolder.items = recentVideos;
            mediaFolders.add(0, popularFolder);
        }
        cursor.close();
        // Elapsed time of the whole load, in milliseconds.
        Log.d(TAG, "getVideosEnd: " + (System.currentTimeMillis() - startTime));
        return mediaFolders;
    }


}
