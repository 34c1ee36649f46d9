/*
 * Estimates frame rate from the frame timestamps of roughly the last second. recordFrame appends
 * the current uptime and trims older entries from the front, and getFps turns the kept count and
 * time span into a formatted string.
 */
package app.gif;

import android.os.SystemClock;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class FpsCounter {
    public ArrayList<Long> timestamps = new ArrayList<>();
    public DecimalFormat format = new DecimalFormat("0.0 fps");
    public String getFps() {
        int size = timestamps.size();
        if (size <= 1)
            return "0.0 fps";
        // Example: three stamps at 0, 250 and 500 ms give diff 500 and (1000 - 500) * 3 / 500 + 2
        // = 5.0 fps.
        float diff = timestamps.get(size - 1) - timestamps.get(0);
        float fps = (1000 - diff) * size / diff + size - 1;

        return format.format(fps);
    }

    /**
     * Uptime only grows, so the list stays in ascending order and trimming can stop at the first
     * stamp within the last second.
     */
    public void recordFrame() {
        long now = SystemClock.uptimeMillis();
        timestamps.add(now);
        now -= 1000;
        // drop timestamps older than one second
        Iterator<Long> iter = timestamps.iterator();
        while (iter.hasNext()) {
            Long timestamp = iter.next();
            if (timestamp < now)
                iter.remove();
            else
                break;
        }
    }
    public interface LogCallback {
        void onMessage(String message);
    }
}
