/*
 * Rotates the GIF at the first input URI by a fixed angle with GifProcessor.rotateGif on a
 * background thread and reports progress and the output URI to a weakly held activity. Unlike the
 * convert and crop tasks, it takes the output name from the caller instead of a timestamp. A
 * rotation of zero is rejected at construction.
 */
package app.task;

import android.net.Uri;
import android.os.AsyncTask;

import app.selnenex.GifProcessor;
import log.Logger;

import com.landeza.selnenex.AbsProcessingActivity;

import java.lang.ref.WeakReference;

/**
 * GIF旋转任务
 *
 */
public class GifRotateTask extends AsyncTask<Uri, Integer, Uri>
{
    public final WeakReference<AbsProcessingActivity> activityRef;
    public final int                                  degrees;
    public final String                               outputName;

    public GifRotateTask(AbsProcessingActivity context, int degrees, String outputName)
    {
        activityRef = new WeakReference<>(context);
        // Java's remainder keeps the sign, so 450 becomes 90, -90 stays -90, and 360 becomes 0,
        // which the next check rejects.
        this.degrees = degrees % 360;
        this.outputName = outputName;

        // Constructing the task with any multiple of 360 throws immediately, before anything runs.
        if (this.degrees == 0) throw new RuntimeException("Do Not Need Rotate!");
    }

    @Override public Uri doInBackground(Uri... uris)
    {
        Uri uri = uris[0];
        if (uri == null)
        {
            // A null URI is logged and ends the task with a null result.
            Logger.log("GifRotateTask uri is null");
            return null;
        }

        AbsProcessingActivity activity = activityRef.get();
        if (activity == null) return null;

        try
        {
            return GifProcessor
                    .rotateGif(activity, uri, degrees, outputName, new GifProcessor.ProgressListener()
                    {
                        @Override
                        public void onProgress(int progress)
                        {
                            publishProgress(progress);
                        }
                    });
        } catch (Exception e)
        {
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
