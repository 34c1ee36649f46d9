package convert;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.R;
import com.landeza.gifmaker.maker.view.DataInfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.export.MediaUtils;
import app.gif.FileIoUtil;

/**
 * Turns a source into the maker's preview frames: each frame fitted into the preview size and
 * stored as raw ARGB_8888 pixels in the frames folder. Reports progress to the loading screen and
 * the frame list (null on failure) to the activity.
 */
public abstract class FrameConvertTask<P> extends AsyncTask<P, Integer, ArrayList<DataInfo>> {
    /**
     * Held weakly so a running task does not keep a closed activity alive; a cleared reference
     * skips progress and result.
     */
    protected final WeakReference<MakeGifActivity> activityRef;
    protected final int previewWidth;
    protected final int previewHeight;
    private File framesDir;
    private final ArrayList<DataInfo> frames = new ArrayList<>();

    protected FrameConvertTask(MakeGifActivity activity, int previewWidth, int previewHeight) {
        this.activityRef = new WeakReference<>(activity);
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
    }

    /** Reads the source and calls addFrame for each frame; false when the source cannot be read. */
    protected abstract boolean convert(MakeGifActivity activity, P source);

    @Override
    protected ArrayList<DataInfo> doInBackground(P... params) {
        MakeGifActivity activity = activityRef.get();
        if (activity == null || params == null || params.length == 0) {
            return null;
        }
        // Old frames are cleared first, so files named from 0 never mix with a previous run.
        MediaUtils.clearFramesDir(activity);
        framesDir = MediaUtils.getFramesDir(activity);
        if (framesDir == null) {
            return null;
        }
        // A source that cannot be read drops every frame already added and reports null.
        return convert(activity, params[0]) ? frames : null;
    }

    protected final void addFrame(Bitmap bitmap, int done, int total) {
        if (bitmap != null) {
            // Files are named by the list size, so names stay 0, 1, 2 ... even when a frame is
            // skipped.
            DataInfo info = FileIoUtil.saveScaledBitmap(bitmap, previewWidth, previewHeight, new File(framesDir, String.valueOf(frames.size())));
            if (info != null) {
                frames.add(info);
            }
        }
        // Published even for a skipped frame, so the count still advances.
        publishProgress(done, total);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        MakeGifActivity activity = activityRef.get();
        // A total of 0 is skipped to avoid dividing by zero; 3 of 12 shows 25 percent.
        if (activity != null && values[1] > 0) {
            activity.updateLoadingProgress(activity.getString(R.string.loading_frames, values[0], values[1]), values[0] * 100 / values[1]);
        }
    }

    @Override
    protected void onPostExecute(ArrayList<DataInfo> result) {
        MakeGifActivity activity = activityRef.get();
        if (activity != null) {
            activity.onDataPrepared(result);
        }
    }
}
