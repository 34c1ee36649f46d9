/*
 * Static helpers for media files and screen units. They manage the app's frames directory under
 * internal files, read an image's size either by decoding bounds or by querying the media store,
 * scale a size to fit a box, read the real display size, and convert dp and sp to pixels.
 */
package app.export;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 资源工具类
 *
 */

public class MediaUtils {
    public static void clearFramesDir(@NonNull Context context) {
        File file = getFramesDir(context);
        // getFramesDir returns null when the directory cannot be created; in that case nothing is
        // deleted.
        if (file != null) {
            deleteRecursively(file);
        }
    }

    public static int[] readImageSize(ContentResolver cr, Uri imgUri) {
        if (cr == null || imgUri == null) return null;
        int[] array;

        InputStream inputStream = null;
        try {
            inputStream = cr.openInputStream(imgUri);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is decoded, so no pixel memory is allocated. outWidth and outHeight
            // are -1 when the stream cannot be decoded.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            array = new int[]{options.outWidth, options.outHeight};
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return array;
    }

    public static boolean deleteRecursively(File file) {
        // Deletion continues after a failure, but the first failure makes the overall result
        // false.
        boolean hasFailed = false;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    boolean result = deleteRecursively(files[i]);
                    if (!hasFailed) {
                        hasFailed = !result;
                    }
                }
            }
        }
        // Children are deleted first because a directory must be empty before it can be deleted.
        return file.delete() && !hasFailed;
    }

    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dp * scale + 0.5f);
    }

    public static int[] fitSize(int width, int height, int fitWidth, int fitHeight) {
        float xRatio = width * 1.0f / fitWidth * 1.0f;
        float yRatio = height * 1.0f / fitHeight * 1.0f;
        // Dividing both sides by the larger ratio keeps the aspect ratio and makes both sides fit.
        // For example, 1000x500 into 400x400 gives ratios 2.5 and 1.25, so the result is 400x200.
        // Sizes smaller than the box are scaled up the same way.
        float ratio = xRatio > yRatio ? xRatio : yRatio;
        return new int[]{(int) (width / ratio), (int) (height / ratio)};
    }

    public static final String FRAMES_DIR_NAME = "frames";

    public static File getFramesDir(@NonNull Context context) {
        File filesDir = context.getFilesDir();
        // Resolves to a "frames" folder inside the app's internal files directory.
        File framesDir = new File(filesDir.getAbsolutePath() + File.separator + MediaUtils.FRAMES_DIR_NAME + File.separator);
        if (!framesDir.exists()) {
            boolean mkresult = framesDir.mkdirs();
            if (!mkresult) {
                Logger.log("create files dir failed.");
                return null;
            }
        }
        return framesDir;
    }

    public static Point getWindowSize(@NonNull Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        // The real size includes areas such as the navigation bar.
        manager.getDefaultDisplay().getRealSize(size);
        return size;
    }

    public static int[] queryImageSize(ContentResolver cr, Uri imgUri) {
        if (cr == null || imgUri == null) return null;
        int[] array = null;

        Cursor cursor = cr.query(imgUri, new String[]{MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT},
                null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Columns come back in the order requested: width first, then height.
                    array = new int[]{cursor.getInt(0), cursor.getInt(1)};
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
            // Null here means the cursor had no row or reading it failed.
            return array;
        } else {
            Logger.log("queryUriSize cursor is null, uri: " + imgUri.toString());
        }
        return null;
    }

    public static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Uses scaledDensity so the user's font scale setting is included.
        return (int) (sp * scale + 0.5f);
    }
}
