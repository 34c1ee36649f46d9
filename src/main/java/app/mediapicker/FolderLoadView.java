/*
 * Callback contract between FolderLoadTask and the screen that shows the loaded folders.
 */
package app.mediapicker;

import android.app.Activity;

import com.androidx.picker.MediaFolder;

import java.util.ArrayList;

public interface FolderLoadView {

    void onProgressChanged(int progress);

    Activity getActivity();

    void onFoldersLoaded(ArrayList<MediaFolder> folders);
}
