package app.export;

import android.graphics.Bitmap;

public interface FrameEncoder {
    int VALUE_0 = 0;
    int VALUE_1 = 1;
    int VALUE_2 = 2;

    /**
     * Returns false when the frame could not be added.
     */
    boolean addFrame(int quality, int delay, String outputPath, int delayMillis);

    boolean writeFrame(Bitmap bitmap, int loopDelay);

    void close();
}
