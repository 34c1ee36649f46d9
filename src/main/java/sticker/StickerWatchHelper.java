/*
 * Keeps the sticker view in step with playback. A pool thread loops while running is true, posting
 * a UI update every 50 ms. Each update reads the player's current index and passes the content of
 * every StickerItem whose inclusive range contains that index to the view. startWatching sets the
 * flag and submits the loop; stopWatching clears it, so the loop exits after its current sleep.
 */
package sticker;

import android.util.Log;

import app.ui.progress.PlayerView;
import config.StickerItem;

import com.landeza.gifmaker.maker.sticker.StickerView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StickerWatchHelper {
    public StickerView stickerView;
    public PlayerView contentListener;
    public static final String TAG = "StickerWatchHelper";
    public static final int REFRESH_INTERVAL_MS = 50;
    public ExecutorService executor;
    public boolean running = false;
    public ArrayList<StickerItem> items;

    public StickerWatchHelper(StickerView stickerView, PlayerView contentListener, ArrayList<StickerItem> data) {
        this.stickerView = stickerView;
        this.contentListener = contentListener;
        this.items = data;

        // With three threads, up to three watch loops can run at once if startWatching is called
        // repeatedly; any further ones wait in the queue.
        executor = Executors.newFixedThreadPool(3);
    }

    public void stop() {
        stopWatching();
    }

    //入口
    public void startWatching(){
        running = true;
        execute(watchRunnable);
    }

    public void stopWatching(){
        running = false;
    }

    public Runnable watchRunnable = new Runnable() {
        @Override
        public void run() {
            while (running) {

                if (stickerView != null) {
                    // post runs the update on the view's UI thread, because this loop runs on a
                    // pool thread.
                    stickerView.post(updateUiRunnable);
                }

                try {
                    Thread.sleep(REFRESH_INTERVAL_MS);
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the loop keeps going while running stays
                    // true.
                    e.printStackTrace();
                }
            }
        }
    };

    public Runnable updateUiRunnable = new Runnable() {
        @Override
        public void run() {
            // The index is read before the null checks, so contentListener must be non-null.
            long currentIndex = contentListener.getCurrentIndex();

            if (stickerView != null && items != null) {
                ArrayList<String> movieSegments = new ArrayList<>();
                for (StickerItem item : items) {
                    int startTime = item.startIndex;
                    int endTime = item.endIndex;
                    // Both bounds are inclusive: an item with start 10 and end 20 is shown for
                    // indices 10 through 20.
                    if (currentIndex >= startTime && currentIndex <= endTime ) {
                        movieSegments.add(item.content);
                    }
                }
                Log.d(TAG, "updateUiRunnable currentIndex: " + currentIndex + " 显示的内容: " + movieSegments.size());

                stickerView.updateVisibleStickers(movieSegments);
            }

        }
    };

    public final void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }
}
