/*
 * Builds a profile's storage, six named queues and six state components, and hands them out
 * through getters that wait for loading first. initialize creates every resource outside the lock,
 * assigns all of them in one synchronized block, loads each component, and applies defaults on a
 * first start. Each getter calls waitUntilLoaded(5000) and then reads its field under the same
 * lock, so a reader sees the references that initialize published. setEnabled pushes one flag to
 * every component, the storage and every queue, and it also waits for loading before it touches
 * them.
 */
package profile;

import android.content.Context;

import com.kochava.core.profile.internal.ProfileLoadException;

import base.AbstractProfile;
import org.jetbrains.annotations.Contract;
import androidx.annotation.AnyThread;
import androidx.annotation.WorkerThread;
import androidx.annotation.NonNull;
import queue.Queue2;
import queue.QueueFactory;
import settings.SettingsStore;
import storage.Storage;
import storage.StorageFactory;

/**
 * Creates and holds all the resources of the profile.
 */
@AnyThread
public final class ProfileImpl
    extends AbstractProfile
    implements Profile
{
    /**
     * Set once in the constructor. It is passed to IdentityComponentImpl, EventComponentImpl and
     * ProfileDefaults.apply, so those three share one start time.
     */
    public final long startTime;

    /**
     * These fields are null until initialize assigns them, and that happens only inside its
     * synchronized block. Any new code that reads them should wait for loading and hold the lock,
     * as the getters do.
     */
    public Storage storage;
    public Queue2 eventsQueue;
    public Queue2 updatesQueue;
    public Queue2 identityLinkQueue;
    public Queue2 tokenQueue;
    public Queue2 sessionQueue;
    public Queue2 clicksQueue;
    public IdentityComponent identityComponent;
    public RequestState requestComponent;
    public AttributionState attributionComponent;
    public SessionComponent sessionComponent;
    public SessionState sessionState;
    public EventComponent eventComponent;

    /**
     * Only records the inputs and the start time. No storage, queue or component exists until
     * initialize runs.
     */
    public ProfileImpl(
        @NonNull final Context context,
        @NonNull final SettingsStore settingsStore,
        final long startTime)
    {
        super(context, settingsStore);
        this.startTime = startTime;
    }

    /**
     * Creates a {@link Profile} instance.
     *
     * @param context Application context.
     * @param settingsStore Settings store.
     * @param startTime The start time.
     * @return A new {@link Profile} instance.
     */
    @Contract(pure = true, value = "_, _, _ -> new")
    @NonNull
    public static Profile create(
        @NonNull final Context context,
        @NonNull final SettingsStore settingsStore,
        final long startTime)
    {
        // The returned profile has no resources yet, and its getters rely on waitUntilLoaded until
        // initialize has run.
        return new ProfileImpl(context, settingsStore, startTime);
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true)
    @NonNull
    @Override
    public final RequestState getRequestComponent() throws ProfileLoadException {
        // The synchronized read pairs with the synchronized writes in initialize, so a thread
        // calling this getter sees the stored reference rather than a stale null. Every getter
        // below follows the same wait-then-lock pattern.
        waitUntilLoaded(5000);
        synchronized (this) {
            return requestComponent;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true)
    @NonNull
    @Override
    public final Queue2 getEventsQueue() throws ProfileLoadException {
        waitUntilLoaded(5000);
        synchronized (this) {
            return eventsQueue;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true)
    @NonNull
    @Override
    public final SessionState getSessionState() throws ProfileLoadException {
        waitUntilLoaded(5000);
        synchronized (this) {
            return sessionState;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true)
    @NonNull
    @Override
    public final Queue2 getSessionQueue() throws ProfileLoadException {
        waitUntilLoaded(5000);
        synchronized (this) {
            return sessionQueue;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true)
    @NonNull
    @Override
    public final Queue2 getClicksQueue() throws ProfileLoadException {
        waitUntilLoaded(5000);
        synchronized (this) {
            return clicksQueue;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true)
    @NonNull
    @Override
    public final Queue2 getTokenQueue() throws ProfileLoadException {
        waitUntilLoaded(5000);
        synchronized (this) {
            return tokenQueue;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true)
    @NonNull
    @Override
    public final EventComponent getEventComponent() throws ProfileLoadException {
        waitUntilLoaded(5000);
        synchronized (this) {
            return eventComponent;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true)
    @NonNull
    @Override
    public final IdentityComponent getIdentityComponent() throws ProfileLoadException {
        waitUntilLoaded(5000);
        synchronized (this) {
            return identityComponent;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true)
    @NonNull
    @Override
    public final AttributionState getAttributionComponent()
        throws ProfileLoadException
    {
        waitUntilLoaded(5000);
        synchronized (this) {
            return attributionComponent;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true)
    @NonNull
    @Override
    public final Queue2 getIdentityLinkQueue() throws ProfileLoadException {
        waitUntilLoaded(5000);
        synchronized (this) {
            return identityLinkQueue;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true)
    @NonNull
    @Override
    public final Queue2 getUpdatesQueue() throws ProfileLoadException {
        waitUntilLoaded(5000);
        synchronized (this) {
            return updatesQueue;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Contract(pure = true)
    @NonNull
    @Override
    public final SessionComponent getSessionComponent()
        throws ProfileLoadException
    {
        waitUntilLoaded(5000);
        synchronized (this) {
            return sessionComponent;
        }
    }

    /**
     * {@inheritDoc}
     */
    @WorkerThread
    @Override
    public final void initialize() {
        // Creates all the resources of the profile.
        final Storage storage = StorageFactory.create(
            context,
            settingsStore,
            "com.kochava.tracker.tracker.profile");
        // Each queue is created with a distinct name under the profile's name prefix and the same
        // argument 100, so each one keeps separate state.
        final Queue2 eventsQueue = QueueFactory.create(
            context,
            settingsStore,
            "com.kochava.tracker.tracker.profile.events_queue",
            100);
        final Queue2 updatesQueue = QueueFactory.create(
            context,
            settingsStore,
            "com.kochava.tracker.tracker.profile.updates_queue",
            100);
        final Queue2 identityLinkQueue = QueueFactory.create(
            context,
            settingsStore,
            "com.kochava.tracker.tracker.profile.identitylink_queue",
            100);
        final Queue2 tokenQueue = QueueFactory.create(
            context,
            settingsStore,
            "com.kochava.tracker.tracker.profile.token_queue",
            100);
        final Queue2 sessionQueue = QueueFactory.create(
            context,
            settingsStore,
            "com.kochava.tracker.tracker.profile.session_queue",
            100);
        final Queue2 clicksQueue = QueueFactory.create(
            context,
            settingsStore,
            "com.kochava.tracker.tracker.profile.clicks_queue",
            100);

        // Creates profile components.
        final IdentityComponent identityComponent = new IdentityComponentImpl(storage, startTime);
        // All six components are built on the single Storage created above. Only the identity and
        // event components also receive startTime.
        final RequestState requestComponent =
            new JsonObjectParser(storage);
        final AttributionState attributionComponent =
            new AttributionStateImpl(storage);
        final SessionComponent sessionComponent =
            new SessionComponentImpl(storage);
        final SessionState sessionState =
            new SessionStateImpl(storage);
        final EventComponent eventComponent =
            new EventComponentImpl(storage, startTime);

        // Publishing all twelve references and storage together in one block means no getter can
        // observe some fields set and others still null.
        synchronized (this) {
            // Stores the provided resources into a thread safe `synchronized`
            // block.
            this.storage = storage;
            this.eventsQueue = eventsQueue;
            this.updatesQueue = updatesQueue;
            this.identityLinkQueue = identityLinkQueue;
            this.tokenQueue = tokenQueue;
            this.sessionQueue = sessionQueue;
            this.clicksQueue = clicksQueue;
            this.identityComponent = identityComponent;
            this.requestComponent = requestComponent;
            this.attributionComponent = attributionComponent;
            this.sessionComponent = sessionComponent;
            this.sessionState = sessionState;
            this.eventComponent = eventComponent;

            // Finally loads the component's contents after acquiring all the
            // resources.
            identityComponent.load();
            // The loads run in a fixed order while the lock is held, after every field is
            // assigned. The identity component is loaded first, which matters because isFirstStart
            // is read from it afterwards.
            requestComponent.load();
            attributionComponent.load();
            sessionComponent.load();
            sessionState.load();
            eventComponent.load();

            // Applies the default values on the first start, once all the
            // components are loaded.
            if (identityComponent.isFirstStart()) {
                // Runs only when the loaded identity component reports a first start, and only
                // after every load. This order lets the defaults be written on top of loaded
                // state, so no later load in this method can replace them.
                ProfileDefaults.apply(
                    context,
                    startTime,
                    identityComponent,
                    attributionComponent,
                    sessionState
                );
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setEnabled(final boolean isEnabled)
        throws ProfileLoadException
    {
        // Waits like the getters do, because the thirteen references below are null until
        // initialize assigns them.
        waitUntilLoaded(5000);
        synchronized (this) {
            identityComponent.setEnabled(isEnabled);
            requestComponent.setEnabled(isEnabled);
            attributionComponent.setEnabled(isEnabled);
            sessionComponent.setEnabled(isEnabled);
            sessionState.setEnabled(isEnabled);
            eventComponent.setEnabled(isEnabled);
            // The flag goes to all six components, then the storage, then all six queues, all
            // under the lock. A concurrent getter therefore cannot hand out a member while only
            // some of them have been switched.
            storage.setEnabled(isEnabled);
            eventsQueue.setEnabled(isEnabled);
            updatesQueue.setEnabled(isEnabled);
            identityLinkQueue.setEnabled(isEnabled);
            tokenQueue.setEnabled(isEnabled);
            sessionQueue.setEnabled(isEnabled);
            clicksQueue.setEnabled(isEnabled);
        }
    }
}
