package app.gif.maker.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.landeza.gifmaker.R;

import java.io.File;

/** The settings screen's values: version, the frame rate of video conversions, the cache. */
public final class AppUtils {
    /** The frame rate used when none has been chosen. */
    public static final int DEFAULT_VIDEO_FPS = 10;

    private AppUtils() {
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get an empty string, never null, when the package info cannot be read.
            return "";
        }
    }

    /** The chosen frame rate, stored in the default preferences under the preference's key. */
    public static int getVideoFps(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(context.getString(R.string.pref_video_fps), DEFAULT_VIDEO_FPS);
    }

    /**
     * apply writes to disk in the background, but a read right after already sees the new value.
     */
    public static void setVideoFps(Context context, int fps) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(context.getString(R.string.pref_video_fps), fps).apply();
    }

    /** Deletes everything in the app's cache folder. */
    public static void clearCache(Context context) {
        // Only the contents go; the cache folder itself stays.
        deleteContents(context.getCacheDir());
    }

    private static void deleteContents(File dir) {
        // A null folder, or one whose listing fails so that listFiles gives null, leaves nothing
        // to delete.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Folders are emptied first because File.delete fails on a non-empty folder;
                // failed deletes are ignored.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
