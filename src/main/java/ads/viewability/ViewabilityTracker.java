/*
 * Runs a repeating viewability pass on the main looper: startTimers posts a cycle at once and a
 * poll task that every 200 ms posts another cycle and reposts itself, until cancelTimers drops the
 * handler. Each cycle resets the counters, has the registry scan sessions, walks the view tree
 * from the root processor through onChildView, and sends the visible and not-visible session sets
 * to the reporter. It then resets the registry and tells listeners how many views were handled and
 * how long the cycle took. The static instance, the registry and the reporter are shared by all
 * these steps.
 */
package ads.viewability;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import processor.ViewProcessor;
import processor.ViewProcessorFactory;

import tasks.TaskQueue;

import utils.JsonUtils;
import utils.TimeUtils;
import utils.ViewUtils;

/**
 * Handles view tracking for all active ad sessions. Builds a view tree on each cycle
 * and publishes it to the ad sessions.
 */
public class ViewabilityTracker implements ViewProcessor.ChildCallback {

    public static ViewabilityTracker instance = new ViewabilityTracker();

    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while tracking runs; the poll task checks it each time, so clearing it in
     * cancelTimers ends the loop even if a poll is already queued.
     */
    public static Handler scheduledHandler = null;

    public List<ViewTimeListener> listeners = new ArrayList<ViewTimeListener>();

    public static final Runnable processTask = new Runnable() {
        @Override
        public void run() {
            runCycle(getInstance());
        }
    };

    public static final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (getScheduledHandler() != null) {
                getScheduledHandler().post(getProcessTask());
                getScheduledHandler().postDelayed(getPollTask(), 200L);
            }
        }
    };

    /**
     * Count of visible, non-underlying views visited in the current cycle; reset by resetCounters
     * and passed to listeners.
     */
    public int viewsProcessed;
    public double startTime;
    public ViewRegistry viewRegistry;
    public ViewProcessorFactory viewJsonFactory;
    public AdSessionReporter reporter;


    public ViewabilityTracker() {
        viewRegistry = new ViewRegistry();
        viewJsonFactory = new ViewProcessorFactory();
        reporter = new AdSessionReporter(new TaskQueue());
    }

    public static void runCycle(ViewabilityTracker viewabilityTracker) {
        viewabilityTracker.processCycle();
    }

    public static Handler getScheduledHandler() {
        return scheduledHandler;
    }

    public static Runnable getProcessTask() {
        return processTask;
    }

    public static Runnable getPollTask() {
        return pollTask;
    }

    public static ViewabilityTracker getInstance() {
        return instance;
    }

    public static AdSessionReporter getReporter(ViewabilityTracker viewabilityTracker) {
        return viewabilityTracker.reporter;
    }

    @Override
    public void onChildView(View rootView, ViewProcessor impressionPublisher, JSONObject jsonObject) {
        // Invisible views and underlying views are skipped entirely, their children included, and
        // are not counted.
        if (ViewUtils.isVisible(rootView)) {
            com.iab.omid.library.giphy.walking.c_2 topLevel = viewRegistry.getViewType(rootView);

            if (topLevel == com.iab.omid.library.giphy.walking.c_2.UNDERLYING_VIEW) return;

            JSONObject viewJson = impressionPublisher.getState(rootView);
            JsonUtils.addChild(jsonObject, viewJson);

            // A session's ad view gets that session id and ends the descent there, marking later
            // views as obstructions; any other view gets its referencing session ids and has its
            // children walked, with the last argument true only for parent views.
            if (!tryApplyObstruction(rootView, viewJson)) {
                addViewIdentifiers(rootView, viewJson);
                dispatchView(rootView, impressionPublisher, viewJson, topLevel);
            }
            viewsProcessed = viewsProcessed + 1;
        }
    }

    public void start() {
        startTimers();
    }

    public final void notifyListeners(long duration) {
        if (listeners.size() > 0) {
            for (ViewTimeListener listener : listeners) {
                listener.onViewTime(viewsProcessed, duration);
            }
        }
    }

    public final void dispatchView(View rootView, ViewProcessor impressionPublisher, JSONObject viewJson,
                                   com.iab.omid.library.giphy.walking.c_2 topLevel) {
        impressionPublisher.processChildren(rootView, viewJson, this,
                topLevel == com.iab.omid.library.giphy.walking.c_2.PARENT_VIEW);
    }

    public final boolean tryApplyObstruction(View rootView, JSONObject viewJson) {
        String idx = viewRegistry.takeReason(rootView);
        if (idx != null) {
            JsonUtils.putSessionId(viewJson, idx);
            viewRegistry.markObstructed();
            return true;
        }
        return false;
    }


    /**
     * Add a {@link ViewTimeListener} that is notified after each cycle with the number of
     * processed views and the cycle duration.
     *
     * @param listener to add
     */
    public void addListener(ViewTimeListener listener) {
        // Duplicates by equals are ignored, so each listener is notified once per cycle.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void stop() {
        pauseTracking();

        listeners.clear();

        // The reporter start is posted to the main looper rather than run inside stop.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getReporter(ViewabilityTracker.this).start();
            }
        });
    }

    public final void addViewIdentifiers(View rootView, JSONObject viewJson) {
        ArrayList<String> idx = viewRegistry.takeIdsForView(rootView);
        if (idx != null) {
            JsonUtils.putSessionIds(viewJson, idx);
        }
    }

    public void pauseTracking() {
        cancelTimers();
    }


    /**
     * Publish the view tree to each active ad session.
     */
    @VisibleForTesting
    public void reportViews() {

        viewRegistry.scanViews();

        // Publish hierarchies to active ad sessions.
        final double timeNow = TimeUtils.now();
        ViewProcessor impressionPublisher = viewJsonFactory.getRootProcessor();

        // The not-visible tree is the root processor's state for a null view and is never walked.
        if (viewRegistry.getNotVisibleIds().size() > 0) {
            JSONObject notVisible = impressionPublisher.getState(null);
            reporter.sendNotVisibleViews(notVisible, viewRegistry.getNotVisibleIds(), timeNow);
        }

        // Only when some session is visible is the tree walked from a null root as a parent view;
        // otherwise the reporter start is enqueued instead.
        if (viewRegistry.getVisibleIds().size() > 0) {

            JSONObject rootView = impressionPublisher.getState(null);
            dispatchView(null, impressionPublisher, rootView, com.iab.omid.library.giphy.walking.c_2.PARENT_VIEW);
            JsonUtils.finishTree(rootView);
            reporter.sendVisibleViews(rootView, viewRegistry.getVisibleIds(), timeNow);

        }else {
            reporter.start();
        }

        // Empties the sets and maps so the next scanViews starts fresh; entries the walk did not
        // claim are dropped here.
        viewRegistry.reset();
    }

    public final void processCycle() {
        resetCounters();
        reportViews();
        recordDuration();
    }

    public final void resetCounters() {
        viewsProcessed = 0;
        startTime = TimeUtils.now();
    }

    public final void recordDuration() {
        double endTime = TimeUtils.now();
        // The difference of two TimeUtils.now values is truncated to a long, so 12.7 becomes 12;
        // the listener names this parameter durationMs.
        long duration = (long) (endTime - startTime);
        notifyListeners(duration);
    }

    /**
     * Does nothing if already running, so repeated start calls never stack a second loop.
     */
    public final void startTimers() {
        if (scheduledHandler == null) {
            scheduledHandler = new Handler(Looper.getMainLooper());
            scheduledHandler.post(processTask);
            scheduledHandler.postDelayed(pollTask, 200L);
        }
    }

    public final void cancelTimers() {
        if (scheduledHandler != null) {
            // Only pollTask is removed; a processTask already posted still runs once.
            scheduledHandler.removeCallbacks(pollTask);
            scheduledHandler = null;
        }
    }

    public void removeListener(ViewTimeListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public interface ViewTimeListener {
        void onViewTime(int viewsProcessed, long durationMs);
    }
}
