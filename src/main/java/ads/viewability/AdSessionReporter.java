/*
 * Turns tracker calls into queued tasks: start enqueues a ClearStateTask, and the two send methods
 * enqueue a task holding the journey JSON, the session id set and the timestamp. Each task is
 * given this object as its StateTask.StateHolder.
 */
package ads.viewability;

import androidx.annotation.VisibleForTesting;

import java.util.HashSet;

import org.json.JSONObject;

import tasks.ClearStateTask;
import tasks.NotVisibleViewsTask;
import tasks.StateTask;
import tasks.TaskQueue;
import tasks.VisibleViewsTask;

public class AdSessionReporter implements StateTask.StateHolder {

    public final TaskQueue writer;
    /**
     * Held between tasks through getState and setState; null until setState is first called.
     */
    public JSONObject sessionData;

    public AdSessionReporter(TaskQueue writer) {
        this.writer = writer;
    }


    @Override
    @VisibleForTesting
    public void setState(JSONObject jsonObject) {
        this.sessionData = jsonObject;
    }

    @Override
    @VisibleForTesting
    public JSONObject getState() {
        return sessionData;
    }

    public void start() {
        writer.enqueue(new ClearStateTask(this));
    }

    public void sendVisibleViews(JSONObject journey, HashSet<String> views, double timeNow) {
        writer.enqueue(new VisibleViewsTask(this, views, journey, timeNow));
    }

    public void sendNotVisibleViews(JSONObject journey, HashSet<String> views, double timeNow) {
        writer.enqueue(new NotVisibleViewsTask(this, views, journey, timeNow));
    }


}
