package app.lifecycle;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

/**
 * A listener for changes in the foreground state.
 */
@Keep
public interface ForegroundListener {
    /**
     * Called when the user background state changes.
     *
     * @param fromForeground True if foreground, false if background.
     */
    @UiThread
    void onForegroundChanged(boolean fromForeground);

    /**
     * Called when an activity has been resumed.
     *
     * @param activity The activity
     */
    @UiThread
    void onActivityResumed(@NonNull Activity activity);
}
