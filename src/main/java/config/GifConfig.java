package config;

import android.graphics.RectF;

import com.landeza.gifmaker.maker.model.ProgressBarStyle;
import com.landeza.gifmaker.maker.model.VideoExtra;

import java.util.ArrayList;

/**
 * Everything the GIF build needs, collected by the maker screen when the user saves: the source,
 * the preview size the stickers were placed on, frame delay, output scale, crop, stickers,
 * filter, progress bar and watermark.
 */
public class GifConfig {
    private final MediaSource mediaSource;
    /**
     * Kept as given, not copied, so later changes to the caller's array show up here.
     */
    private final int[] canvasSize;
    private String fileName;
    private int delayTime;
    private int quality;
    /**
     * Defaults to 1, so a config whose scale is never set keeps the full cropped size.
     */
    private float scale = 1f;
    private int backgroundColor;
    private ProgressBarStyle progressStyle;
    /**
     * Fractions of the source frame, covering the whole frame until setCropRectF copies a
     * rectangle in.
     */
    private final RectF cropRect = new RectF(0, 0, 1, 1);
    private ArrayList<StickerItem> stickerItems = new ArrayList<>();
    private FilterConfig filterConfig;
    private int frameCount;
    private VideoExtra videoExtra;
    private boolean watermark;
    private int loopMode;
    private int orientation;

    public GifConfig(MediaSource mediaSource, int[] canvasSize) {
        this.mediaSource = mediaSource;
        this.canvasSize = canvasSize;
    }

    public MediaSource getMediaSource() { return mediaSource; }
    public int[] getCanvasSize() { return canvasSize; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    /**
     * Returns the value stored by setDelayTime.
     */
    public int getFrameDelay() { return delayTime; }
    public void setDelayTime(int delayTime) { this.delayTime = delayTime; }
    public int getQuality() { return quality; }
    public void setQuality(int quality) { this.quality = quality; }
    /** Output size as a fraction of the cropped source size, 0..1. */
    public float getScale() { return scale; }
    public void setScale(float scale) { this.scale = scale; }
    public int getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(int backgroundColor) { this.backgroundColor = backgroundColor; }
    public ProgressBarStyle getProgressBarStyle() { return progressStyle; }
    public void setProgressStyle(ProgressBarStyle progressStyle) { this.progressStyle = progressStyle; }
    /**
     * Returns the held rectangle itself, so changing it changes this config.
     */
    public RectF getCropRect() { return cropRect; }
    /**
     * Copies the values in, so later changes to rect do not reach this config.
     */
    public void setCropRectF(RectF rect) { this.cropRect.set(rect); }
    public ArrayList<StickerItem> getStickers() { return stickerItems; }
    /**
     * Keeps the caller's list, not a copy, so later additions to it show up here.
     */
    public void setStickerItems(ArrayList<StickerItem> stickerItems) { this.stickerItems = stickerItems; }
    public FilterConfig getFilterConfig() { return filterConfig; }
    public void setFilterConfig(FilterConfig filterConfig) { this.filterConfig = filterConfig; }
    public int getFrameCount() { return frameCount; }
    public void setFrameCount(int frameCount) { this.frameCount = frameCount; }
    public VideoExtra getVideoExtra() { return videoExtra; }
    public void setVideoExtra(VideoExtra videoExtra) { this.videoExtra = videoExtra; }
    public boolean hasWatermark() { return watermark; }
    public void setWatermark(boolean watermark) { this.watermark = watermark; }
    /** 0 loops forever; the maker screen never changes it. */
    public int getLoopMode() { return loopMode; }
    /** Rotation in degrees applied to every source frame; the maker screen never changes it. */
    public int getOrientation() { return orientation; }
}
