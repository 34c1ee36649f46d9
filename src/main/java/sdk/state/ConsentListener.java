/*
 * Callback for changes to per-key consents and identity links; ConsentManager calls both methods
 * from a Runnable it hands to SettingsStore.post.
 */
package sdk.state;

import androidx.annotation.AnyThread;
import androidx.annotation.WorkerThread;
import androidx.annotation.NonNull;
import identity.IdentityLink;

@AnyThread
public interface ConsentListener
{
    @WorkerThread
    void onKeyConsentChanged(@NonNull final String key, boolean isAllowed);

    @WorkerThread
    void onIdentityLinkChanged(@NonNull final IdentityLink identityLink);
}
