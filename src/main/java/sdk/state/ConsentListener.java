package sdk.state;

import g.d_2;
import g.j1_2;
import androidx.annotation.NonNull;
import identity.IdentityLink;

/**
 * Callbacks are delivered through the settings post mechanism, not on the thread that changed the
 * consent.
 */
@d_2
public interface ConsentListener
{
    @j1_2
    void onKeyConsentChanged(@NonNull final String key, boolean isAllowed);

    @j1_2
    void onIdentityLinkChanged(@NonNull final IdentityLink identityLink);
}
