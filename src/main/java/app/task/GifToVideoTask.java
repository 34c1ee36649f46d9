/*
 * Converts a GIF described by ParamsGifToVideo into a video file on a background thread and
 * returns that file's URI to the weakly held activity. It chooses the output name, asks GifStorage
 * for an output file, then follows one of two paths set by conversionMode. A positive mode uses
 * GifToVideoConverter. Otherwise GifVideoSource decodes the frames itself and refuses GIFs under
 * 16 pixels on a side. Both paths report progress through publishProgress to onProgressUpdate, and
 * onResult receives the URI or null.
 */
package app.task;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import app.media.OutputFile;
import app.video.convert.GifToVideoConverter;
import app.video.convert.ProgressListener;

import com.landeza.selnenex.AbsProcessingActivity;
import com.landeza.selnenex.GifStorage;
import com.landeza.selnenex.model.ParamsGifToVideo;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class GifToVideoTask extends AsyncTask<ParamsGifToVideo, Integer, Uri>
{
    public WeakReference<AbsProcessingActivity> activityRef;

    public GifToVideoTask(AbsProcessingActivity context)
    {
        activityRef = new WeakReference<>(context);
    }

    /**
     * Returns null for null params, a collected activity, cancellation, an output file that is
     * not ready or a conversion that wrote no video.
     */
    @Override public Uri doInBackground(ParamsGifToVideo... params)
    {
        ParamsGifToVideo output = params[0];
        if (output == null) return null;

        final AbsProcessingActivity activity = activityRef.get();
        if (activity == null) return null;

        if (isCancelled()) return null;

        String name = output.fileName;
        if (TextUtils.isEmpty(name)) {
            // A missing name becomes the timestamp plus .mp4, so the file gets a video extension
            // rather than .gif.
            name = GifStorage.currentTimestamp() + ".mp4";
        }
        OutputFile outputFile = GifStorage.createSaver(activity, name);
        // If the saver cannot provide a ready file, the task ends before any decoding starts.
        if (!outputFile.isReady()) return null;

        File outputVideo = outputFile.getFile();
        ContentResolver cr = activity.getContentResolver();

        // A mode of zero or below takes the frame-by-frame GifVideoSource path.
        if (output.conversionMode > 0) {
            GifToVideoConverter converter = new GifToVideoConverter();
            converter.setProgressListener(new ProgressListener()
            {
                @Override public void onProgress(int progress)
                {
                    publishProgress(progress);
                }
            });
            // Only a false return from setup aborts with null, and on success the flow falls
            // through to return the output URI.
            if (!converter.setup(cr, output, outputVideo.getAbsolutePath())) return null;

        } else {

            GifVideoSource gifVideoSource = new GifVideoSource(cr, output, outputVideo.getAbsolutePath());
            gifVideoSource.setFrameListener(new GifVideoSource.FrameProgressListener()
            {
                @Override public void onProgress(int progress)
                {
                    publishProgress(progress);
                }
            });
            // Too small a GIF is reported on the UI thread and gives no result; otherwise the
            // frames are encoded here.
            if (!gifVideoSource.isSizeValid())
            {
                // A Toast must be shown on the UI thread, so it is posted from this background
                // thread through runOnUiThread.
                activity.runOnUiThread(new Runnable()
                {
                    @Override public void run()
                    {
                        Toast.makeText(activity,
                                       "The size of this GIF image is too small to support transcoding into video",
                                       Toast.LENGTH_SHORT)
                             .show();
                    }
                });
                return null;
            }
            // A false return from encode yields null instead of the output URI.
            if (!gifVideoSource.encode()) return null;
        }
        try
        {
            // An IOException here escapes as an unchecked exception instead of null.
            return outputFile.getUri();
        } catch (IOException e)
        {
            throw new RuntimeException(e);
        }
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
