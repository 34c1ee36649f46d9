package com.landeza.gifmaker.ui.textgif;

/**
 * Injects the text GIF screen; the activity component implements it.
 */
public interface TextGifEntryPoint {
    void injectTextGifActivity(TextGifActivity textGifActivity);
}
