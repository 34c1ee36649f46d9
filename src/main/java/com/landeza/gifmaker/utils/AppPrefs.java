/*
 * Reads and writes two settings, the media file sort order and the video-to-GIF editable flag, in
 * one private SharedPreferences file opened through EzApplication.instance(). Getters fall back to
 * defaults when a key was never written, and setters use apply(), so the new value is visible to
 * the next read at once while the disk write happens in the background.
 */
package com.landeza.gifmaker.utils;

import android.content.Context;
import android.provider.MediaStore;

import com.landeza.gifmaker.EzApplication;

public class AppPrefs {

    public static final String prefsName = "ez_gif_maker";
    /**
     * Default ORDER BY clause for MediaStore queries, sorting by display name from Z to A.
     */
    public static final String defaultSortOrder = MediaStore.MediaColumns.DISPLAY_NAME + " DESC";
    public static final String sortOrderKey = "file_sort_order";
    public static final String videoEditableKey = "video_to_gif_is_editable";

    public static String getFileSortOrder() {
        return EzApplication.instance().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getString(sortOrderKey, defaultSortOrder);
    }

    /**
     * Returns false until setVideoToGifEditable has stored a value.
     */
    public static boolean isVideoToGifEditable() {
        return EzApplication.instance().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getBoolean(videoEditableKey, false);
    }

    public static void setFileSortOrder(String sortOrder) {
        EzApplication.instance().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit().putString(sortOrderKey, sortOrder).apply();
    }

    public static void setVideoToGifEditable(boolean value) {
        EzApplication.instance().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit().putBoolean(videoEditableKey, value).apply();
    }

}
