/*
 * Crops the GIF at the first input URI to cropRect on a background thread with
 * GifProcessor.cropGif, saves it under a timestamped .gif name and returns the new URI to the
 * activity. The weakly held activity is re-read before the work starts, for each progress update
 * and for the result, and if it is gone nothing is delivered. Any exception is printed and becomes
 * a null result.
 */
package app.task;

import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;

import app.selnenex.GifProcessor;

import com.landeza.selnenex.AbsProcessingActivity;
import com.landeza.selnenex.GifStorage;

import java.lang.ref.WeakReference;

/**
 * 裁剪GIF
 *
 */
public class GifCropTask extends AsyncTask<Uri, Integer, Uri>
{
    public WeakReference<AbsProcessingActivity> activityRef;


    /**
     * This crop region is passed unchanged to cropGif, and the task keeps the caller's RectF
     * object rather than a copy.
     */
    public final RectF cropRect;

    public GifCropTask(AbsProcessingActivity context, RectF cRect)
    {
        activityRef = new WeakReference<>(context);
        this.cropRect = cRect;
    }

    @Override public Uri doInBackground(Uri... uris)
    {
        Uri uri = uris[0];
        if (uri == null) return null;

        AbsProcessingActivity activity = activityRef.get();
        if (activity == null) return null;

        if (isCancelled()) return null;

        String fileName = GifStorage.currentTimestamp() + ".gif";
        try {
            return GifProcessor
                    .cropGif(activity, uri, cropRect, fileName, new GifProcessor.ProgressListener()
                    {
                        @Override
                        public void onProgress(int progress)
                        {
                            publishProgress(progress);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override public void onPostExecute(Uri result)
    {
        super.onPostExecute(result);
        // A cancelled task delivers no result, even one it has already computed.
        if (isCancelled()) return;

        ProcessingCallback callback = activityRef.get();
        if (callback != null) callback.onResult(result);
    }

    @Override public void onProgressUpdate(Integer... values)
    {
        super.onProgressUpdate(values);
        if (isCancelled()) return;

        AbsProcessingActivity callback = activityRef.get();
        if (callback != null) callback.onProgress(values[0]);
    }

}
