/*
 * Receives task progress and either one result URI or several.
 */
package app.task;

import android.net.Uri;

import java.util.ArrayList;

public interface ProcessingCallback
{
    void onProgress(int progress);

    void onResults(ArrayList<Uri> uris);

    void onResult(Uri uri);
}
