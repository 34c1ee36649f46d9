/*
 * Takes a deeplink url and timeout on the UI thread, with a DeeplinkListener to receive the
 * outcome.
 */
package app.deeplink;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import smartlink.DeeplinkListener;

@Keep
public interface DeeplinkCallback
{
    @UiThread
    void deliver(@NonNull String url, long timeoutMillis, @NonNull DeeplinkListener listener);
}
