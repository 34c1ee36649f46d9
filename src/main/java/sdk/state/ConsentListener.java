package sdk.state;

import androidx.annotation.AnyThread;
import g.j1_2;
import androidx.annotation.NonNull;
import identity.IdentityLink;

/**
 * Callbacks are delivered through the settings post mechanism, not on the thread that changed the
 * consent.
 */
@AnyThread
public interface ConsentListener
{
    @j1_2
    void onKeyConsentChanged(@NonNull final String key, boolean isAllowed);

    @j1_2
    void onIdentityLinkChanged(@NonNull final IdentityLink identityLink);
}
