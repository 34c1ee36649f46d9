package app.export;

import android.graphics.Bitmap;

public interface FrameEncoder {
    int VALUE_0 = 0;
    int VALUE_1 = 1;
    int VALUE_2 = 2;

    /**
     * Opens the output; returns false when it cannot be written.
     */
    boolean init(int width, int height, String outputPath, int repeatCount);

    /**
     * Returns false when the frame could not be added.
     */
    boolean addFrame(Bitmap bitmap, int delay);

    void close();
}
