/*
 * Contract for an object that loads a set of stored frames, plays them with per-frame delays and
 * reports each shown frame to a listener.
 */
package app.gif;

import android.graphics.Bitmap;

import com.landeza.gifmaker.maker.view.DataInfo;

import java.util.List;

public interface FrameProvider {
    void cancelLoading();

    boolean isLoaded();

    void prepare();

    void pause();

    long getCurrentIndex();

    boolean isPlaying();

    void release();

    void reset();

    void seekTo(int index);

    Bitmap getFrame(int index);

    int getFrameCount();

    void setFrames(List<DataInfo> frames);

    int[] getDelays();

    void setOnFrameListener(OnFrameListener listener);

    void start();

    void stop();

    int[] getDelaysInRange(int startIndex, int endIndex);

    void setDelayTime(int delayTime);
}
