package app.gif.tools;

import android.content.Context;

import com.landeza.selnenex.GifStorage;

/** Where saved files go. */
public final class StorageUtils {
    private StorageUtils() {
    }

    /**
     * The save folder as text for display; getOutputDir gives the path itself.
     */
    public static String getStorageLocation(Context context) {
        return GifStorage.getSaveFolderDisplay(context);
    }

    /** The save folder: relative to the shared storage from Q on, a full path before. */
    public static String getOutputDir(Context context) {
        return GifStorage.getSaveFolderPath(context);
    }
}
