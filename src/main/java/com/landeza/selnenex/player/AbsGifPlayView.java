/*
 * Plays a sequence of frames supplied by a subclass on a SurfaceView, drawing on one background
 * thread from a single-thread executor. Control methods set the stopped, stopRequested,
 * rewindRequested and advanceRequested flags, which the FrameRenderer loop reads each iteration
 * under lock. Each iteration moves frameIndex back or forward, asks the subclass for that frame's
 * bitmap and delay, scales and centres the bitmap in the view, posts it, and then sleeps for the
 * delay adjusted by speed. A subclass must load its data before playback starts, because the
 * renderer calls getFrameCount and getFrameBitmap at once.
 */
package com.landeza.selnenex.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * SurfaceView that draws decoded GIF frames on a worker thread.
 */
public abstract class AbsGifPlayView extends SurfaceView implements SurfaceHolder.Callback {

    public static final String TAG = "GIFPlayerView";
    /**
     * Monitor the renderer holds for each whole frame step, including its sleep.
     */
    public final Object lock = new Object();

    public Paint paint;
    public SurfaceHolder holder;
    public ExecutorService executor;
    public FrameRenderer renderer;
    /**
     * Loop condition of the renderer; it starts true, so nothing plays until a start or step
     * method clears it.
     */
    public boolean stopped = true;
    /**
     * Starts at -1, so the first nextFrame gives 0 and the first previousFrame wraps to the last
     * frame.
     */
    public int frameIndex = -1;
    public float speed = 1.0f;
    /**
     * Never assigned, so it holds 0.
     */
    public static int ORIENTATION_PORTRAIT;
    public static int ORIENTATION_LANDSCAPE = 1;
    /**
     * In landscape the renderer steps backward through the frames; in portrait it steps forward.
     */
    public int orientation = ORIENTATION_PORTRAIT;
    /**
     * Milliseconds the last decode took; it is subtracted from the frame delay so that decode time
     * counts toward the wait.
     */
    public long parseTime;
    /**
     * One-shot request: after drawing its next frame, the renderer stops playback and clears this
     * flag.
     */
    public boolean stopRequested = false;
    public boolean rewindRequested = false;
    public boolean advanceRequested = false;

    public AbsGifPlayView(Context context) {
        super(context);
        initView();
    }

    public AbsGifPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AbsGifPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public abstract Bitmap getFrameBitmap(int index);

    public abstract int getFrameCount();

    public abstract int getFrameDelay(int index);

    public abstract Bitmap getCurrentFrame();

    public abstract int getFrameWidth();

    public abstract int getFrameHeight();

    @Deprecated
    public abstract void setData(String source) throws IOException;

    public abstract void setData(Uri sourceUri) throws IOException;

    /**
     * Steps one frame back and then stops. When idle, it clears stopped before submitting the
     * renderer so its loop runs once; when already running, the flags make the next iteration of
     * the current loop do the same.
     */
    public void playBackward() {
        if (stopped) {
            stopped = false;
            stopRequested = true;
            rewindRequested = true;
            executor.execute(renderer);
        } else {
            stopRequested = true;
            rewindRequested = true;
        }
    }

    /**
     * A second call while playing queues another run on the single-thread executor; that run
     * starts only after the current loop exits, and it then checks stopped afresh.
     */
    public void startPlayback() {
        stopped = false;
        executor.execute(renderer);
    }

    /**
     * Does exactly what startPlayback does.
     */
    public void startLoop() {
        stopped = false;
        executor.execute(renderer);
    }

    /**
     * Only sets the flag; the renderer finishes its current frame and sleep before its loop
     * condition sees it.
     */
    public void stopPlayback() {
        stopped = true;
    }

    public boolean isPlaying() {
        return !stopped;
    }

    public void toggleOrientation() {
        if (orientation == ORIENTATION_PORTRAIT) {
            orientation = ORIENTATION_LANDSCAPE;
        } else {
            orientation = ORIENTATION_PORTRAIT;
        }
    }

    /**
     * One-based position: frameIndex 0 gives 1, and before any frame is drawn it gives 0.
     */
    public int getCurrentIndex() {
        return frameIndex + 1;
    }

    public int getCurrentOrientation() {
        return orientation;
    }

    /**
     * If the surface is not ready, lockCanvas returns null and the drawColor call throws; the
     * catch only logs it.
     */
    public void clearSurface() {
        try {
            final Canvas canvas = holder.lockCanvas(null);
            canvas.drawColor(0xFF000000);
            holder.unlockCanvasAndPost(canvas);
        } catch (Exception e) {
            e.printStackTrace();
            log("Clear surface canvas failed: " + e.getLocalizedMessage());
        }
    }

    /**
     * Wraps backward: with 5 frames, index 0 (or the initial -1) goes to 4.
     */
    public final void previousFrame() {
        if (frameIndex <= 0) {
            frameIndex = getFrameCount() - 1;
        } else {
            frameIndex--;
        }
    }

    /**
     * Same flow as playBackward, but steps one frame forward before stopping.
     */
    public void playNextFrame() {
        if (stopped) {
            stopped = false;
            stopRequested = true;
            advanceRequested = true;
            executor.execute(renderer);
        } else {
            stopRequested = true;
            advanceRequested = true;
        }
    }

    /**
     * Clamps to the range 0.01 to 2, so 0 becomes 0.01 and 3 becomes 2; the delay is divided by
     * speed, so 2 halves each wait and 0.01 makes it 100 times longer.
     */
    public void setSpeed(float speed) {
        if (speed <= 0) {
            this.speed = 0.01f;
        } else if (speed > 2) {
            this.speed = 2;
        } else {
            this.speed = speed;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    public class FrameRenderer implements Runnable {

        @Override
        public void run() {
            while (!stopped) {
                try {
                    synchronized (lock) {
                        // A rewind request wins if both step flags are set; the advance flag then
                        // stays set for a later iteration.
                        if (rewindRequested) {
                            previousFrame();
                            rewindRequested = false;
                        } else if (advanceRequested) {
                            nextFrame();
                            advanceRequested = false;
                        } else {
                            if (orientation == ORIENTATION_LANDSCAPE) {
                                previousFrame();
                            } else {
                                nextFrame();
                            }
                        }

                        // View size is read on the worker thread each frame, so a resize takes
                        // effect on the next frame.
                        int surfaceWidth = getWidth();
                        int surfaceHeight = getHeight();

                        long startTime = System.nanoTime();
                        Bitmap bitmap = getFrameBitmap(frameIndex);
                        int delay = getFrameDelay(frameIndex);

                        if (bitmap != null) {
                            long endTime = System.nanoTime();
                            parseTime = (endTime - startTime) / 1000000;
                            log("bitmap parse time : " + parseTime + " delay: " + delay);
                            int bgWidth = bitmap.getWidth(), bgHeight = bitmap.getHeight();
                            Rect srcRect = new Rect(0, 0, bgWidth, bgHeight), dstRect;
                            int imgWidth, imgHeight, imgX, imgY;
                            // Tall frames are scaled to the surface height, others to its width.
                            // Example: a 200x400 frame in a 1080x1920 view gives a ratio of
                            // 400/1920 = 0.2083, a 960x1920 image, and an offset of (60, 0).
                            if (bgHeight > bgWidth) {
                                final float inSampleSize = bgHeight * 1.0f / (surfaceHeight * 1.0f);
                                imgWidth = (int) (bgWidth / inSampleSize);
                                imgHeight = (int) (bgHeight / inSampleSize);
                            } else {
                                final float inSampleSize = bgWidth * 1.0f / (surfaceWidth * 1.0f);
                                imgWidth = (int) (bgWidth / inSampleSize);
                                imgHeight = (int) (bgHeight / inSampleSize);
                            }
                            imgX = (surfaceWidth - imgWidth) / 2;
                            imgY = (surfaceHeight - imgHeight) / 2;
                            dstRect = new Rect(imgX, imgY, imgX + imgWidth, imgY + imgHeight);

                            log("srcRect: " + srcRect.toString());
                            log("dstRect: " + dstRect.toString());

                            final Canvas canvas = holder.lockCanvas();
                            canvas.drawBitmap(bitmap,
                                    srcRect, dstRect,
                                    paint);

                            // Example: delay 100 ms, speed 2 and a 10 ms decode give 40 ms; delay
                            // 20, speed 2 and an 8 ms decode give 2, which is raised to the 5 ms
                            // floor.
                            long playTime = (long) (delay / speed - parseTime);
                            if (playTime < 5) {
                                playTime = 5;
                            }
                            holder.unlockCanvasAndPost(canvas);

                            // single play
                            if (stopRequested) {
                                stopPlayback();
                                stopRequested = false;
                            }
                            Thread.sleep(playTime);
                        } else {
                            log("draw failed :  bitmap is null");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "Work:  stop");
        }
    }

    /**
     * Called from every constructor; the single-thread executor ensures at most one render loop
     * runs at a time.
     */
    public final void initView() {
        holder = getHolder();
        holder.addCallback(this);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        executor = Executors.newSingleThreadExecutor();
        renderer = new FrameRenderer();
    }

    /**
     * Wraps forward: the last index goes to 0, and the initial -1 goes to 0.
     */
    public final void nextFrame() {
        if (frameIndex >= getFrameCount() - 1) {
            frameIndex = 0;
        } else {
            frameIndex++;
        }
    }

    // Logging hook; does nothing by default.
    public void log(String msg) {
    }
}
