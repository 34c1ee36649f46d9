package app.gif.tools;

import android.content.Context;

import com.landeza.selnenex.GifStorage;

/** Where saved GIFs go, as shown to the user. */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static String getStorageLocation(Context context) {
        return GifStorage.getSaveFolderDisplay(context);
    }
}
