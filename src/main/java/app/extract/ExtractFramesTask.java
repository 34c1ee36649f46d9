/*
 * Decodes every frame of a GIF given by a content Uri on a background thread and saves each frame
 * as a file in the activity's extract directory. doInBackground clears the activity's cache and
 * derives a base name from the Uri's display name. It then seeks frame by frame into one shared
 * bitmap, saving it and publishing progress after each frame. onProgressUpdate and onPostExecute
 * run on the main thread and pass progress and the file list to the activity, which is held only
 * weakly.
 */
package app.extract;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.image.BitmapUtil;
import log.Logger;
import app.media.MediaInfoReader;

import com.androidx.media.MediaUriInfo;
import com.landeza.selnenex.AbsGifFrameExtractActivity;
import com.landeza.selnenex.GifStorage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

public class ExtractFramesTask extends AsyncTask<Uri, Integer, ArrayList<File>> {

    /**
     * Weak, so a destroyed activity can be collected while decoding runs; every use checks get()
     * for null.
     */
    public WeakReference<AbsGifFrameExtractActivity> activityRef;

    public ExtractFramesTask(AbsGifFrameExtractActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public ArrayList<File> doInBackground(Uri... params) {
        // Only the first Uri is used.
        Uri uri = params[0];
        AbsGifFrameExtractActivity activity = activityRef.get();
        if (uri == null || activity == null) {
            Logger.error("GifFrameExtractTask params error");
            return null;
        }

        // check cancellation
        if (isCancelled()) {
            Logger.info("GifFrameExtractTask user cancelled.");
            return null;
        }

        // clear cache
        activity.clearCache();

        ContentResolver resolver = activity.getContentResolver();
        File parentDir = activity.getExtractDir();
        String baseName = resolveBaseName(resolver, uri);
        ArrayList<File> frameFiles = new ArrayList<>();
        try {
            // read gif information
            InputSource.UriSource assetFileDescriptor = new InputSource.UriSource(activity.getContentResolver(), uri);
            GifDecoder gifDecoder = new GifDecoder(assetFileDescriptor);
            int number = gifDecoder.getNumberOfFrames();
            // One bitmap of the GIF's size is reused for every frame: seekToFrame overwrites it,
            // so each frame must be saved before the next seek.
            Bitmap bitmap = Bitmap.createBitmap(gifDecoder.getWidth(), gifDecoder.getHeight(), Bitmap.Config.ARGB_8888);
            if (number > 0) {
                // stops early on cancellation, keeping the frames extracted so far
                for (int i = 0; i < number && !isCancelled(); i++) {
                    // extract and save frame to output file
                    long seekToFrameStartTime = System.currentTimeMillis();
                    gifDecoder.seekToFrame(i, bitmap);
                    Logger.debug(String.format(Locale.getDefault(), "seekToFrame spent time: %d ms",
                            System.currentTimeMillis() - seekToFrameStartTime));

                    String filename = buildFrameFileName(baseName, number, i + 1);
                    File frameFile = new File(parentDir, filename);
                    // Removes a frame left from an earlier run with the same base name before the
                    // new one is written.
                    if (frameFile.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        frameFile.delete();
                    }
                    BitmapUtil.saveBitmapToFile(bitmap, frameFile);
                    frameFiles.add(frameFile);
                    // update progress
                    int progress = (int) ((i + 1.0F) / number * 99.0F);
                    publishProgress(progress);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return frameFiles;
    }

    /**
     * Zero-pads the 1-based index to the digit count of total, at least two: total 5, index 3
     * gives "03.png"; total 150, index 7 gives "007.png".
     */
    public final String formatFrameName(int total, int index) {
        int minWidth = 2;
        int length = String.valueOf(total).length();
        int fLength = Math.max(minWidth, length);
        return String.format("%0" + fLength + "d.png", index);
    }

    public final String buildFrameFileName(String baseName, int total, int index) {
        String frameName = formatFrameName(total, index);
        return baseName + "_" + frameName;
    }

    /**
     * Takes the last '/' segment of the display name and cuts it at its first '.', so
     * "a/clip.v2.gif" gives "clip". With no '.', indexOf returns -1 and substring throws, which is
     * caught. That case, an empty name, or a leading '.' falls back to GifStorage.uniqueName().
     */
    public final String resolveBaseName(ContentResolver resolver, Uri uri) {
        MediaUriInfo uriInfo = MediaInfoReader.readInfo(resolver, uri);
        String name;
        if (uriInfo != null && !TextUtils.isEmpty(uriInfo.getDisplayName())) {
            name = uriInfo.getDisplayName();
        } else {
            name = "";
        }

        String baseName = null;
        try {
            String[] nameParts = name.split("/");
            String filename = nameParts[nameParts.length - 1];
            baseName = filename.substring(0, filename.indexOf("."));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(baseName)) {
            baseName = GifStorage.uniqueName();
        }

        return baseName;
    }

    @Override
    public void onPostExecute(ArrayList<File> frameFiles) {
        super.onPostExecute(frameFiles);

        AbsGifFrameExtractActivity activity = activityRef.get();
        if (activity != null) {
            activity.showFrames(frameFiles);
        }
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);

        AbsGifFrameExtractActivity activity = activityRef.get();
        if (activity != null) {
            activity.updateProgress(progress[0]);
        }
    }
}
