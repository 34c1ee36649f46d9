/*
 * Reorders the chroma of a 4:2:0 frame whose Y plane is followed by interleaved chroma pairs, such
 * as the V-first frames from convertArgbToYuv420. The output is the layout a codec colour format
 * expects, with optional padding bytes between the Y plane and the chroma. setSize and
 * setColorFormat must run before rearrangeChroma, and planar, uvSwapped and padding select the
 * layout. The result is either the input changed in place or the shared scratch array, which the
 * next call reuses.
 */
package app.video.convert;

import android.media.MediaCodecInfo;

import java.nio.ByteBuffer;

public class YuvFrameConverter {
    public int width;
    public int height;
    public int frameSize;
    public int padding;
    public int sourceWidth;
    public int sourceHeight;

    public byte[] scratch;
    public ByteBuffer buffer;

    public boolean planar;
    public boolean uvSwapped = false;

    public YuvFrameConverter() {

    }

    public byte[] rearrangeChroma(byte[] rawFrameBytes) {

        // scratch holds a full frame plus padding and is reallocated only when that size changes.
        if (scratch == null || scratch.length != height * 3 * width / 2 + padding) {

            scratch = new byte[height * 3 * width / 2 + padding];
        }

        if (!planar) {

            // Frames are reordered only while the current width and height still equal those given
            // to setSize; otherwise the input comes back unchanged.
            if ((height == sourceHeight) && (width == sourceWidth)) {

                if (!uvSwapped) {

                    // Swaps each chroma pair in place; a 16 × 16 frame swaps the 64 pairs at
                    // indices 256 to 383.
                    for (int i = frameSize; i < (frameSize + frameSize / 2); i += 2) {

                        scratch[0] = rawFrameBytes[i + 1];
                        rawFrameBytes[i + 1] = rawFrameBytes[i];
                        rawFrameBytes[i] = scratch[0];
                    }
                }

                if (padding > 0) {

                    System.arraycopy(rawFrameBytes, 0, scratch, 0, frameSize);
                    System.arraycopy(rawFrameBytes, frameSize, scratch, frameSize + padding, frameSize / 2);
                    return scratch;
                } else {

                    return rawFrameBytes;
                }
            }
        } else {

            if ((height == sourceHeight) && (width == sourceWidth)) {

                if (!uvSwapped) {

                    // De-interleaves into scratch: the second byte of each pair fills the first
                    // quarter-size plane and the first byte the second, 64 bytes each for 16 × 16.
                    for (int i = 0; i < frameSize / 4; i++) {

                        scratch[i] = rawFrameBytes[frameSize + 2 * i + 1];
                        scratch[frameSize / 4 + i] = rawFrameBytes[frameSize + 2 * i];
                    }
                } else {

                    for (int i = 0; i < frameSize / 4; i++) {
                        scratch[i] = rawFrameBytes[frameSize + 2 * i];
                        scratch[frameSize / 4 + i] = rawFrameBytes[frameSize + 2 * i + 1];
                    }
                }

                if (padding == 0) {

                    System.arraycopy(scratch, 0, rawFrameBytes, frameSize, frameSize / 2);
                } else {

                    // The planes move behind the Y plane and padding first, so the Y plane
                    // copied after them does not overwrite them.
                    System.arraycopy(scratch, 0, scratch, frameSize + padding, frameSize / 2);
                    System.arraycopy(rawFrameBytes, 0, scratch, 0, frameSize);
                    return scratch;
                }
            }
        }

        return rawFrameBytes;
    }

    /**
     * Counts only the Y and chroma bytes, not padding.
     */
    public int getYuvBufferSize() {
        return frameSize * 3 / 2;
    }

    public boolean isPlanar() {
        return planar;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public boolean isUvSwapped() {
        return uvSwapped;
    }

    public int getPadding() {
        return padding;
    }

    public void setUvSwapped(boolean uvSwapped) {
        this.uvSwapped = uvSwapped;
    }

    // 设置颜色格式
    public void setColorFormat(int colorFormat) {

        // Unlisted formats, such as the flexible 4:2:0 fallback, leave planar unchanged, which is
        // false on a new converter.
        switch (colorFormat) {

            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                this.setPlanar(true);
                break;

            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
                this.setPlanar(false);
                break;
        }
    }

    public void setPlanar(boolean planar) {
        this.planar = planar;
    }

    /**
     * Sets both the source size and the current size; setWidth and setHeight change only the
     * current size, and rearrangeChroma stops reordering once the two differ.
     */
    public void setSize(int width, int height) {
        this.sourceHeight = height;
        this.sourceWidth = width;
        this.height = height;
        this.width = width;
        this.frameSize = width * height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }
}
