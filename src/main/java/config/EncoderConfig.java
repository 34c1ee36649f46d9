/*
 * Holds the video encoder's bit rate, frame rate and key-frame interval, which are fixed at
 * construction. Width and height are the only mutable fields; they stay 0 until setWidth and
 * setHeight are called.
 */
package config;

/**
 * Video encoder settings; width and height are set once the frame size is known.
 */
public class EncoderConfig {
    private final int bitRate;
    private final int frameRate;
    private final int iFrameInterval;
    private int width;
    private int height;

    public EncoderConfig(int bitRate, int frameRate, int iFrameInterval) {
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.iFrameInterval = iFrameInterval;
    }

    public int getBitRate() {
        return bitRate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public int getIFrameInterval() {
        return iFrameInterval;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
