/*
 * Mutable per-block state: a 16x16 YUV420J picture and three 16-entry int arrays created once in
 * the constructor, plus a level and a block type that stay 0 and null until set. The getters
 * return the arrays and the picture themselves, not copies, so a caller that writes into them
 * changes this object's state.
 */
package codec.ratecontrol;

import org.jcodec.codecs.h264.io.model.MBType;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

/**
 * Holds a 16x16 buffer, three 16-entry arrays, a level and a block type.
 */
public class RateState {

    public int []costs;
    public int []counts;
    public int []sizes;
    public int level;
    public MBType config;
    public Picture buffer;

    public RateState() {
        this.buffer = Picture.create(16, 16, ColorSpace.YUV420J);
        this.sizes = new int[16];
        this.costs = new int[16];
        this.counts = new int[16];
    }

    public int[] getCosts() {
        return this.costs;
    }

    public int[] getCounts() {
        return this.counts;
    }

    public int[] getSizes() {
        return this.sizes;
    }

    public Picture getBuffer() {
        return this.buffer;
    }

    public int getLevel() {
        return this.level;
    }

    public MBType getConfig() {
        return this.config;
    }
    public void setLevel(int level) {
        this.level = level;
    }

    public void setConfig(MBType config) {
        this.config = config;
    }
}
