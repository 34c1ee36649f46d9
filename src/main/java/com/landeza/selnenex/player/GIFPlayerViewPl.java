/*
 * Supplies frames for AbsGifPlayView from a pl.droidsonroids.gif GifDecoder, decoding each
 * requested frame into one shared ARGB_8888 bitmap sized to the GIF. A setData overload must run
 * before any getter or playback, since they all use the decoder and bitmap it creates.
 */
package com.landeza.selnenex.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;

import java.io.IOException;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

public class GIFPlayerViewPl extends AbsGifPlayView {
    public GifDecoder decoder;
    public Bitmap frameBitmap;
    public String sourcePath;

    public GIFPlayerViewPl(Context context) {
        super(context);
    }

    public GIFPlayerViewPl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GIFPlayerViewPl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getFrameCount() {
        return decoder.getNumberOfFrames();
    }

    @Override
    public Bitmap getCurrentFrame() {
        // return a copy so callers never touch the reused frame bitmap
        Bitmap copy = frameBitmap.copy(frameBitmap.getConfig(), frameBitmap.isMutable());
        copy.setHasAlpha(frameBitmap.hasAlpha());
        return copy;
    }

    public int getDuration() {
        return decoder.getDuration();
    }

    @Override
    public int getFrameWidth() {
        return decoder.getWidth();
    }

    @Override
    public int getFrameHeight() {
        return decoder.getHeight();
    }

    @Deprecated
    @Override
    public void setData(String source) throws IOException {
        // Replaces any earlier decoder and bitmap; sourcePath is recorded only here, not by the
        // Uri overload.
        sourcePath = source;
        decoder = new GifDecoder(new InputSource.FileSource(source));
        frameBitmap = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);
    }

    @Override
    public void setData(Uri sourceUri) throws IOException {
        final InputSource.UriSource source = new InputSource.UriSource(getContext().getContentResolver(), sourceUri);
        decoder = new GifDecoder(source);
        frameBitmap = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);
    }

    @Override
    public Bitmap getFrameBitmap(int index) {
        // seekToFrame redraws the shared bitmap in place, so every call returns the same object
        // and its pixels change on the next seek; this is why getCurrentFrame copies it.
        decoder.seekToFrame(index, frameBitmap);
        return frameBitmap;
    }

    @Override
    public int getFrameDelay(int index) {
        // Delay in milliseconds for this frame, which the renderer divides by speed.
        return decoder.getFrameDuration(index);
    }

}
