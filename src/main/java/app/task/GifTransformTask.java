/*
 * Applies scaling, resizing, a quality setting, a crop and an optional mirror to the GIF at the
 * first input URI by calling GifTransformer.transform on a background thread. The result is
 * written under the caller's output name. All parameters are fixed at construction and passed
 * through unchanged. Progress and the resulting URI go back to the weakly held activity, which is
 * re-fetched at each stage, so a collected activity receives nothing.
 */
package app.task;

import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;

import app.edit.GifTransformer;
import app.selnenex.GifProcessor;

import com.landeza.selnenex.AbsProcessingActivity;

import java.lang.ref.WeakReference;

/**
 * GIF变换任务
 *
 */
public class GifTransformTask extends AsyncTask<Uri, Integer, Uri>
{
    public WeakReference<AbsProcessingActivity> activityRef;
    /**
     * The crop region is kept as the caller's RectF object, so later changes the caller makes to
     * it would show in the transform.
     */
    public final RectF cropRect;
    public final String outputName;
    public final float  scaleX, scaleY;
    public final int    width, height, quality;
    public final boolean mirror;

    public GifTransformTask(AbsProcessingActivity context, float scaleX, float scaleY, int width,
                            int height, int quality, RectF crop,
                            String outputName, boolean mirror)
    {
        activityRef = new WeakReference<>(context);
        this.cropRect = crop;
        this.outputName = outputName;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.width = width;
        this.height = height;
        this.quality = quality;
        this.mirror = mirror;
    }

    @Override public Uri doInBackground(Uri... uris)
    {
        // Cancellation is checked before the input is even read, so a task cancelled before it
        // starts does no work.
        if (isCancelled()) return null;
        Uri uri = uris[0];
        if (uri == null) return null;

        AbsProcessingActivity activity = activityRef.get();
        if (activity == null) return null;

        try
        {
            return GifTransformer.transform(activity, uri, scaleX, this.scaleY, width, height, quality, this.cropRect,
                                            outputName, mirror, new GifProcessor.ProgressListener()
                    {
                        @Override public void onProgress(int progress)
                        {
                            publishProgress(progress);
                        }
                    });
        } catch (Exception e)
        {
            // Failures are printed and turned into a null result, which onPostExecute still
            // forwards to onResult.
            e.printStackTrace();
        }
        return null;
    }

    @Override public void onPostExecute(Uri result)
    {
        super.onPostExecute(result);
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
