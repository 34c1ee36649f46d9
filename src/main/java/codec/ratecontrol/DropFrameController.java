package codec.ratecontrol;

import org.jcodec.codecs.h264.encode.RateControl;
import org.jcodec.codecs.h264.io.model.SliceType;
import org.jcodec.common.model.Size;

/**
 * Rate control that compares each frame's size with a per-block threshold.
 */
public class DropFrameController implements RateControl {
    public static final int DEFAULT_WINDOW = 20;
    public int threshold;
    public int skipCount;
    public boolean skipped;

    @Override
    public int initialQpDelta() {
        return 0;
    }

    @Override
    public int accept(int sizeInBytes) {
        // size reached the threshold
        if (sizeInBytes >= threshold) {
            // Setting skipped stops the very next frame from stepping back.
            ++skipCount;
            skipped = true;
            return 1;
        }
        // step back only after an earlier step, not right after one, and when well below the threshold
        if (skipCount <= 0 || skipped || threshold - sizeInBytes <= (threshold >> 3)) {
            skipped = false;
            // nothing to adjust
            return 0;
        }
        // Step back only when the size is more than an eighth below: threshold 80 needs a size
        // under 70, since 80 >> 3 is 10.
        --skipCount;
        skipped = true;
        return -1;
    }

    @Override
    public int startPicture(Size inputRate, int outputPeriod, SliceType content) {
        // budget in bits per 16x16 block
        threshold = (outputPeriod << 3) / ((((inputRate.getWidth() + 15) >> 4)
                                          * (((inputRate.getHeight() + 15) >> 4))));
        skipCount = 0;
        skipped = false;
        // Predicted content gets a window of 26 instead of 20.
        return DEFAULT_WINDOW + (content == SliceType.P ? 6 : 0);
    }
}
