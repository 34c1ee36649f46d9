/*
 * Static helpers for where generated GIF files live: a scratch folder in app-private storage, a
 * public DCIM subfolder for saved output, and timestamp-based file names. createSaver pairs the
 * save folder path with an OutputFile, and getSaveFolderDisplay builds a readable label for that
 * same folder.
 */
package com.landeza.selnenex;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;

import log.Logger;
import app.media.OutputFile;

import java.io.File;

public final class GifStorage {
    public static final String GIF_TEXT_DIR = "addText";
    /**
     * Deletes the direct entries of dir but keeps dir itself; File.delete does not recurse, so a
     * nested folder is removed only if it is already empty. A null or missing dir does nothing.
     */
    public static void clearCacheDir(File dir) {
        if (dir != null && dir.exists()) {
            if (dir.isDirectory()) {
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            } else {
                Logger.debug("GifMaster clearCacheDir() is not a folder");
            }
        }
    }

    public static OutputFile createSaver(Context context, String fileName) {
        String path = getSaveFolderPath(context);
        return new OutputFile(context, fileName, path);
    }

    /**
     * Returns the folder even when mkdirs fails, so callers cannot assume it exists.
     */
    public static File createGifTextDir(Context context) {
        String path = context.getFilesDir().getAbsolutePath() + File.separator + GIF_TEXT_DIR + File.separator;
        File dir = new File(path);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                Logger.error("GifMaster createGifTextDir() mkdirs failed.");
            }
        }
        return dir;
    }

    public static String currentTimestamp() {
        // HH gives 24-hour time, so names sort by time within a day; the pattern always yields 15
        // characters (8 digits, an underscore, then 6 digits).
        return DateFormat.format("yyyyMMdd_HHmmss", System.currentTimeMillis()).toString();
    }

    /**
     * A timestamp with a random suffix, so two calls in the same second still differ.
     */
    public static String uniqueName() {
        return currentTimestamp() + "_" + java.util.UUID.randomUUID().toString().substring(0, 8);
    }

    public static String getSaveFolderDisplay(Context context) {
        if (context == null) {
            return "";
        }
        return context.getString(R.string.internal_storage) + "/" + Environment.DIRECTORY_DCIM
                + File.separator + getSaveDirName(context);
    }

    public static String getSaveDirName(Context context) {
        if (context == null) {
            return "";
        }
        return context.getString(R.string.save_dir_name);
    }

    public static String getSaveFolderPath(Context context) {
        String saveDirName = getSaveDirName(context);
        String savePath;
        // From Android 10 the result is a DCIM-relative path such as DCIM/<save dir name>, not an
        // absolute one, and nothing is created on disk here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            savePath = Environment.DIRECTORY_DCIM + File.separator + saveDirName;
            return savePath;
        }
        // 沙盒外创建文件夹
        String exStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        File file = new File(exStorage + File.separator + saveDirName + File.separator);
        // Below Android 10 the folder is created under the public DCIM directory; an empty string
        // tells the caller that creation failed.
        if (!file.exists() && !file.mkdirs()) {
            Logger.error("APPHolder getSaveFolderPath() mkdirs failed.");
            return "";
        }
        return file.getAbsolutePath();
    }
}
