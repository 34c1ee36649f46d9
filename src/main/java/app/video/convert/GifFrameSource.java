/*
 * Decodes a GIF from a content URI and returns its frames as bitmaps, cropped to clipRect when one
 * is set. open reads the size and frame count and allocates one ARGB bitmap. Every getFrame call
 * renders into that bitmap, so an uncropped frame is overwritten by the next call. getSize reports
 * the decoder's size whatever clipRect holds.
 */
package app.video.convert;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;

import java.io.IOException;

import app.image.BitmapUtil;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

public class GifFrameSource implements FrameSource {
    public GifDecoder gifDecoder;
    public Bitmap bitmap;
    public int width;
    public int height;
    public int frameCount;

    public RectF clipRect;

    @Override
    public void open(ContentResolver contentResolver, Uri uri) {
        try {
            gifDecoder = new GifDecoder(new InputSource.UriSource(contentResolver, uri));
            width = gifDecoder.getWidth();
            height = gifDecoder.getHeight();
            frameCount = gifDecoder.getNumberOfFrames();

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public int[] getSize() {
        return new int[]{width, height};
    }

    public final boolean isFullRect(RectF rect) {
        return rect != null && rect.left == 0 && rect.top == 0 && rect.right == 1 && rect.bottom == 1;
    }

    public void setClipRect(RectF clipRect) {
        this.clipRect = clipRect;
    }

    @Override
    public Bitmap getFrame(int frameIndex) {
        if (gifDecoder != null) {
            gifDecoder.seekToFrame(frameIndex, bitmap);
        }

        // A clip rect equal to (0, 0, 1, 1) counts as the whole frame and skips the crop.
        if (clipRect != null && !isFullRect(clipRect)) {
            return BitmapUtil.crop(bitmap, clipRect);
        }

        return bitmap;
    }

    @Override
    public int getFrameCount() {
        return frameCount;
    }

}
