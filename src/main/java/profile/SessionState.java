package profile;

import app.json.JsonArray;
import app.json.JsonMap;
import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Session fields are stored through the profile's Storage and loaded in ProfileImpl.initialize().
 * On a first start, ProfileDefaults may overwrite them.
 */
@AnyThread
public interface SessionState
    extends ProfileComponent
{
    // Accessors

    /**
     * Returns the active overall state of the session.
     *
     * @return {@code true} when active.
     */
    boolean isSessionActive();

    /**
     * Returns the paused state of the session.
     *
     * @return {@code true} when paused.
     */
    boolean isSessionPaused();

    /**
     * Gets the key that will be used to indicate a session request.
     *
     * @return The active session request key.
     */
    @Nullable
    String getSessionKey();

    /**
     * Gets the session token.
     *
     * @return The session token.
     */
    @NonNull
    JsonMap getSessionToken();

    /**
     * Gets the session id.
     *
     * @return The session id.
     */
    JsonArray getSessionId();

    /**
     * Gets the monotonic start time of the session.
     *
     * @return The start time.
     */
    long getSessionStartTime();

    /**
     * Sets the enabled state of the session.
     *
     * @param enable {@code true} to enable the session.
     */
    void setSessionEnabled(boolean enable);

    /**
     * Returns whether a session is in progress.
     *
     * @return {@code true} when in progress.
     */
    boolean isSessionInProgress();

    // Mutators

    /**
     * Sets the paused state of the session.
     *
     * @param isPaused {@code true} to pause.
     * @see #isSessionPaused()
     */
    void setSessionPaused(boolean isPaused);

    /**
     * Sets the key that will be used to indicate a session request.
     *
     * @param sessionKey The new session request key.
     */
    void setSessionKey(@Nullable String sessionKey);

    /**
     * Sets the session token.
     *
     * @param tokenJsonMap The new session token.
     * @see #getSessionToken()
     */
    void setSessionToken(@NonNull JsonMap tokenJsonMap);

    /**
     * Sets the monotonic timestamp of when the session was started.
     *
     * @param monotonicTimeMillis The monotonic timestamp to set.
     */
    void setSessionStartTime(long monotonicTimeMillis);

    /**
     * Sets the session id.
     *
     * @param sessionId An {@link JsonArray} containing the session id.
     * @see #getSessionId()
     */
    void setSessionId(@NonNull JsonArray sessionId);
}
