package app.lifecycle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Enables monitoring lifecycle callbacks to determine if the application is in the foreground.
 */
@Keep
public interface ForegroundMonitor {
    /**
     * Removes the listener.
     *
     * @param listener The listener.
     */
    void removeListener(@NonNull ForegroundListener listener);

    /**
     * Adds a listener.
     *
     * @param listener The listener.
     */
    void addListener(@NonNull ForegroundListener listener);

    /**
     * Immediate check to determine if the user is in the foreground.
     *
     * @return True if in the foreground or false if in the background.
     */
    boolean isForeground();

    /**
     * Shuts down the foreground monitor.
     */
    void shutdown();
}
