// Stand-in for android-gif-drawable's GifDrawable (native library not usable here): plays the frames of GifDecoder.
package pl.droidsonroids.gif;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;

import java.io.IOException;

public class GifDrawable extends Drawable implements Animatable {
    private final GifDecoder decoder;
    private final Bitmap buffer;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int currentFrame;
    private float speed = 1f;
    private boolean running;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Playback wraps to the first frame forever here, whereas the library's drawable
            // honours the loop count stored in the GIF and stops after the last loop.
            showFrame((currentFrame + 1) % decoder.getNumberOfFrames());
            scheduleNext();
        }
    };

    public GifDrawable(ContentResolver resolver, Uri uri) throws IOException {
        decoder = new GifDecoder(new InputSource.UriSource(resolver, uri));
        buffer = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);
        decoder.seekToFrame(0, buffer);
        running = true;
    }

    /** Reads the GIF file at filePath. */
    public GifDrawable(String filePath) throws IOException {
        decoder = new GifDecoder(new InputSource.FileSource(filePath));
        buffer = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);
        decoder.seekToFrame(0, buffer);
        running = true;
    }

    public GifDrawable(AssetManager assets, String assetName) throws IOException {
        decoder = new GifDecoder(new InputSource.AssetSource(assets, assetName));
        buffer = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);
        decoder.seekToFrame(0, buffer);
        running = true;
    }

    private void showFrame(int index) {
        currentFrame = index;
        decoder.seekToFrame(index, buffer);
        invalidateSelf();
    }

    private void scheduleNext() {
        unscheduleSelf(nextFrame);
        int delay = Math.max(10, (int) (decoder.getFrameDuration(currentFrame) / speed));
        scheduleSelf(nextFrame, SystemClock.uptimeMillis() + delay);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        if (visible && running) {
            scheduleNext();
        } else if (!visible) {
            unscheduleSelf(nextFrame);
        }
        return changed;
    }

    @Override
    public void start() {
        running = true;
        scheduleNext();
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(nextFrame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    public void setSpeed(float factor) {
        if (factor <= 0f) {
            throw new IllegalArgumentException("Speed factor is not positive");
        }
        speed = factor;
    }

    public int getDuration() {
        return decoder.getDuration();
    }

    public int getNumberOfFrames() {
        return decoder.getNumberOfFrames();
    }

    public int getCurrentFrameIndex() {
        return currentFrame;
    }

    /**
     * The frame is drawn at once on the calling thread here. In the library, seekTo and
     * seekToFrame seek asynchronously, and only seekToFrameAndGet is synchronous.
     */
    public void seekToFrame(int frameIndex) {
        if (frameIndex < 0 || frameIndex >= decoder.getNumberOfFrames()) {
            throw new IndexOutOfBoundsException("Frame index is not in range");
        }
        showFrame(frameIndex);
    }

    /** Shows the frame that plays at the given time in milliseconds. */
    public void seekTo(int position) {
        int time = 0;
        int count = decoder.getNumberOfFrames();
        for (int i = 0; i < count; i++) {
            time += decoder.getFrameDuration(i);
            if (position < time || i == count - 1) {
                showFrame(i);
                return;
            }
        }
    }

    /** Shows the frame and returns a copy of it. */
    public Bitmap seekToFrameAndGet(int frameIndex) {
        seekToFrame(frameIndex);
        return getCurrentFrame();
    }

    public Bitmap getCurrentFrame() {
        return buffer.copy(Bitmap.Config.ARGB_8888, false);
    }

    @Override
    public int getIntrinsicWidth() {
        return decoder.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return decoder.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(buffer, null, getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
