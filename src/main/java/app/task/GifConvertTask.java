/*
 * Reverses the GIF at the first input URI with GifProcessor.reverseGif on a background thread and
 * hands the new file's URI back to the activity. The activity is held only weakly, and each stage
 * re-reads it and stops quietly if it has been collected. Processor progress goes through
 * publishProgress to onProgressUpdate on the UI thread, and the result reaches onResult through
 * the activity's ProcessingCallback type.
 */
package app.task;

import android.net.Uri;
import android.os.AsyncTask;

import app.selnenex.GifProcessor;

import com.landeza.selnenex.AbsProcessingActivity;
import com.landeza.selnenex.GifStorage;

import java.lang.ref.WeakReference;

public class GifConvertTask extends AsyncTask<Uri, Integer, Uri>
{
    public WeakReference<AbsProcessingActivity> activityRef;

    public GifConvertTask(AbsProcessingActivity context)
    {
        activityRef = new WeakReference<>(context);
    }


    @Override public Uri doInBackground(Uri... uris)
    {
        Uri uri = uris[0];
        if (uri == null) return null;

        AbsProcessingActivity activity = activityRef.get();
        if (activity == null) return null;

        if (isCancelled()) return null;

        // The output is named from the current timestamp plus .gif, and no caller name is
        // accepted.
        String fileName = GifStorage.currentTimestamp() + ".gif";
        try {
            return GifProcessor
                    .reverseGif(activity, uri, fileName, new GifProcessor.ProgressListener()
                    {
                        @Override
                        public void onProgress(int progress)
                        {
                            publishProgress(progress);
                        }
                    });
        } catch (Exception e) {
            // Any failure is only printed, and the task then yields null, which is still delivered
            // as the result.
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
