package frames;

import android.graphics.Bitmap;

/** Full-size source frames, read one at a time: init, then next() until false, reading get(). */
public interface FrameSource {
    boolean init();

    /**
     * Moves to the next frame and returns false once past the last.
     */
    boolean next();

    int getIndex();

    Bitmap get();
}
