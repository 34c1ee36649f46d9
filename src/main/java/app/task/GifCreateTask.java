/*
 * Builds a new GIF of the given width and height from a list of frame URIs on a background thread
 * and returns the saved file's URI to the activity. The activity is weakly held and re-fetched at
 * each stage, so a collected activity ends the task with no callback. Builder progress is relayed
 * through publishProgress to onProgressUpdate. The final URI, or null on any failure, reaches
 * onResult unless the task was cancelled.
 */
package app.task;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.builder.GifBuilder;
import app.selnenex.GifProcessor;

import com.landeza.selnenex.AbsProcessingActivity;
import com.landeza.selnenex.GifStorage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 创建GIF任务
 *
 */
public class GifCreateTask extends AsyncTask<Void, Integer, Uri>
{
    public WeakReference<AbsProcessingActivity> activityRef;

    public final int width, height;
    public String fileName;
    public final ArrayList<Uri> frames;

    public GifCreateTask(AbsProcessingActivity context, ArrayList<Uri> frames, int width, int height,
                         String name)
    {
        activityRef = new WeakReference<>(context);

        this.width = width;
        this.height = height;
        this.fileName = name;
        this.frames = frames;
    }

    @Override public Uri doInBackground(Void... voids)
    {
        // With nothing to encode, a null or empty frame list ends the task with a null result.
        if (frames == null || frames.size() == 0) return null;

        AbsProcessingActivity activity = activityRef.get();
        if (activity == null) return null;

        if (isCancelled()) return null;

        // A null or empty name is replaced by the timestamp plus .gif, and the field keeps the
        // generated name afterwards.
        if (TextUtils.isEmpty(fileName)) {
            fileName = GifStorage.currentTimestamp() + ".gif";
        }
        try {
            return GifBuilder.create(
                    activity,
                    width, height,
                    frames, fileName, new GifProcessor.ProgressListener()
                    {
                        @Override public void onProgress(int progress)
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
