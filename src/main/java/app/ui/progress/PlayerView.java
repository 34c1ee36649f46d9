/*
 * A playback contract for a media view. It can be fed image URIs, a GIF file or a video file,
 * played and sought by index, filtered, and asked for view sizes, the maximum resolution and a
 * filtered bitmap. Progress is reported through a ProgressChangeListener, and getView returns the
 * Android view to place in a layout.
 */
package app.ui.progress;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;

import config.FilterConfig;

public interface PlayerView {
    void start();
    void resume();
    void pause();
    void stop();
    void reset();
    boolean isPlaying();
    void seekTo(long index);
    long getCurrentIndex();
    long getTotalIndex();


    void setOnMediaPlayProgressChangeListener(ProgressChangeListener listener);
    Pair<Integer,Integer> getMinMediaViewSize();

    Pair<Integer,Integer> getMaxMediaViewSize();
     int[] getMaxMediaResolution();
    void setImageFiles(ArrayList<Uri> files);

    void setGifFile(File gifFile);

    void setVideoFile(File videoFile);

    void setDelayTime(int delayTime);

    void setFilter(@NonNull FilterConfig filter);
    @NonNull
    FilterConfig getFilter();

    boolean isReady();

    Bitmap getFilterBitmap();

    View getView();
}
