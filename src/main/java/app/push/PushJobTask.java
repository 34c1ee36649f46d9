/*
 * Compares an incoming push token and enabled flag with the values held in the profile's push
 * section, and on a change queues a token add or remove payload. The static factory builds the
 * job, which runs on the worker queue, has zero delay and is required. Execution saves any changes
 * to the profile and data points first, then stops if push is off for the app or stays off for the
 * device. Otherwise it builds, fills and queues a payload and records when it was sent.
 */
package app.push;

import com.kochava.core.task.internal.TaskQueue;
import com.kochava.tracker.payload.internal.Payload;
import com.kochava.tracker.payload.internal.PayloadType;

import androidx.annotation.WorkerThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.DateFormatter;

import sdk.state.StartConfigReader;

import datapoint.DataPointStore;

import profile.Profile;

import androidx.annotation.Keep;

import org.jetbrains.annotations.Contract;

import logging.Logging;

import log.Logger;

import session.SessionState;

import payload.PayloadEntry;

import job.BaseJob;

import job.Job;

import job.JobAction;

@Keep
public final class PushJobTask
        extends BaseJob {
    @NonNull
    public static final Logger LOG = Logging
            .getInstance()
            .buildLogger("Tracker", "JobPush");

    @NonNull
    public static final String TAG = "JobPush";

    @NonNull
    public final Profile controller;

    @NonNull
    public final StartConfigReader timeSource;

    @NonNull
    public final SessionState identity;

    @NonNull
    public final DataPointStore storage;

    /**
     * Null means no new token was supplied, so the token never counts as modified.
     */
    @Nullable
    public final String token;

    /**
     * Null keeps the stored flag; a value counts as a change only when it differs from the
     * profile's flag.
     */
    @Nullable
    public final Boolean enabledOverride;

    @Contract("_, _, _, _, _, _, _ -> new")
    @NonNull
    public static Job create(
            @NonNull JobAction jobAction,
            @NonNull Profile controller,
            @NonNull StartConfigReader timeSource,
            @NonNull DataPointStore storage,
            @NonNull SessionState identity,
            @Nullable String token,
            @Nullable Boolean enabledOverride) {
        return new PushJobTask(jobAction, controller, timeSource, storage, identity, token, enabledOverride);
    }

    public PushJobTask(@NonNull JobAction jobAction,
                       @NonNull Profile controller,
                       @NonNull StartConfigReader timeSource,
                       @NonNull DataPointStore storage,
                       @NonNull SessionState identity,
                       @Nullable String token,
                       @Nullable Boolean enabledOverride) {
        // Uses the task manager taken from the start-config reader, with the worker queue.
        super(TAG, timeSource.getTaskManager(), TaskQueue.Worker, jobAction);

        this.controller = controller;
        this.timeSource = timeSource;
        this.identity = identity;
        this.storage = storage;
        this.token = token;
        this.enabledOverride = enabledOverride;
    }

    @Contract(pure = true)
    @Override
    public final long getDelay() {
        return 0L;
    }

    @Contract(pure = true)
    @Override
    public final boolean isRequired() {
        return true;
    }

    @WorkerThread
    @Override
    public final void execute() {
        LOG.trace("Started at " + DateFormatter.millisToSeconds(timeSource.getStartTime()) + " seconds");

        final String sdkToken = controller.push().getPushToken();
        final boolean sdkPushEnabled = controller.push().isPushEnabled();

        // Example: with "a" stored, an incoming "a" or null gives false, while "b" gives true.
        final boolean pushTokenModified = token != null && !token.equals(sdkToken);
        // The null check must come first because the comparison unboxes the Boolean.
        final boolean pushEnabledModified = enabledOverride != null &&
                enabledOverride != sdkPushEnabled;
        // Read once here, before the setters below run.
        final boolean pushDeviceOptIn = controller.push().isPushDeviceOptIn();

        // If the token or enabled do not change, don't continue.
        if (!pushTokenModified && !pushEnabledModified) {
            LOG.debug("Push duplicate value, ignoring");
            return;
        }

        // Store the incoming enabled flag, capturing even if disabled early.
        if (pushEnabledModified) {
            controller.push().setPushEnabled(enabledOverride);
        }

        // Store the incoming token, capturing even if disabled early.
        if (pushTokenModified) {
            controller.push().setPushToken(token);

            // The token also goes into the data-point store, which is later used to fill the
            // payload.
            storage.getDataPoints().setPushToken(token);
        }

        // If push is disabled for the app, do not proceed.
        if (!controller.init().getResponse().getPush().isEnabled()) {
            // Zero is stored as the sent time so no send is recorded for the token saved while
            // push is off for the app.
            controller.push().setPushTokenSentTime(0L);
            LOG.debug("Push disabled for the app, saving token until enabled");
            return;
        }

        // While push stays disabled for this device, stop after saving the token.
        if (!sdkPushEnabled && !pushEnabledModified && pushDeviceOptIn) {
            LOG.debug("Push disabled for this device, saving token until enabled");
            return;
        }

        // Queue the payload for the current push state
        final PayloadEntry payload = Payload.build(
                controller.push().isPushEnabled() ?
                        PayloadType.PushTokenAdd :
                        PayloadType.PushTokenRemove,
                timeSource.getStartTime(),
                controller.main().getStartCount(),
                DateFormatter.currentTimeMillis(),
                identity.getUptime(),
                identity.isActive(),
                identity.getActiveCount());

        payload.fill(timeSource.getContext(), storage);

        controller.payloadQueue().add(payload);
        // The sent time is recorded only after queuing, from a fresh clock reading rather than the
        // one put in the payload.
        controller.push()
                .setPushTokenSentTime(DateFormatter.currentTimeMillis());
    }
}
