package profile;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import response.Response2;

/**
 * This is built as JsonObjectParser over the shared Storage. It is loaded during initialize() and
 * enabled or disabled together with the other components.
 */
@AnyThread
public interface RequestState
    extends ProfileComponent
{
    /**
     * Sets the enabled state of requests.
     *
     * @param enable {@code true} to enable.
     */
    void setRequestEnabled(boolean enable);

    // Accessors

    /**
     * Returns whether a request is ready.
     *
     * @return {@code true} when ready.
     */
    boolean isReady();

    /**
     * Returns whether a request is in progress.
     *
     * @return {@code true} when pending.
     */
    boolean isRequestPending();

    /**
     * Gets the HTTP status code returned from the server.
     *
     * @return The HTTP status code returned from the server.
     */
    int getStatusCode();

    /**
     * Gets the retry count.
     *
     * @return The retry count.
     */
    long getRetryCount();

    /**
     * Gets the monotonic timestamp of when the last request was sent.
     *
     * @return The timestamp in milliseconds.
     */
    long getRequestTime();

    /**
     * Gets the server response.
     *
     * @return The parsed server response.
     */
    @NonNull
    Response2 getResponse();

    /**
     * Gets the number of attempts for the active request.
     *
     * @return The attempt's count.
     */
    int getAttemptCount();

    // Mutators

    /**
     * Sets the timeout that was used.
     *
     * @param timeoutSeconds The timeout used in seconds.
     */
    void setTimeout(long timeoutSeconds);

    /**
     * Sets the parsed server response.
     *
     * @param response The parsed server response.
     */
    void setResponse(@NonNull Response2 response);

    /**
     * Sets the number of attempts made for the active request.
     *
     * @param attemptCount Attempts made.
     */
    void setAttemptCount(int attemptCount);

    /**
     * Sets the monotonic timestamp of when the last request was sent.
     *
     * @param monotonicMillis The timestamp in milliseconds.
     */
    void setRequestTime(long monotonicMillis);

    /**
     * Sets the pause state of requests.
     *
     * @param isPaused {@code true} to pause.
     */
    void setRequestPaused(boolean isPaused);

    /**
     * Sets the retry count.
     *
     * @param retryCount The retry count.
     */
    void setRetryCount(int retryCount);
}
