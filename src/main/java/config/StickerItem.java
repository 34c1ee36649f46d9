package config;

import com.landeza.gifmaker.maker.sticker.Sticker;

/**
 * A sticker placed on the GIF and the inclusive frame range on which it is shown.
 */
public class StickerItem {
    public Sticker sticker;
    /**
     * Frame indexes; the frames at startIndex and at endIndex both show the sticker.
     */
    public int startIndex;
    public int endIndex;
    /** The text the sticker shows. */
    public String content;
}
