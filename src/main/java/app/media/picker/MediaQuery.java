/*
 * Base for media-store queries that return folders of picker items. Subclasses supply the
 * collection URI, filter, sort order, extra columns and per-row extras, and their queryFolders
 * puts these together. The two helpers turn a row's path into a {name, path} pair, which always
 * has two elements and uses empty strings when nothing can be derived.
 */
package app.media.picker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.androidx.picker.MediaFolder;
import com.androidx.picker.MediaItem;

import java.io.File;
import java.util.ArrayList;

public abstract class MediaQuery {

    /**
     * Runs queryFolders with an empty local path.
     */
    public ArrayList<MediaFolder> getFolders(Context context) {
        return queryFolders(context, "");
    }

    /**
     * Checks the file system: a missing or zero-length file gives empty strings. An existing
     * "/sdcard/Music/a.mp3" gives {"Music", "/sdcard/Music"}.
     */
    public String[] getParentFolderInfo(String path) {
        if (TextUtils.isEmpty(path)) return new String[]{"", ""};
        File videoFile = new File(path);
        if (!videoFile.exists() || videoFile.length() <= 0) return new String[]{"", ""};
        File parentFile = videoFile.getParentFile();
        if (parentFile != null) {
            return new String[]{parentFile.getName(), parentFile.getAbsolutePath()};
        }
        return new String[]{"", ""};
    }

    /**
     * Keeps the path as given and names it by its last non-empty segment. "DCIM/Camera/" gives
     * {"Camera", "DCIM/Camera/"} because split drops the trailing empty piece, and "Music" gives
     * {"Music", "Music"}.
     */
    public String[] getRelativeFolderInfo(String relativePath) {
        String name = "";
        String path = "";
        if (!TextUtils.isEmpty(relativePath)) {
            path = relativePath;
            String separator = File.separator;
            if (relativePath.contains(separator)) {
                String[] split = relativePath.split(separator);
                int len = split.length;
                if (len > 0) {
                    String lastOne = split[len - 1];
                    if (TextUtils.isEmpty(lastOne)) {
                        if (len - 2 >= 0) {
                            String secondLastOne = split[len - 2];
                            if (!TextUtils.isEmpty(secondLastOne)) name = secondLastOne;
                        }
                    } else {
                        name = lastOne;
                    }
                }
            } else {
                name = relativePath;
            }
        }
        return new String[]{name, path};
    }

    public abstract String getSelection();

    public abstract String[] getSelectionArgs();

    public abstract Uri getContentUri();

    public abstract String getSortOrder();

    public abstract void readExtras(Cursor cursor, MediaItem item);

    public abstract void addProjection(ArrayList<String> projection);

    public abstract ArrayList<MediaFolder> queryFolders(Context context, String localPath);
}
