/*
 * Lists the callbacks a push host exposes to store the push enabled state, push token and keyed
 * values, and to supply a context.
 */
package app.push;

import android.content.Context;

import androidx.annotation.WorkerThread;
import androidx.annotation.NonNull;

import androidx.annotation.Keep;

@Keep
public interface PushHost {
    /**
     * The three setters are annotated for worker-thread use, so callers should not invoke them
     * from the main thread.
     */
    @WorkerThread
    void setPushEnabled(boolean state);

    @WorkerThread
    void setPushToken(@NonNull String token);

    @WorkerThread
    void storeValue(@NonNull String STORAGE_KEY, @NonNull String value);

    @NonNull
    Context getContext();
}
