/*
 * Draws a strip of up to eight video frames between two draggable bounds and a play cursor. All
 * three are fractions from 0 to 1 of the track. Frames come from a worker thread started by
 * setVideoSource or setFrameSource, and each is appended on the main thread and followed by a
 * redraw. A touch down picks which value to drag from its distance to the bounds. Each move turns
 * the x position into a fraction through progressAt, and the listener hears seek start, each
 * changed value and seek end. The setters keep the left bound at or before the right one, and a
 * dragged play cursor stays between them.
 */
package com.landeza.gifmaker.trim;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.video.FrameSource;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of video frames with a left and a right bound and a play cursor, each a fraction of the
 * video from 0 to 1. Dragging reports the changed fraction to the listener.
 */
public class VideoRangeSeekBar extends View {

    public interface OnVideoRangeSeekBarListener {
        void onSeekStart();

        void onRightProgressChanged(float rightProgress);

        void onLeftProgressChanged(float leftProgress);

        void onSeekEnd();

        void onPlayProgressChanged(float playProgress);
    }

    /**
     * Number of equal cells across the track, and also the number of evenly spaced times sampled
     * from the video; loaded frames fill the cells in arrival order.
     */
    private static final int THUMB_COUNT = 8;
    /**
     * Drag modes held in dragging: pick sets one on touch down, move reads it, and up or cancel
     * resets it to DRAG_NONE.
     */
    private static final int DRAG_NONE = 0;
    private static final int DRAG_LEFT = 1;
    private static final int DRAG_RIGHT = 2;
    private static final int DRAG_PLAY = 3;

    private float leftProgress = 0f;
    private float rightProgress = 1f;
    private float playProgress = 0f;
    private boolean playVisible = true;
    private int dragging = DRAG_NONE;
    private OnVideoRangeSeekBarListener listener;
    private final List<Bitmap> frames = new ArrayList<>();
    /**
     * Last worker started; release interrupts it.
     */
    private Thread frameLoader;
    private final Paint shadePaint = new Paint();
    private final Paint boundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels kept free at each end of the track, 12 dp, so 24 px at density 2; pick also uses it
     * for the grab distance.
     */
    private final float handleWidth;

    public VideoRangeSeekBar(Context context) {
        this(context, null);
    }

    public VideoRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        handleWidth = 12 * density;
        shadePaint.setColor(0x99000000);
        boundPaint.setColor(Color.WHITE);
        boundPaint.setStyle(Paint.Style.STROKE);
        boundPaint.setStrokeWidth(3 * density);
        playPaint.setColor(Color.YELLOW);
        playPaint.setStrokeWidth(2 * density);
    }

    public void setOnVideoRangeSeekBarListener(OnVideoRangeSeekBarListener listener) {
        this.listener = listener;
    }

    /**
     * Reads THUMB_COUNT evenly spaced frames on a worker thread and redraws as they arrive.
     */
    public void setVideoSource(final Activity activity, final Uri uri) {
        frameLoader = new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(activity, uri);
                String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // The duration metadata is in milliseconds while getFrameAtTime takes
                // microseconds, hence the factor of 1000: a 4000 ms video gives 4,000,000 µs, and
                // frame 3 is read at 1,500,000 µs.
                long durationUs = value == null ? 0 : Long.parseLong(value) * 1000L;
                // The interrupt flag is checked before each frame, so release stops the loop after
                // the frame being read.
                for (int i = 0; i < THUMB_COUNT && !Thread.currentThread().isInterrupted(); i++) {
                    final Bitmap frame = retriever.getFrameAtTime(durationUs * i / THUMB_COUNT);
                    if (frame == null) {
                        continue;
                    }
                    // Appended on the UI thread, where onDraw reads the list.
                    activity.runOnUiThread(() -> {
                        frames.add(frame);
                        invalidate();
                    });
                }
            } catch (Exception e) {
                // no frames: the strip stays plain
            } finally {
                // release can itself throw; the inner catch keeps that inside the worker.
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        });
        frameLoader.start();
    }

    /**
     * Reads THUMB_COUNT evenly spaced frames of source on a worker thread and redraws as they arrive
     * (in order, through the main looper); the source is released afterwards.
     */
    public void setFrameSource(final FrameSource source) {
        final Handler main = new Handler(Looper.getMainLooper());
        frameLoader = new Thread(() -> {
            try {
                // An unavailable source counts as zero length, and the duration > 0 guard then
                // skips every frame; the finally still destroys the source.
                long duration = source.isAvailable() ? source.getDuration() : 0;
                for (int i = 0; duration > 0 && i < THUMB_COUNT && !Thread.currentThread().isInterrupted(); i++) {
                    // Sample i sits at duration * i / 8 in the source's own unit; multiplying
                    // before dividing keeps integer precision.
                    final Bitmap frame = source.getFrameAt(duration * i / THUMB_COUNT);
                    if (frame != null) {
                        // Posts run in order on the main looper, so frames land in the strip in
                        // sampling order.
                        main.post(() -> {
                            frames.add(frame);
                            invalidate();
                        });
                    }
                }
            } finally {
                source.onDestroy();
            }
        });
        frameLoader.start();
    }

    public float getLeftProgress() {
        return leftProgress;
    }

    public float getRightProgress() {
        return rightProgress;
    }

    public float getPlayProgress() {
        return playProgress;
    }

    public void setLeftProgress(float progress) {
        // The left bound stays between 0 and the right bound: with right at 0.6, a request for 0.8
        // stores 0.6.
        leftProgress = clamp(progress, 0f, rightProgress);
        invalidate();
    }

    public void setRightProgress(float progress) {
        // The right bound stays between the left bound and 1, mirroring setLeftProgress.
        rightProgress = clamp(progress, leftProgress, 1f);
        invalidate();
    }

    public void setPlayProgress(float progress) {
        playProgress = clamp(progress, 0f, 1f);
        invalidate();
    }

    public void showPlayProgress() {
        playVisible = true;
        invalidate();
    }

    /**
     * Stops the frame worker and drops the loaded frames.
     */
    public void release() {
        if (frameLoader != null) {
            frameLoader.interrupt();
            frameLoader = null;
        }
        frames.clear();
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    private float trackWidth() {
        // Width between the two end margins, at least 1 so progressAt never divides by zero before
        // layout; a 1000 px view with no padding and 24 px margins gives 952.
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * handleWidth);
    }

    private float xOf(float progress) {
        // Maps a fraction to a view x: with the numbers above, 0.5 gives 24 + 476 = 500.
        return getPaddingLeft() + handleWidth + progress * trackWidth();
    }

    private float progressAt(float x) {
        // Inverse of xOf, clamped, so a touch in a margin or outside the view gives 0 or 1; x =
        // 500 gives (500 - 24) / 952 = 0.5.
        return clamp((x - getPaddingLeft() - handleWidth) / trackWidth(), 0f, 1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float start = xOf(0f);
        // Each cell is an eighth of the track whether or not every frame has loaded, so a partly
        // loaded strip fills from the left.
        float cell = trackWidth() / THUMB_COUNT;
        for (int i = 0; i < frames.size(); i++) {
            Bitmap frame = frames.get(i);
            RectF dst = new RectF(start + i * cell, top, start + (i + 1) * cell, bottom);
            canvas.drawBitmap(frame, new Rect(0, 0, frame.getWidth(), frame.getHeight()), dst, null);
        }
        float left = xOf(leftProgress);
        float right = xOf(rightProgress);
        // The shading and outline are painted after the frames so they stay on top; the shading
        // covers the parts outside the bounds.
        canvas.drawRect(start, top, left, bottom, shadePaint);
        canvas.drawRect(right, top, xOf(1f), bottom, shadePaint);
        canvas.drawRect(left, top, right, bottom, boundPaint);
        if (playVisible) {
            float x = xOf(playProgress);
            canvas.drawLine(x, top, x, bottom, playPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            // Returning true on down claims the gesture, so the moves and the up come to this
            // view; the move call applies the touch position at once.
            case MotionEvent.ACTION_DOWN:
                dragging = pick(x);
                if (listener != null) {
                    listener.onSeekStart();
                }
                move(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = DRAG_NONE;
                if (listener != null) {
                    listener.onSeekEnd();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int pick(float x) {
        float toLeft = Math.abs(x - xOf(leftProgress));
        float toRight = Math.abs(x - xOf(rightProgress));
        // A bound is grabbed within two margin widths of its line (48 px at density 2), the nearer
        // one winning and a tie going left; any other touch drags the play cursor.
        if (Math.min(toLeft, toRight) <= handleWidth * 2) {
            return toLeft <= toRight ? DRAG_LEFT : DRAG_RIGHT;
        }
        return DRAG_PLAY;
    }

    private void move(float x) {
        float p = progressAt(x);
        if (dragging == DRAG_LEFT) {
            setLeftProgress(p);
            if (listener != null) {
                // Reports the stored, clamped value, not the raw touch fraction.
                listener.onLeftProgressChanged(leftProgress);
            }
        } else if (dragging == DRAG_RIGHT) {
            setRightProgress(p);
            if (listener != null) {
                listener.onRightProgressChanged(rightProgress);
            }
        } else if (dragging == DRAG_PLAY) {
            // The cursor is held inside the kept range: with bounds 0.2 and 0.7, a drag to 0.9
            // gives 0.7.
            setPlayProgress(clamp(p, leftProgress, rightProgress));
            if (listener != null) {
                listener.onPlayProgressChanged(playProgress);
            }
        }
    }
}
