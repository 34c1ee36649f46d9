/*
 * Tracks whether the app is in the foreground using the Application's activity lifecycle and
 * memory-trim callbacks, and tells registered listeners about each change. Starting or resuming an
 * activity cancels any pending background timer and switches to foreground. Stopping the activity
 * last recorded as current starts a delayed timer whose expiry switches to background, so a quick
 * hand-off between activities never reports a background state. A UI-hidden trim switches to
 * background at once. Callbacks are synchronized on this instance, and notifications are copied
 * from the listener list and handed to taskManager.execute.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.kochava.core.task.internal.TaskQueue;

import org.jetbrains.annotations.Contract;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import annotation.ThreadSafe;
import androidx.annotation.UiThread;

import app.util.AppUtils;
import app.util.ValueUtils;

import task.TaskAction;
import task.TaskActions;
import scheduler.ScheduledTask;
import settings.SettingsStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Keep
public final class ForegroundMonitorImpl
        implements ForegroundMonitor, Application.ActivityLifecycleCallbacks, ComponentCallbacks2, TaskAction {
    /**
     * Synchronized list; addListener keeps each listener in it at most once by removing it before
     * adding it.
     */
    @NonNull public final List<ForegroundListener> listeners = Collections.synchronizedList(new ArrayList<>());
    @NonNull public final Context context;
    @NonNull public final SettingsStore taskManager;
    @NonNull public final ScheduledTask backgroundTimer;
    /**
     * True only when the context was an Application and the callbacks were registered; shutdown
     * checks it, so a second call does nothing.
     */
    public volatile boolean registered = false;
    public volatile boolean inForeground = false;
    /**
     * Weak so the monitor never keeps an activity alive; onActivityStopped compares against it to
     * decide whether to start the background timer.
     */
    @Nullable public WeakReference<Activity> currentActivity = null;

    public ForegroundMonitorImpl(@NonNull Context context, @NonNull SettingsStore taskManager) {
        this.context = context;
        this.taskManager = taskManager;
        // The single timer runs this object as its action, so when it fires, onTimerExpired moves
        // the state to background.
        this.backgroundTimer = taskManager.createTask(TaskQueue.Worker, TaskActions.create(this));
        // Only an Application can register lifecycle callbacks; for any other context no callbacks
        // arrive and registered stays false, which also makes shutdown a no-op.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
            context.registerComponentCallbacks(this);
            this.registered = true;
        }

        // Seeds the starting state, because the callbacks report only later transitions.
        if (AppUtils.isAppInForeground(context)) {
            inForeground = true;
        }
    }

    @Contract("_, _-> new")
    public static @NonNull ForegroundMonitor create(@NonNull Context context, @NonNull SettingsStore taskManager) {
        return new ForegroundMonitorImpl(context, taskManager);
    }

    @Override
    public void removeListener(@NonNull ForegroundListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addListener(@NonNull ForegroundListener listener) {
        // Removing first moves an existing listener to the end instead of adding it twice.
        listeners.remove(listener);
        listeners.add(listener);
    }

    @Contract(pure = true)
    @Override
    public boolean isForeground() {
        return inForeground;
    }

    @ThreadSafe
    public final void enterForeground() {
        // Cancelling here means a stop followed by a start within the timer delay never ends in
        // background.
        backgroundTimer.cancel();

        // Notify when going from background to foreground.
        if (!inForeground) {
            inForeground = true;
            notifyForegroundChanged(true);
        }
    }

    public final void notifyActivityResumed(@NonNull final Activity activity) {
        // The copy lets listeners add or remove themselves during dispatch without changing this
        // pass. An empty list posts no task at all.
        final List<ForegroundListener> listenersCopy = ValueUtils.copyList(listeners);
        if (listenersCopy.isEmpty()) {
            return;
        }

        // Delivery is deferred through taskManager; the runnable captures the copy and the
        // activity.
        taskManager.execute(new Runnable() {
            @UiThread
            @Override
            public void run() {
                for (final ForegroundListener listener : listenersCopy) {
                    listener.onActivityResumed(activity);
                }
            }
        });
    }

    @Keep
    public final void notifyForegroundChanged(final boolean isForeground) {
        // Same copy-then-post pattern as notifyActivityResumed, carrying the new state.
        final List<ForegroundListener> listenersCopy = ValueUtils.copyList(listeners);
        if (listenersCopy.isEmpty()) {
            return;
        }

        taskManager.execute(new Runnable() {
            @UiThread
            @Override
            public void run() {
                for (final ForegroundListener listener : listenersCopy) {
                    listener.onForegroundChanged(isForeground);
                }
            }
        });
    }

    @Override
    @UiThread
    public synchronized void onTimerExpired() {
        enterBackground();
    }

    @Keep
    public final void enterBackground() {
        // Notify when going from foreground to background.
        if (inForeground) {
            inForeground = false;
            notifyForegroundChanged(false);
        }
    }

    @Override
    @ThreadSafe
    public synchronized void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) { }

    @Override
    @ThreadSafe
    public synchronized void onActivityDestroyed(@NonNull Activity activity) { }

    @Override
    @ThreadSafe
    public synchronized void onActivityPaused(@NonNull Activity activity) {
        // Records the paused activity only when none is recorded, for example after a stop cleared
        // it.
        if (currentActivity == null) {
            currentActivity = new WeakReference<>(activity);
        }
    }

    @Override
    @ThreadSafe
    public synchronized void onActivityResumed(@NonNull Activity activity) {
        if (currentActivity == null) {
            currentActivity = new WeakReference<>(activity);
        }
        // The foreground change is posted before the resumed notification.
        enterForeground();
        notifyActivityResumed(activity);
    }

    @Override
    @ThreadSafe
    public synchronized void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) { }

    @Override
    @ThreadSafe
    public synchronized void onActivityStarted(@NonNull Activity activity) {
        // Always overwrites, so the most recently started activity is the current one.
        currentActivity = new WeakReference<>(activity);
        enterForeground();
    }

    @Override
    @ThreadSafe
    public synchronized void onActivityStopped(@NonNull Activity activity) {
        // Example: A starts (current A), B starts (current B), then A stops: A is not B, so no
        // timer starts. When B stops, the timer starts. If C starts before it fires,
        // enterForeground cancels it.
        if (inForeground && currentActivity != null) {
            Activity current = currentActivity.get();
            if (current != null && current.equals(activity)) {
                backgroundTimer.cancel();
                backgroundTimer.startDelayed(3_000L);
            }
        }
        // Cleared after every stop, so a later stop with no start, resume or pause in between
        // starts no timer.
        currentActivity = null;
    }

    @Override
    @ThreadSafe
    public synchronized void onConfigurationChanged(@NonNull Configuration newConfig) { }

    @Override
    @ThreadSafe
    public synchronized void onLowMemory() { }

    @Override
    @ThreadSafe
    public synchronized void onTrimMemory(int level) {
        // UI_HIDDEN means the app's UI is no longer visible, so the state switches to background
        // right away instead of waiting for the timer.
        if (inForeground && level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            backgroundTimer.cancel();
            enterBackground();
        }
    }

    @Override
    public synchronized void shutdown() {
        // After this, listeners are dropped, callbacks are unregistered and the timer cannot fire
        // enterBackground later.
        if (!registered) {
            return;
        }
        registered = false;
        listeners.clear();
        if (context instanceof Application) {
            ((Application) context).unregisterActivityLifecycleCallbacks(this);
            context.unregisterComponentCallbacks(this);
        }
        backgroundTimer.cancel();
    }
}
