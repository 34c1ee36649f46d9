/*
 * Keeps consent state in memory and tells registered listeners when it changes. Each setter runs
 * under the object's monitor, returns early when the new value equals the stored one, stores it
 * and then calls a notify method. That method takes the listener list through ValueUtils.copyList
 * and, when the result is non-empty, posts a Runnable to the SettingsStore that calls each
 * listener in turn. Listener lists are synchronized lists changed without the monitor, while
 * identity links, key consents and the scalar fields are handled by synchronized methods. reset
 * returns everything to its constructed state, and markReady makes isReady true until the next
 * reset.
 */
package sdk.state;

import com.kochava.tracker.privacy.internal.ConsentState;

import data.cache.BoundedCache;
import data.cache.Cache;
import consent.PendingConsent;
import org.jetbrains.annotations.Contract;
import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import identity.IdentityLink;
import storage.SettingsStore;
import app.util.ValueUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

@AnyThread
public final class ConsentManager
        implements ConsentController
{
    /**
     * Each list is wrapped with Collections.synchronizedList, so add, remove and clear are atomic
     * without holding this object's monitor.
     */
    @NonNull public final List<MeasurementListener> measurementListeners
            = Collections.synchronizedList(new ArrayList<MeasurementListener>());

    @NonNull public final List<AdsListener> adsListeners
            = Collections.synchronizedList(new ArrayList<AdsListener>());

    @NonNull public final List<ConsentListener> consentListeners
            = Collections.synchronizedList(new ArrayList<ConsentListener>());

    @NonNull public final List<StateListener> stateListeners
            = Collections.synchronizedList(new ArrayList<StateListener>());

    /**
     * Plain collections with no locking of their own; every method here that touches them is
     * synchronized, and the getters hand back copies.
     */
    @NonNull public final List<IdentityLink> identityLinks = new ArrayList<>();

    @NonNull public final Map<String, Boolean> keyConsents = new HashMap<>();

    @NonNull public final SettingsStore settings;

    /**
     * Starts at count 1, so a single markReady makes isReady true; not final because reset swaps
     * in a fresh latch.
     */
    @NonNull public CountDownLatch readyLatch = new CountDownLatch(1);

    @Nullable public PendingConsent pendingConsent = null;

    public boolean initialized = false;

    @NonNull public ConsentState consentState = ConsentState.NOT_ANSWERED;

    /**
     * Null means not yet set; the has methods test for null, while the is methods map null to
     * false.
     */
    @Nullable public Boolean measurementConsent;
    @Nullable public Boolean adsConsent;
    @NonNull public final Cache measurementCache;
    @NonNull public final Cache adsCache;

    /**
     * Both caches come from separate BoundedCache.create calls given the same settings and the
     * same two size limits.
     */
    public ConsentManager(@NonNull final SettingsStore settings,
                          final int sizeLimitLarge,
                          final int sizeLimitSmall)
    {
        this.settings = settings;
        measurementConsent = null;
        adsConsent = null;
        measurementCache = BoundedCache.create(settings, sizeLimitLarge, sizeLimitSmall);
        adsCache = BoundedCache.create(settings, sizeLimitLarge, sizeLimitSmall);
    }

    /**
     * Returns the manager through the ConsentController type, so callers see only the interface
     * methods.
     */
    @Contract(pure = true,
         value = "_, _, _ -> new")
    @NonNull
    public static ConsentController create(@NonNull final SettingsStore settings,
                                           final int sizeLimitLarge,
                                           final int sizeLimitSmall)
    {
        return new ConsentManager(settings, sizeLimitLarge, sizeLimitSmall);
    }

    @Override
    public final void removeStateListener(@NonNull final StateListener listener)
    {
        stateListeners.remove(listener);
    }

    @Override
    public final void addAdsListener(@NonNull final AdsListener listener)
    {
        // Removing before adding keeps one entry per listener and moves a re-added listener to the
        // end, so it is called last.
        adsListeners.remove(listener);
        adsListeners.add(listener);
    }



    /**
     * Callers invoke this while holding the monitor, so only the list fetch happens here and the
     * listener calls are deferred to the Runnable given to settings.post; an empty list posts
     * nothing.
     */
    public final void notifyStateListeners(final ConsentState state)
    {
        final List<StateListener> listeners = ValueUtils.copyList(stateListeners);
        if (listeners.isEmpty()) { return; }

        settings.post(new Runnable()
        {
            @Override
            public final void run()
            {
                for (final StateListener listener : listeners) {
                    listener.onConsentStateChanged(state);
                }
            }
        });
    }

    /**
     * Same pattern as notifyStateListeners; key consent and identity link changes both go to
     * consentListeners.
     */
    public final void notifyKeyConsentChanged(@NonNull final String key, final boolean value)
    {
        final List<ConsentListener> listeners = ValueUtils.copyList(consentListeners);
        if (listeners.isEmpty()) { return; }

        settings.post(new Runnable()
        {
            @Override
            public final void run()
            {
                for (final ConsentListener listener : listeners) {
                    listener.onKeyConsentChanged(key, value);
                }
            }
        });
    }

    public final void notifyIdentityLinkChanged(@NonNull final IdentityLink identityLink)
    {
        final List<ConsentListener> listeners = ValueUtils.copyList(consentListeners);
        if (listeners.isEmpty()) { return; }

        settings.post(new Runnable()
        {
            @Override
            public final void run()
            {
                for (final ConsentListener listener : listeners) {
                    listener.onIdentityLinkChanged(identityLink);
                }
            }
        });
    }

    public final void notifyAdsConsentChanged(final boolean isAllowed)
    {
        final List<AdsListener> listeners = ValueUtils.copyList(adsListeners);
        if (listeners.isEmpty()) { return; }

        settings.post(new Runnable()
        {
            @Override
            public final void run()
            {
                for (final AdsListener listener : listeners) {
                    listener.onAdsConsentChanged(isAllowed);
                }
            }
        });
    }

    public final void notifyMeasurementConsentChanged(final boolean isAllowed)
    {
        final List<MeasurementListener> listeners = ValueUtils.copyList(measurementListeners);
        if (listeners.isEmpty()) { return; }

        settings.post(new Runnable()
        {
            @Override
            public final void run()
            {
                for (@NonNull final MeasurementListener listener : listeners) {
                    listener.onMeasurementConsentChanged(isAllowed);
                }
            }
        });
    }

    @Override
    @Contract(pure = true)
    public final synchronized boolean hasAdsConsent()
    {
        return adsConsent != null;
    }

    @Override
    public final void addMeasurementListener(@NonNull final MeasurementListener listener)
    {
        measurementListeners.remove(listener);
        measurementListeners.add(listener);
    }

    @Override
    @Contract(pure = true)
    @NonNull
    public final synchronized Cache getAdsCache()
    {
        return adsCache;
    }

    @Override
    public final synchronized void setMeasurementConsent(final boolean isAllowed)
    {
        // The null check must come first, because comparing a null Boolean with the boolean
        // argument unboxes it and throws NullPointerException. So the first call always notifies,
        // even for false: null then false notifies, false again does nothing, then true notifies.
        if (measurementConsent != null && measurementConsent == isAllowed) { return; }
        measurementConsent = isAllowed;
        notifyMeasurementConsentChanged(isAllowed);
    }

    @Override
    public final synchronized void setAdsConsent(final boolean isAllowed)
    {
        // Same rule as setMeasurementConsent: the first set always notifies, and repeats of the
        // stored value are ignored.
        if (adsConsent != null && adsConsent == isAllowed) { return; }
        adsConsent = isAllowed;
        notifyAdsConsentChanged(isAllowed);
    }

    @Override
    public final synchronized void setConsentState(@NonNull final ConsentState state)
    {
        // Compared by reference; since the field starts at NOT_ANSWERED, setting NOT_ANSWERED
        // before any other state sends no notification.
        if (consentState == state) { return; }
        consentState = state;
        notifyStateListeners(state);
    }

    @Override
    public final void removeConsentListener(@NonNull final ConsentListener listener)
    {
        consentListeners.remove(listener);
    }

    @Override
    public final synchronized void setKeyConsent(@NonNull final String key, final boolean isAllowed)
    {
        // A missing key reads as null, so the first value for each key notifies; if the map holds
        // true and the call passes true, it returns without notifying.
        final Boolean existing = keyConsents.get(key);
        if (existing != null && existing == isAllowed) { return; }
        keyConsents.put(key, isAllowed);
        notifyKeyConsentChanged(key, isAllowed);
    }

    @Override
    @NonNull
    public final synchronized ConsentState getConsentState()
    {
        return consentState;
    }

    @Override
    public final synchronized void setPendingConsent(@Nullable final PendingConsent pendingConsent)
    {
        this.pendingConsent = pendingConsent;
    }

    @Override
    @NonNull
    public final synchronized Map<String, Boolean> getKeyConsents()
    {
        // Returns a new HashMap, so changes by the caller do not reach keyConsents.
        return new HashMap<>(keyConsents);
    }

    @Override
    @Contract(pure = true)
    @NonNull
    public final synchronized Cache getMeasurementCache()
    {
        return measurementCache;
    }

    @Override
    @NonNull
    public final synchronized List<IdentityLink> getIdentityLinks()
    {
        // A new list on each call; callers may change it without affecting this manager.
        return new ArrayList<>(identityLinks);
    }

    @Override
    public final synchronized boolean isInitialized()
    {
        return initialized;
    }

    @Override
    public final void addStateListener(@NonNull final StateListener listener)
    {
        stateListeners.remove(listener);
        stateListeners.add(listener);
    }

    @Override
    @Contract(pure = true)
    public final synchronized boolean isAdsConsent()
    {
        if (adsConsent == null) { return false; }
        return adsConsent;
    }

    @Override
    @Contract(pure = true)
    public final synchronized boolean hasMeasurementConsent()
    {
        return measurementConsent != null;
    }

    @Override
    public final synchronized void addIdentityLink(@NonNull final IdentityLink identityLink)
    {
        // Remove existing identity link by name.
        for (@NonNull final IdentityLink existingLink : identityLinks) {
            // Only the first link with an equal name is removed; the break ends the for-each right
            // after removal, which would otherwise throw ConcurrentModificationException on the
            // next step.
            if (existingLink.getName().equals(identityLink.getName())) {
                identityLinks.remove(existingLink);
                break;
            }
        }

        // The new link is appended and listeners are notified every time, even when it replaces an
        // equal link.
        identityLinks.add(identityLink);
        notifyIdentityLinkChanged(identityLink);
    }

    @Override
    public final synchronized void reset()
    {
        // reset posts no notifications, and listeners are dropped along with the state, so anyone
        // still interested must register again.
        measurementListeners.clear();
        adsListeners.clear();
        consentListeners.clear();
        stateListeners.clear();
        measurementCache.reset();
        adsCache.reset();
        identityLinks.clear();
        keyConsents.clear();
        measurementConsent = null;
        adsConsent = null;
        // A fresh latch puts isReady back to false until markReady is called again.
        readyLatch = new CountDownLatch(1);
        pendingConsent = null;
        initialized = false;
        consentState = ConsentState.NOT_ANSWERED;
    }

    @Override
    public final void removeAdsListener(@NonNull final AdsListener listener)
    {
        adsListeners.remove(listener);
    }

    @Override
    public final synchronized boolean isReady()
    {
        return readyLatch.getCount() == 0;
    }

    @Override
    @Nullable
    public final synchronized PendingConsent getPendingConsent()
    {
        return pendingConsent;
    }

    @Override
    public final synchronized void setInitialized(final boolean isInitialized)
    {
        this.initialized = isInitialized;
    }

    @Override
    public final void addConsentListener(@NonNull final ConsentListener listener)
    {
        consentListeners.remove(listener);
        consentListeners.add(listener);
    }

    @Override
    @Contract(pure = true)
    public final synchronized boolean isMeasurementConsent()
    {
        if (measurementConsent == null) { return false; }
        return measurementConsent;
    }

    @Override
    public final void removeMeasurementListener(@NonNull final MeasurementListener listener)
    {
        measurementListeners.remove(listener);
    }
    @Override
    public final synchronized void markReady()
    {
        // Counts the latch down from 1 to 0; further calls leave it at 0, so marking ready twice
        // changes nothing.
        readyLatch.countDown();
    }
}
