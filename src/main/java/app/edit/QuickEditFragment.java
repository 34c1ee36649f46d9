package app.edit;

import android.app.Activity;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.landeza.selnenex.GifQuickEditActivity;

/**
 * Base of the quick-edit tab fragments (speed, crop, rotate, trim): gives them the quick-edit
 * screen they sit in and the GIF it edits.
 */
public class QuickEditFragment extends Fragment {

    /**
     * The hosting quick-edit screen, or null when the fragment is not attached to one.
     */
    public GifQuickEditActivity getQuickEditActivity() {
        Activity activity = getActivity();
        // getActivity() is null when detached, and instanceof is false for null, so this returns
        // null.
        return activity instanceof GifQuickEditActivity ? (GifQuickEditActivity) activity : null;
    }

    /**
     * The GIF being edited, or null without a quick-edit screen.
     */
    public Uri getSourceUri() {
        // Also null before attachment, because it goes through getQuickEditActivity().
        GifQuickEditActivity activity = getQuickEditActivity();
        return activity == null ? null : activity.getGifUri();
    }
}
