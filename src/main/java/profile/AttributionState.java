package profile;

import app.deeplink.JsonProvider;
import app.json.JsonMap;
import attribution.AttributionResult;
import attributiondata.AttributionData;
import device.DeviceData;
import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import link.LinkState;
import queue.LinkData;

/**
 * Contains attribution data.
 */
@AnyThread
public interface AttributionState
    extends ProfileComponent
{
    // Accessors

    /**
     * Gets the attribution id.
     *
     * @return The attribution id.
     */
    @NonNull
    JsonMap getAttributionId();

    /**
     * Gets the state of the link.
     *
     * @return The {@link LinkState}.
     */
    @Nullable
    LinkState getLinkState();

    /**
     * Gets the attribution data.
     *
     * @return The {@link AttributionData}.
     */
    @Nullable
    AttributionData getAttributionData();

    /**
     * Gets the current attribution result.
     *
     * @return the current {@link AttributionResult}.
     */
    @NonNull
    AttributionResult getAttributionState();

    /**
     * Gets the attribution token.
     *
     * @return The attribution token.
     */
    @NonNull
    JsonMap getAttributionToken();

    /**
     * Gets the attribution key.
     *
     * @return The attribution key.
     */
    @NonNull
    JsonMap getAttributionKey();

    /**
     * Gets the device data.
     *
     * @return The {@link DeviceData}.
     */
    @NonNull
    DeviceData getDeviceData();

    /**
     * Gets the session data.
     *
     * @return The {@link JsonProvider}.
     */
    @Nullable
    JsonProvider getSessionData();

    /**
     * Gets the monotonic timestamp of the attribution.
     *
     * @return The timestamp in milliseconds.
     */
    long getAttributionTime();

    /**
     * Gets the retry count.
     *
     * @return The retry count.
     */
    long getAttributionRetries();

    /**
     * Gets the link data.
     *
     * @return The {@link LinkData}.
     */
    @Nullable
    LinkData getLinkData();

    /**
     * @return {@code true} if attribution is pending.
     */
    boolean isAttributionPending();

    /**
     * @return {@code true} if attribution is ready.
     */
    boolean isAttributionReady();

    /**
     * Whether we're currently paused.
     *
     * @return {@code true} when paused.
     */
    boolean isAttributionPaused();

    /**
     * Whether the link is enabled.
     *
     * @return {@code true} when enabled.
     */
    boolean isLinkEnabled();

    // Mutators

    /**
     * Sets the current state of the link.
     *
     * @param state The {@link LinkState}.
     */
    void setLinkState(
        @Nullable LinkState state);

    /**
     * Sets the attribution data.
     *
     * @param data The {@link AttributionData}.
     */
    void setAttributionData(
        @Nullable AttributionData data);

    /**
     * Sets the current attribution result.
     *
     * @param state The {@link AttributionResult}.
     */
    void setAttributionState(
        @NonNull AttributionResult state);

    /**
     * Sets the attribution token.
     *
     * @param tokenJsonMap The token.
     */
    void setAttributionToken(
        @NonNull JsonMap tokenJsonMap);

    /**
     * Sets the attribution key.
     *
     * @param raw Raw data.
     */
    void setAttributionKey(
        @NonNull JsonMap raw);

    /**
     * Sets the link data.
     *
     * @param link The {@link LinkData}.
     */
    void setLinkData(
        @Nullable LinkData link);

    /**
     * Sets the attribution id.
     *
     * @param attributionId The id.
     */
    void setAttributionId(
        @NonNull JsonMap attributionId);

    /**
     * Sets the device data.
     *
     * @param identifiers The {@link DeviceData}.
     */
    void setDeviceData(
        @NonNull DeviceData identifiers);

    /**
     * Sets the session data.
     *
     * @param data The {@link JsonProvider}.
     */
    void setSessionData(
        @Nullable JsonProvider data);

    /**
     * Sets the enabled state of the link.
     *
     * @param isEnabled {@code true} if enabled.
     */
    void setLinkEnabled(
        boolean isEnabled);

    /**
     * Sets the retry count.
     *
     * @param retries The retry count.
     */
    void setAttributionRetries(
        long retries);

    /**
     * Sets the monotonic timestamp of the attribution.
     *
     * @param monotonicMillis The timestamp in milliseconds.
     */
    void setAttributionTime(
        long monotonicMillis);

    /**
     * Sets the paused state.
     *
     * @param isPaused {@code true} to pause.
     */
    void setAttributionPaused(
        boolean isPaused);
}
