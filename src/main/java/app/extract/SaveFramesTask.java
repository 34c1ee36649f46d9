/*
 * Copies frame files into the media store on a background thread while a progress dialog the user
 * cannot cancel is shown. onPreExecute creates the dialog on the main thread. doInBackground
 * copies each file to the save folder and publishes percent progress. onPostExecute then closes
 * the dialog and passes the resulting Uris to the SaveHost, which is held weakly.
 */
package app.extract;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.AsyncTask;

import app.media.FilePaths;

import com.landeza.selnenex.GifStorage;
import com.landeza.selnenex.ProcessingDialog;
import com.landeza.selnenex.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SaveFramesTask extends AsyncTask<File, Integer, ArrayList<Uri>> {

    public WeakReference<SaveHost> hostRef;
    public ProcessingDialog progressDialog;

    public SaveFramesTask(SaveHost host) {
        this.hostRef = new WeakReference<>(host);
    }

    @Override
    public ArrayList<Uri> doInBackground(File... files) {
        // Unless the task was cancelled, a null returned by these early exits still reaches
        // onPostExecute, so onFramesSaved can receive null.
        if (files == null || files.length < 1) {
            return null;
        }

        if (isCancelled()) {
            return null;
        }

        SaveHost host = hostRef.get();
        if (host == null) {
            return null;
        }
        Activity activity = host.getActivity();
        if (activity == null) {
            return null;
        }

        ArrayList<Uri> resultFiles = new ArrayList<>();
        ContentResolver resolver = activity.getContentResolver();
        int length = files.length;
        for (int i = 0; i < length; i++) {
            File file = files[i];
            String path = GifStorage.getSaveFolderPath(activity);
            Uri uri;
            try {
                uri = FilePaths.copyToMediaStore(resolver, file, path);
            } catch (IOException e) {
                // A failed copy is skipped like a null Uri; the loop goes on with the next file.
                uri = null;
            }

            // Only copies that succeeded are kept, so the list can be shorter than the input, or
            // empty.
            if (uri != null) {
                resultFiles.add(uri);
            }
            // update progress
            int progress = (int) ((i + 1.0F) / length * 100.0F);
            publishProgress(progress);
        }

        return resultFiles;
    }

    @Override
    public void onPostExecute(ArrayList<Uri> files) {
        super.onPostExecute(files);
        // Null when onPreExecute found no host or activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        SaveHost host = hostRef.get();
        if (host != null) {
            host.onFramesSaved(files);
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setProgress(values[0]);
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        SaveHost host = hostRef.get();
        if (host != null) {
            Activity activity = host.getActivity();
            if (activity != null) {
                progressDialog = new ProcessingDialog(activity);
                progressDialog.setTitle(R.string.processing);
                progressDialog.setMessage("");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }
    }
}
