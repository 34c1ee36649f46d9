/*
 * Lists every audio file in the shared external media store, newest first, and groups the files
 * into folders for a picker. queryFolders builds the column list from common columns, a
 * version-dependent path column and the duration added by addProjection. It then turns each cursor
 * row into a MediaItem whose extras readExtras fills. Each item is filed under a folder derived
 * from its path by the MediaQuery helpers, and a combined folder holding all items is put at the
 * front of the result.
 */
package app.media.picker;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.landeza.gifmaker.R;
import com.androidx.picker.MediaFolder;
import com.androidx.picker.MediaItem;

import java.util.ArrayList;

public class AudioQuery extends MediaQuery {

    /**
     * No filter is applied: a null selection and null arguments return every row of the audio
     * collection.
     */
    @Override
    public String getSelection() {
        return null;
    }

    @Override
    public String[] getSelectionArgs() {
        return null;
    }

    @Override
    public Uri getContentUri() {
        return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public String getSortOrder() {
        return MediaStore.Audio.Media.DATE_ADDED + " DESC";
    }

    /**
     * Runs once per row after the common fields are set. DURATION must be in the projection, which
     * addProjection guarantees, or getColumnIndexOrThrow throws. A stored -1 leaves the item's
     * duration untouched.
     */
    @Override
    public void readExtras(Cursor cursor, MediaItem item) {
        long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
        if (duration != -1) {
            item.setDuration(duration);
        }
    }

    @Override
    public void addProjection(ArrayList<String> projection) {
        projection.add(MediaStore.Audio.Media.DURATION);
    }

    /**
     * Returns null when the context, its resolver or the cursor is missing. Otherwise it returns a
     * list, which is empty when the store has no audio rows.
     */
    @Override
    public ArrayList<MediaFolder> queryFolders(Context context, String localPath) {
        if (context == null) return null;
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) return null;
        Uri uri = getContentUri();
        String sortOrder = getSortOrder();
        String selection = getSelection();
        String[] selectionArgs = getSelectionArgs();
        ArrayList<String> projection = new ArrayList<>();
        projection.add(MediaStore.Audio.Media._ID);
        projection.add(MediaStore.Audio.Media.DISPLAY_NAME);
        projection.add(MediaStore.Audio.Media.SIZE);
        projection.add(MediaStore.Audio.Media.MIME_TYPE);
        projection.add(MediaStore.Audio.Media.DATE_ADDED);
        projection.add(MediaStore.Audio.Media.DATE_MODIFIED);
        // From Android 10 (Q) the store gives a folder-style RELATIVE_PATH, while earlier versions
        // give the file's absolute path in DATA. The loop below reads the chosen column back under
        // the same version test.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            projection.add(MediaStore.Images.Media.RELATIVE_PATH);
        } else {
            projection.add(MediaStore.Images.Media.DATA);
        }
        addProjection(projection);
        String[] args = new String[projection.size()];
        String[] projectionArray = projection.toArray(args);
        Cursor cursor = resolver.query(uri, projectionArray, selection, selectionArgs, sortOrder);
        if (cursor == null) return null; // 没有内容

        ArrayList<MediaFolder> localFolders = new ArrayList<>();
        ArrayList<MediaItem> localItems = new ArrayList<>();

        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
            String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
            String absolutePath = "";
            String relativePath = "";
            // The _ID text is parsed and appended to the collection URI, so id "42" gives the
            // collection URI followed by /42.
            Uri mediaFileUri = ContentUris.withAppendedId(uri, Long.parseLong(id));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                relativePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.RELATIVE_PATH));
            } else {
                absolutePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
            }

            String parentFolderName = "";
            String parentFolderPath = "";
            // Only one of the two paths is set, depending on the API level. If the DATA file is
            // missing or has zero length, getParentFolderInfo yields empty strings and the item
            // joins a folder with an empty name and path.
            if (!TextUtils.isEmpty(absolutePath)) {
                String[] info = getParentFolderInfo(absolutePath);
                parentFolderName = info[0];
                parentFolderPath = info[1];
            }

            if (!TextUtils.isEmpty(relativePath)) {
                String[] info = getRelativeFolderInfo(relativePath);
                parentFolderName = info[0];
                parentFolderPath = info[1];
            }

            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE));
            long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED));
            long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED));

            MediaItem mediaItem = new MediaItem(mediaFileUri);
            mediaItem.setDisplayName(displayName);
            mediaItem.setSize(size);
            mediaItem.setMimeType(mimeType);
            mediaItem.setDateAdded(dateAdded);
            mediaItem.setDateModified(dateModified);
            mediaItem.setData(absolutePath);
            mediaItem.setRelativePath(relativePath);
            readExtras(cursor, mediaItem);
            localItems.add(mediaItem);

            // This probe folder is keyed only by name and path. contains and indexOf compare it
            // with MediaFolder.equals, so the grouping follows whatever that method compares.
            MediaFolder current = new MediaFolder();
            current.name = parentFolderName;
            current.path = parentFolderPath;

            if (localFolders.contains(current)) {
                MediaFolder mediaFolder = localFolders.get(localFolders.indexOf(current));
                mediaFolder.items.add(mediaItem);
            } else {
                // For a new folder, the probe itself is stored with a one-item list. Because rows
                // arrive newest first, folders end up ordered by their newest file.
                ArrayList<MediaItem> items = new ArrayList<>();
                items.add(mediaItem);
                current.items = items;
                localFolders.add(current);
            }
        }

        // The combined folder is added after the loop, at index 0, so it never takes part in the
        // matching above. It reuses localItems, so each MediaItem is listed both here and in its
        // own folder.
        if (cursor.getCount() > 0 && localItems.size() > 0) {
            // 把所有媒体项汇总一下， 放在第一个位置
            MediaFolder allMedia = new MediaFolder();
            allMedia.name = context.getString(R.string.recently);
            allMedia.path = "";
            allMedia.items = localItems;
            localFolders.add(0, allMedia);
        }
        cursor.close();
        return localFolders;
    }
}
