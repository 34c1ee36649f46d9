/*
 * Lists images from the shared external media store, newest first, grouped into folders for a
 * picker, in one of three modes: all images, no GIFs, or GIFs only. queryFoldersByMode sets
 * filterMode and the mimeType field before calling loadFolders. getSelection and getSelectionArgs
 * read mimeType to build the query filter, while the row loop reads filterMode to skip GIF rows.
 * Both fields are plain instance state, so a load reflects the last mode set on this object.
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

public class MediaStoreQuery extends MediaQuery {

    /**
     * queryFoldersByMode accepts a mode only in the range MODE_ALL to MODE_GIF_ONLY, so these
     * three values must stay consecutive.
     */
    public static final int MODE_ALL = 0; // 加载所有数据
    public static final int MODE_EXCLUDE_GIF = 1; // 排除Gif
    public static final int MODE_GIF_ONLY = 2; // 只显示Gif
    /**
     * This is the query filter; empty means every image is returned.
     */
    public String mimeType = "";
    /**
     * Only MODE_EXCLUDE_GIF changes the row loop, since GIF-only filtering is done by the query
     * itself.
     */
    public int filterMode;

    /**
     * getSelectionArgs tests the same field, so the single placeholder is always sent with exactly
     * one argument, or neither is sent.
     */
    @Override
    public String getSelection() {
        if (TextUtils.isEmpty(mimeType)) return null;
        return MediaStore.Images.Media.MIME_TYPE + "=?";
    }

    @Override
    public String[] getSelectionArgs() {
        if (TextUtils.isEmpty(mimeType)) return null;
        return new String[]{mimeType};
    }

    @Override
    public Uri getContentUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public String getSortOrder() {
        return MediaStore.Images.Media.DATE_ADDED + " DESC";
    }

    /**
     * Width and height come from the columns addProjection adds; without them
     * getColumnIndexOrThrow would throw.
     */
    @Override
    public void readExtras(Cursor cursor, MediaItem item) {
        int width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.WIDTH));
        int height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT));
        item.setWidth(width);
        item.setHeight(height);
    }

    @Override
    public void addProjection(ArrayList<String> projection) {
        projection.add(MediaStore.Images.Media.WIDTH);
        projection.add(MediaStore.Images.Media.HEIGHT);
    }

    /**
     * Always loads with MODE_ALL, which also clears a GIF filter left by an earlier GIF-only call.
     */
    @Override
    public ArrayList<MediaFolder> queryFolders(Context context, String localPath) {
        return queryFoldersByMode(context, MODE_ALL);
    }

    /**
     * A mode outside 0 to 2 returns null without querying.
     */
    public ArrayList<MediaFolder> queryFoldersByMode(Context context, int mode) {
        filterMode = mode;
        if (filterMode < MODE_ALL || filterMode > MODE_GIF_ONLY) return null;
        // Only MODE_GIF_ONLY filters by MIME type; the other modes clear the filter of an earlier
        // GIF-only query.
        mimeType = mode == MODE_GIF_ONLY ? "image/gif" : "";
        return loadFolders(context);
    }

    /**
     * Judged by the display name's extension alone, ignoring case: "Clip.GIF" counts, while a null
     * or empty name never does.
     */
    public boolean isGifFile(String displayName, String mimeType) {
        if (!TextUtils.isEmpty(displayName)) {
            return displayName.toLowerCase().endsWith(".gif");
        }
        return false;
    }

    /**
     * Loads media folders from the device.
     */
    public final ArrayList<MediaFolder> loadFolders(Context context) {
        // Returns null without a context, resolver or cursor. Because this method is final, every
        // mode goes through this one loading path.
        if (context == null) return null;
        ContentResolver resolver = context.getContentResolver();
        if (resolver == null) return null;
        Uri uri = getContentUri();
        String sortOrder = getSortOrder();
        String selection = getSelection();
        String[] selectionArgs = getSelectionArgs();
        ArrayList<String> projection = new ArrayList<>();
        projection.add(MediaStore.Images.Media._ID);
        projection.add(MediaStore.Images.Media.DISPLAY_NAME);
        projection.add(MediaStore.Images.Media.SIZE);
        projection.add(MediaStore.Images.Media.MIME_TYPE);
        projection.add(MediaStore.Images.Media.DATE_ADDED);
        projection.add(MediaStore.Images.Media.DATE_MODIFIED);
        // Android 10 (Q) and later report RELATIVE_PATH, and older versions report the absolute
        // path in DATA. The chosen column is read back later under the same test.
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
            String id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
            String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
            // This local holds the row's own MIME type and shadows the field used as the query
            // filter.
            String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.MIME_TYPE));

            Uri mediaFileUri = ContentUris.withAppendedId(uri, Long.parseLong(id));

            // In exclude mode a GIF row is dropped before any path or folder work, so it shows up
            // neither in its folder nor in the combined list.
            if ((filterMode == MODE_EXCLUDE_GIF) && isGifFile(displayName, mimeType)) continue;

            String relativePath = "";
            String absolutePath = "";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                relativePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.RELATIVE_PATH));
            } else {
                absolutePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }

            String parentFolderName = "";
            String parentFolderPath = "";
            // Only one path is set, depending on the API level. A missing or zero-length DATA file
            // gives empty strings, and the item joins the folder with an empty name.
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

            MediaItem mediaItem = new MediaItem(mediaFileUri);
            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
            long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
            long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED));
            mediaItem.setDisplayName(displayName);
            mediaItem.setSize(size);
            mediaItem.setMimeType(mimeType);
            mediaItem.setDateAdded(dateAdded);
            mediaItem.setDateModified(dateModified);
            mediaItem.setData(absolutePath);
            mediaItem.setRelativePath(relativePath);
            readExtras(cursor, mediaItem);
            localItems.add(mediaItem);

            MediaFolder current = new MediaFolder();
            current.name = parentFolderName;
            current.path = parentFolderPath;

            // indexOf matches the probe against stored folders with MediaFolder.equals. A result
            // of -1 means a new folder with a fresh one-item list, so folders appear in order of
            // their newest image.
            int indexByValue = localFolders.indexOf(current);
            if (indexByValue == -1) {
                ArrayList<MediaItem> items = new ArrayList<>();
                items.add(mediaItem);
                current.items = items;
                localFolders.add(current);
            } else {
                MediaFolder mediaFolder = localFolders.get(indexByValue);
                mediaFolder.items.add(mediaItem);
            }
        }

        // The item check is needed: in exclude mode a cursor holding only GIFs leaves localItems
        // empty, so no combined folder is added and the list stays empty. Otherwise the combined
        // folder goes to index 0 after grouping and shares localItems with the result.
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
