/*
 * Declares the consent state an SDK component can read and change: an overall ConsentState,
 * measurement and ads consent flags, per-key consents, identity links, a pending consent, and
 * initialized and ready flags. It also declares add and remove methods for four listener kinds.
 * ConsentManager in this package implements it and posts change notifications to registered
 * listeners only when a stored value actually changes.
 */
package sdk.state;

import com.kochava.tracker.privacy.internal.ConsentState;

import consent.PendingConsent;
import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import identity.IdentityLink;
import data.cache.Cache;

import java.util.List;
import java.util.Map;

@AnyThread
public interface ConsentController
{
    void removeStateListener(@NonNull final StateListener listener);
    void addAdsListener(@NonNull final AdsListener listener);
    /**
     * In ConsentManager, hasAdsConsent reports whether ads consent was ever set, while
     * isAdsConsent reports its value and returns false while unset.
     */
    boolean hasAdsConsent();
    void addMeasurementListener(@NonNull final MeasurementListener listener);
    @NonNull Cache getAdsCache();
    void setMeasurementConsent(final boolean isAllowed);
    void setAdsConsent(final boolean isAllowed);
    void setConsentState(@NonNull final ConsentState state);
    void removeConsentListener(@NonNull final ConsentListener listener);
    void setKeyConsent(@NonNull final String key, final boolean isAllowed);
    @NonNull ConsentState getConsentState();
    void setPendingConsent(@Nullable final PendingConsent pendingConsent);
    @NonNull Map<String, Boolean> getKeyConsents();
    @NonNull Cache getMeasurementCache();
    @NonNull List<IdentityLink> getIdentityLinks();
    boolean isInitialized();
    void addStateListener(@NonNull final StateListener listener);
    boolean isAdsConsent();
    boolean hasMeasurementConsent();
    void addIdentityLink(@NonNull final IdentityLink identityLink);
    void reset();
    void removeAdsListener(@NonNull final AdsListener listener);
    boolean isReady();
    @Nullable PendingConsent getPendingConsent();
    void setInitialized(final boolean isInitialized);
    void addConsentListener(@NonNull final ConsentListener listener);
    boolean isMeasurementConsent();
    void removeMeasurementListener(@NonNull final MeasurementListener listener);
    void markReady();
}
