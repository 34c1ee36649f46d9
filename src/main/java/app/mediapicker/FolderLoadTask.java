/*
 * Loads the media folders for one media type on a background thread and passes the list to a
 * FolderLoadView on the main thread. The view is held only through a weak reference. Both the
 * background step and the delivery step stop early if the view is gone, and the background step
 * also stops if the activity is finishing or the task is cancelled. A null list is delivered like
 * any other result.
 */
package app.mediapicker;

import android.app.Activity;
import android.os.AsyncTask;

import com.androidx.picker.MediaFolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.media.picker.FolderScanner;
import app.media.picker.MediaStoreQuery;

public class FolderLoadTask extends AsyncTask<Void, Integer, ArrayList<MediaFolder>> {

    public final int type;
    /**
     * A weak reference, so a task that is still running does not keep the view or its activity
     * from being collected.
     */
    public WeakReference<FolderLoadView> viewRef;

    public FolderLoadTask(FolderLoadView view, int type) {
        this.viewRef = new WeakReference<>(view);
        this.type = type;
    }

    @Override
    public ArrayList<MediaFolder> doInBackground(Void... voids) {
        // Every early return here gives null, and onPostExecute passes that null on to the view if
        // the view is still reachable.
        FolderLoadView view = viewRef.get();
        if (view == null) {
            return null;
        }
        Activity activity = view.getActivity();
        if (activity == null) {
            return null;
        }
        // Checked just before the query so that no query starts for an activity that is closing.
        if (activity.isFinishing() || isCancelled()) {
            return null;
        }

        // TYPE_ALL queries every image, GIFs included; video scans the MP4 videos; image queries the
        // images without GIFs. Any other type returns null.
        if (type == MediaBrowserFragment.TYPE_ALL) {
            return new MediaStoreQuery().queryFoldersByMode(activity, MediaStoreQuery.MODE_ALL);
        } else if (type == MediaBrowserFragment.TYPE_VIDEO) {
            return new FolderScanner().queryFolders(activity, null);
        } else if (type == MediaBrowserFragment.TYPE_IMAGE) {
            return new MediaStoreQuery().queryFoldersByMode(activity, MediaStoreQuery.MODE_EXCLUDE_GIF);
        }
        // Only the three TYPE_ constants of MediaBrowserFragment lead to a query.
        return null;
    }

    @Override
    public void onPostExecute(ArrayList<MediaFolder> folders) {
        super.onPostExecute(folders);
        // A cancelled task delivers nothing, even if a result was produced.
        if (isCancelled()) {
            return;
        }
        FolderLoadView view = viewRef.get();
        if (view == null) {
            return;
        }
        // The result may be null here, so onFoldersLoaded has to handle both null and empty lists.
        view.onFoldersLoaded(folders);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }
}
