package sdk.state;

import com.kochava.tracker.privacy.internal.ConsentState;

import consent.PendingConsent;
import g.d_2;
import g.n0_2;
import g.p0_2;
import identity.IdentityLink;
import data.cache.Cache;

import java.util.List;
import java.util.Map;

/**
 * Consent store shared through StartConfig. The has* methods report whether a value was ever set,
 * and the is* methods report that value, treating unset as false.
 */
@d_2
public interface ConsentController
{
    void removeStateListener(@n0_2 final StateListener listener);
    void addAdsListener(@n0_2 final AdsListener listener);
    boolean hasAdsConsent();
    void addMeasurementListener(@n0_2 final MeasurementListener listener);
    @n0_2 Cache getAdsCache();
    void setMeasurementConsent(final boolean isAllowed);
    void setAdsConsent(final boolean isAllowed);
    void setConsentState(@n0_2 final ConsentState state);
    void removeConsentListener(@n0_2 final ConsentListener listener);
    void setKeyConsent(@n0_2 final String key, final boolean isAllowed);
    @n0_2 ConsentState getConsentState();
    void setPendingConsent(@p0_2 final PendingConsent pendingConsent);
    @n0_2 Map<String, Boolean> getKeyConsents();
    @n0_2 Cache getMeasurementCache();
    @n0_2 List<IdentityLink> getIdentityLinks();
    boolean isInitialized();
    void addStateListener(@n0_2 final StateListener listener);
    boolean isAdsConsent();
    boolean hasMeasurementConsent();
    void addIdentityLink(@n0_2 final IdentityLink identityLink);
    /**
     * Returns everything to the just-constructed state, including clearing all listeners and
     * making isReady false again.
     */
    void reset();
    void removeAdsListener(@n0_2 final AdsListener listener);
    boolean isReady();
    @p0_2 PendingConsent getPendingConsent();
    void setInitialized(final boolean isInitialized);
    void addConsentListener(@n0_2 final ConsentListener listener);
    boolean isMeasurementConsent();
    void removeMeasurementListener(@n0_2 final MeasurementListener listener);
    void markReady();
}
