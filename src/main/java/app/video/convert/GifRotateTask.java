/*
 * Rotates a GIF on a background thread while the activity shows a progress dialog, then hands the
 * result URI, or null on failure, to the activity. onPreExecute shows the dialog and
 * doInBackground runs the rotation. Progress goes through publishProgress to onProgressUpdate,
 * which passes it to the dialog, and onPostExecute dismisses the dialog. The activity is held
 * weakly, and steps that need it skip their work once it is gone.
 */
package app.video.convert;

import android.net.Uri;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentManager;

import app.selnenex.GifProcessor;
import app.media.Logger;

import com.landeza.selnenex.AbsGIFRotateActivity;

import dialog.ProgressDialogFragment;

import java.lang.ref.WeakReference;

public class GifRotateTask extends AsyncTask<Uri, Integer, Uri> {

    public final int rotation;
    public final String outputPath;
    public final WeakReference<AbsGIFRotateActivity> activityRef;

    public ProgressDialogFragment progressDialog;

    public GifRotateTask(AbsGIFRotateActivity activity, int rotation, String outputPath) {
        this.activityRef = new WeakReference<>(activity);

        // Java's remainder keeps the sign: 450 becomes 90, -90 stays -90, and 360 becomes 0 and
        // throws.
        this.rotation = rotation % 360;
        this.outputPath = outputPath;

        if (this.rotation == 0) {
            throw new RuntimeException("Do Not Need Rotate!");
        }
    }

    @Override
    public Uri doInBackground(Uri... params) {
        Uri inputUri = params[0];

        if (inputUri == null) {
            Logger.log("GifRotateTask uri is null");
            return null;
        }

        AbsGIFRotateActivity activity = this.activityRef.get();

        if (activity == null) {
            return null;
        }

        try {
            return GifProcessor.rotateGif(activity, inputUri, rotation, outputPath, new GifProcessor.ProgressListener() {
                @Override
                public void onProgress(int progress) {
                    GifRotateTask.this.publishProgress(progress);
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();

            return null;
        }
    }

    @Override
    public void onPostExecute(Uri resultUri) {
        super.onPostExecute(resultUri);

        if (this.progressDialog != null) {
            // Allowing state loss lets the dismiss go through even after the activity has saved
            // its state.
            this.progressDialog.dismissAllowingStateLoss();
            this.progressDialog = null;
        }

        AbsGIFRotateActivity activity = this.activityRef.get();

        if (activity != null) {
            // openInput also gets null when the rotation failed or the activity was gone during
            // the background step.
            activity.openInput(resultUri);
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);

        if (this.progressDialog != null && this.progressDialog.isVisible()) {
            this.progressDialog.setProgress(values[0]);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        AbsGIFRotateActivity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        progressDialog.show(fragmentManager, null);

        this.progressDialog = progressDialog;
    }


}
