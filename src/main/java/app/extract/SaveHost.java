/*
 * Lets SaveFramesTask reach an Activity and receive the saved frames' Uris.
 */
package app.extract;

import android.app.Activity;
import android.net.Uri;

import java.util.ArrayList;

public interface SaveHost {
    Activity getActivity();
    void onFramesSaved(ArrayList<Uri> savedUris);
}
