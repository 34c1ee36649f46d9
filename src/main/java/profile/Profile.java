package profile;

import com.kochava.core.profile.internal.ProfileLoadException;

import base.ProfileApi;
import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import queue.Queue2;

/**
 * Holds various components and information related to a profile.
 */
@AnyThread
public interface Profile
    extends ProfileApi
{
    /**
     * Gets.
     *
     * @return The request state of the profile.
     */
    @NonNull
    RequestState getRequestComponent() throws ProfileLoadException;

    /**
     * Gets.
     *
     * @return The event queue of the profile.
     */
    @NonNull
    Queue2 getEventsQueue() throws ProfileLoadException;

    /**
     * Gets.
     *
     * @return The session state of the profile.
     */
    @NonNull
    SessionState getSessionState() throws ProfileLoadException;

    /**
     * Gets.
     *
     * @return The session queue of the profile.
     */
    @NonNull
    Queue2 getSessionQueue() throws ProfileLoadException;

    /**
     * Gets.
     *
     * @return The click queue of the profile.
     */
    @NonNull
    Queue2 getClicksQueue() throws ProfileLoadException;

    /**
     * Gets.
     *
     * @return The token queue of the profile.
     */
    @NonNull
    Queue2 getTokenQueue() throws ProfileLoadException;

    /**
     * Gets.
     *
     * @return The event component of the profile.
     */
    @NonNull
    EventComponent getEventComponent() throws ProfileLoadException;

    /**
     * Gets.
     *
     * @return The identity component of the profile.
     */
    @NonNull
    IdentityComponent getIdentityComponent()
        throws ProfileLoadException;

    /**
     * Gets.
     *
     * @return The attribution component of the profile.
     */
    @NonNull
    AttributionState getAttributionComponent()
        throws ProfileLoadException;

    /**
     * Gets.
     *
     * @return The identity link update queue of the profile.
     */
    @NonNull
    Queue2 getIdentityLinkQueue() throws ProfileLoadException;

    /**
     * Gets.
     *
     * @return The update queue of the profile.
     */
    @NonNull
    Queue2 getUpdatesQueue() throws ProfileLoadException;

    /**
     * Gets.
     *
     * @return The session component of the profile.
     */
    @NonNull
    SessionComponent getSessionComponent()
        throws ProfileLoadException;
}
