/*
 * Turns a deeplink path into a DeeplinkResult on the IO task queue and posts it to a listener.
 * execute stops early when the SDK or the Smartlink payload is disabled. Otherwise it arms a
 * timeout clamped to the configured range. An empty path takes the first-launch route, which may
 * request install attribution and wait until onInstallAttribution resumes the task. A non-empty
 * path may record an instant-app deeplink, then queries the Smartlink API and queues a click url.
 * Results flow through finish, which cancels the timeout, checks the completed flags, and posts
 * the result through the settings object.
 */
package app.deeplink;

import app.json.JsonMap;
import app.json.JsonObjectMap;

import android.net.Uri;

import log.Logger;

import com.kochava.core.task.action.internal.TaskFailedException;
import com.kochava.core.task.internal.TaskQueue;
import com.kochava.tracker.deeplinks.Deeplink;
import com.kochava.tracker.deeplinks.internal.InstantAppDeeplink;
import com.kochava.tracker.payload.internal.Payload;
import com.kochava.tracker.payload.internal.PayloadType;

import datapoint.PayloadController;

import org.jetbrains.annotations.Contract;

import network.ApiCall;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import logging.Loggers;

import action.TaskFactory;
import action.TimeoutHandler;

import scheduler.TimeoutTask;

import payload.PayloadItem;

import app.util.DateFormatter;
import app.util.MathUtils;
import app.util.StringUtils;
import app.util.ValueUtils;

import profile.Profile;

import attribution.InstallAttribution;
import attribution.InstallAttributionListener;

import install.InstallAttributionHandler;
import install.InstallAttributionResult;

import sdk.state.StartConfigReader;

import smartlink.DeeplinkListener;
import smartlink.DeeplinkResult;

import job.BaseTask;
import job.Task;
import job.TaskContext;

@Keep
public final class DeeplinkProcessTask
    extends BaseTask
    implements InstallAttributionListener
{
    @NonNull
    public static final String TAG = "JobProcessDeeplink";
    @NonNull
    public static final Logger LOGGER = Loggers.instance().getLogger("Tracker", TAG);

    @NonNull public final Profile sdkContext;
    @NonNull public final StartConfigReader taskContext;
    @NonNull public final PayloadController payloadController;
    @NonNull public final String path;
    /**
     * Captured when the task is constructed, not when it executes. It becomes the timestamp of any
     * instant-app deeplink.
     */
    public final long startTimeMillis = DateFormatter.now();
    public final long timeoutMillis;
    @NonNull
    public final InstallAttributionHandler installAttributionHandler;
    @NonNull public final DeeplinkListener listener;

    /**
     * Set by the timeout handler after its finish call. The query path, onInstallAttribution and
     * finish check it together with the base class's isCompleted().
     */
    public transient boolean completed = false;
    /**
     * Null until execute first arms a timeout, and reset to null by finish after cancelling it.
     */
    @Nullable public TimeoutTask timeoutTask = null;

    public DeeplinkProcessTask(
        @NonNull final TaskContext deviceContext,
        @NonNull final Profile sdkContext,
        @NonNull final StartConfigReader taskContext,
        @NonNull final PayloadController payloadController,
        @NonNull final InstallAttributionHandler installAttributionHandler,
        @NonNull final String path,
        final long timeoutMillis,
        @NonNull final DeeplinkListener listener)
    {
        // Runs on the IO queue, with the settings object from taskContext.
        super(TAG, taskContext.getSettings(), TaskQueue.IO, deviceContext);

        this.sdkContext = sdkContext;
        this.taskContext = taskContext;
        this.payloadController = payloadController;
        this.installAttributionHandler = installAttributionHandler;
        this.path = path;
        this.timeoutMillis = timeoutMillis;
        this.listener = listener;
    }

    @Contract("_, _, _, _, _, _, _, _ -> new")
    @NonNull
    public static Task create(
        @NonNull final TaskContext deviceContext,
        @NonNull final Profile sdkContext,
        @NonNull final StartConfigReader taskContext,
        @NonNull final PayloadController payloadController,
        @NonNull final InstallAttributionHandler installAttributionHandler,
        @NonNull final String path,
        final long timeoutMillis,
        @NonNull final DeeplinkListener listener)
    {
        return new DeeplinkProcessTask(deviceContext,
                                       sdkContext,
                                       taskContext,
                                       payloadController,
                                       installAttributionHandler,
                                       path,
                                       timeoutMillis,
                                       listener);
    }

    @Override
    @UiThread
    public final void execute()
        throws TaskFailedException
    {
        LOGGER.trace("Started at " + DateFormatter.toSeconds(taskContext.getStartTime()) + " seconds");

        // SDK is disabled.
        if (sdkContext.getRequestComponent().getResponse().getSdkConfig().isDisabled()) {
            LOGGER.debug("SDK disabled, aborting");
            finish(Deeplink.d(JsonObjectMap.createEmpty(), path));
            return;
        }

        // Deeplink payload is disabled.
        if (!payloadController.isPayloadEnabled(PayloadType.Smartlink)) {
            LOGGER.debug("Payload disabled, aborting");
            finish(Deeplink.d(JsonObjectMap.createEmpty(), path));
            return;
        }

        // Sets up a timeout job to trigger if the deeplink takes too long to process.
        if (timeoutTask == null) {
            final long minTimeout = sdkContext.getRequestComponent().getResponse().getDeeplinkConfig().getMinTimeoutMillis();
            final long maxTimeout = sdkContext.getRequestComponent().getResponse().getDeeplinkConfig().getMaxTimeoutMillis();
            // The requested timeout is bounded by the deeplink config. With min 1000 and max
            // 10000, a request of 500 gives 1000 and 30000 gives 10000.
            final long calculatedTimeout = MathUtils.clamp(timeoutMillis, minTimeout, maxTimeout);

            Loggers.log(LOGGER, "Processing a " + (path.isEmpty() ? "deferred" : "standard") + " deeplink with a timeout of " + DateFormatter.formatSeconds(calculatedTimeout) + " seconds");

            // On expiry, the handler finishes with an empty map and the path, then sets completed
            // so that a late network result or attribution is ignored.
            timeoutTask = taskContext.getSettings().schedule(TaskQueue.IO, TaskFactory.create(new TimeoutHandler()
            {
                @Override
                public final void onTimeout()
                {
                    LOGGER.debug("Deeplink process timed out, aborting");
                    finish(Deeplink.d(JsonObjectMap.createEmpty(), path));
                    completed = true;
                }
            }));
            timeoutTask.start(calculatedTimeout);
        }

        // No deeplink so we can try processing it from first launch.
        if (path.isEmpty()) {
            processFirstLaunch();
        }
        // We have a path, so we query the deeplinks API.
        else {
            // The instant-app record is stored and queued before the API query, so it is kept even
            // if the query fails or times out.
            persistInstantAppDeeplink();
            queryDeeplinkApi();
        }
    }

    public final void processFirstLaunch()
    {
        // An attribution result is used only on first launch with install attribution enabled in
        // the deeplink config; every other case finishes with Deeplink.e().
        final boolean installAttributionEnabled = sdkContext.getRequestComponent().getResponse().getDeeplinkConfig().isInstallAttributionEnabled();

        // First launch with install attribution enabled.
        if (sdkContext.getIdentityComponent().isFirstLaunch() && installAttributionEnabled) {
            final InstallAttributionResult installAttributionResultPair
                = sdkContext.getAttributionComponent().getInstallAttributionResult();

            // When attribution was never requested, the request is made on the UI thread and the
            // task waits. onInstallAttribution later calls resume().
            if (!installAttributionResultPair.isRequested()) {
                LOGGER.debug("First launch, requesting install attribution");

                context.runOnUiThread(new Runnable()
                {
                    @Override
                    @UiThread
                    public final void run()
                    {
                        installAttributionHandler.request(DeeplinkProcessTask.this);
                    }
                });

                // Wait for the response.
                waitForResult();
                return;
            }

            // Install attribution deeplink usability failed.
            if (!installAttributionResultPair.isUsable()) {
                LOGGER.debug("First launch, reinstall, not using install attribution");
                finish(Deeplink.e());
                return;
            }

            // Success, we have an install attribution deeplink.
            LOGGER.debug("First launch, using install attribution");
            // Uses the deferred_deeplink map from the attribution data, with an empty path.
            finish(Deeplink.d(installAttributionResultPair.getData().getMap("deferred_deeplink", true), ""));
            return;
        }

        // Not first launch or install attribution is disabled.
        finish(Deeplink.e());
    }

    public final void persistInstantAppDeeplink()
    {
        // Applies only when a device id override exists and taskContext is enabled. The device id
        // is taken from the persisted id, then the active id, then an empty string.
        if (taskContext.hasDeviceIdOverride() && taskContext.isEnabled()) {
            final String deviceIdMatch =
                ValueUtils.ifNull(ValueUtils.firstNonNull(sdkContext.getIdentityComponent().getPersistedDeviceId(),
                                                          taskContext.getActiveDeviceId()), "");

            final JsonProvider instantAppDeeplink
                = InstantAppDeeplink.b(deviceIdMatch, path, DateFormatter.formatTimestamp(startTimeMillis));

            // Store the instant app deeplink.
            sdkContext.getAttributionComponent().storeInstantAppDeeplink(instantAppDeeplink);

            // Queue the deeplink for transfer to the server.
            payloadController.getSendQueue().enqueue(instantAppDeeplink);

            // Save after queueing is completed.
            taskContext.getConsentManager().persist();

            LOGGER.debug("Persisted instant app deeplink");
        }
    }

    @UiThread
    public final void queryDeeplinkApi()
        throws TaskFailedException
    {
        LOGGER.debug("Has path, querying deeplinks API");

        final PayloadItem item = Payload.s(PayloadType.Smartlink,
                                           taskContext.getStartTime(),
                                           sdkContext.getIdentityComponent().getAppGuid(),
                                           System.currentTimeMillis(),
                                           buildSmartlinkUri());

        // The call returns its ApiCall result here. Its network timeout comes from the network
        // config, separate from the deeplink timeout.
        final ApiCall result = item.send(taskContext.getContext(),
                                         getUserAgent(),
                                         sdkContext.getRequestComponent().getResponse().getNetworkConfig().getTimeoutMillis());

        // Stop waiting.
        stopWaiting();

        // Network failure or already timed out.
        if (!result.isSuccess() || completed) {
            LOGGER.debug("Process deeplink network request failed or timed out, not retrying");
            finish(Deeplink.d(JsonObjectMap.createEmpty(), path));
            return;
        }

        final JsonMap response = result.getData().getJsonMap();
        // Prefers the instant-app click url when the override is present, taskContext is enabled
        // and that url is not blank. Otherwise it uses the app_link url, which queueClickUrl skips
        // when empty.
        final String clickUrlIa = getClickUrl(response.getMap("instant_app_app_link", true));
        final String clickUrlReal = getClickUrl(response.getMap("app_link", true));
        if (taskContext.hasDeviceIdOverride() && taskContext.isEnabled() && !StringUtils.isBlank(clickUrlIa)) {
            queueClickUrl(clickUrlIa);
        } else {
            queueClickUrl(clickUrlReal);
        }

        // Finishes with the response's deeplink map, or the default from getMap when that key is
        // missing, plus the original path.
        finish(Deeplink.d(response.getMap("deeplink", true), path));
    }

    @NonNull
    public final String getClickUrl(@NonNull final JsonMap clickUrl)
    {
        // Returns an empty string when click_url is absent, which queueClickUrl treats as nothing
        // to send.
        return clickUrl.getString("click_url", "");
    }

    public final void queueClickUrl(@NonNull final String clickUrl)
    {
        LOGGER.debug("Queuing the click url");
        if (clickUrl.isEmpty()) {
            LOGGER.debug("No click url, skipping");
            return;
        }

        // The device id comes from the override first, then the regular device id. The {device_id}
        // and {type} placeholders are replaced, and a url that fails to parse becomes Uri.EMPTY.
        final String deviceId = ValueUtils.firstNonNull(sdkContext.getIdentityComponent().getDeviceIdOverride(), sdkContext.getIdentityComponent().getDeviceId());
        final Uri parsed = ValueUtils.toUriOrDefault(clickUrl
                                                         .replace("{device_id}", deviceId)
                                                         .replace("{type}", "kochava_device_id"), Uri.EMPTY);

        final PayloadItem clickUrlItem = Payload.s(PayloadType.Click,
                                                   taskContext.getStartTime(),
                                                   sdkContext.getIdentityComponent().getAppGuid(),
                                                   DateFormatter.now(),
                                                   parsed);

        // Goes onto the clicks queue rather than the payload send queue used for instant-app
        // deeplinks.
        sdkContext.getClicksQueue().enqueue(clickUrlItem);
    }

    @NonNull
    public final Uri buildSmartlinkUri()
    {
        // A path of "/promo" is appended as an encoded query parameter, path=%2Fpromo, on the
        // Smartlink url.
        return PayloadType.Smartlink.getUrl()
                                    .buildUpon()
                                    .appendQueryParameter("path", path)
                                    .build();
    }

    @Override
    public final void onInstallAttribution(@NonNull final InstallAttribution installAttribution)
    {
        // Ignores an attribution that arrives after the task finished or timed out, so a finished
        // task is never resumed.
        if (isCompleted() || completed) {
            LOGGER.debug("Already completed, ignoring install attribution response");
            return;
        }

        LOGGER.debug("Retrieved install attribution, resuming");
        resume();
    }

    public final void finish(@NonNull final DeeplinkResult result)
    {
        // The lock keeps the timeout callback and the main path from cancelling or completing at
        // the same moment.
        synchronized (this) {
            // The timeout is cancelled before the completed check, so it is stopped even on a
            // duplicate call.
            if (timeoutTask != null) {
                timeoutTask.cancel();
                timeoutTask = null;
            }

            if (isCompleted() || completed) {
                LOGGER.debug("Already completed, aborting");
                return;
            }

            LOGGER.debug("Process deeplink completed, notifying listener");
            // complete(true) runs only when the task is finishable. The listener is still notified
            // when it is not.
            if (isFinishable()) {
                complete(true);
            }
        }

        // Notify the listener of what the final deeplink was.
        taskContext.getSettings().post(new Runnable()
        {
            @Override
            public final void run()
            {
                listener.onComplete(result);
            }
        });
    }

    /**
     * Zero delay, so the task is eligible to run at once.
     */
    @Override
    @Contract(pure = true)
    public final long getDelayMillis()
    {
        return 0;
    }

    /**
     * Always reports the task as required.
     */
    @Override
    @Contract(pure = true)
    public final boolean isRequired()
    {
        return true;
    }
}
