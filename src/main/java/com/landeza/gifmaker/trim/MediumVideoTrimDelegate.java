/*
 * Plays a local video inside a chosen trim range and keeps a range seek bar, a play/pause button
 * and a listener in step with it. `stop()` wires the button and bar, reads the duration and starts
 * the `VideoView`; when it is prepared, the player seeks to the left handle and the seek-complete
 * listener starts playback. While playing, a background thread polls every 50 ms and posts marker
 * updates to the UI thread, pausing and rewinding when the right handle is reached. Handle drags
 * pause the player, seek to the handle and set `pendingSeek`, so the next play re-seeks before
 * starting. The player reference, `prepared`, `pendingSeek` and `playbackThread` are shared across
 * these paths, with `lock` guarding the thread reference and the polling check.
 */
package com.landeza.gifmaker.trim;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.landeza.gifmaker.R;
import com.luck.picture.lib.entity.LocalMedia;

import video.metadata.PlaybackController;
import video.TimeFormatter;

public class MediumVideoTrimDelegate implements PlaybackController {
    public static final String TAG = "MediumVideoDelegate";

    /**
     * Used to look up views and to post progress updates onto the UI thread.
     */
    public Activity activity;
    public VideoRangeSeekBar rangeSeekBar;
    public FrameLayout container;

    public final VideoView videoView;

    public ImageView playButton;

    /**
     * Set from the `VideoView`'s prepared callback; it is null before that and after `release()`.
     */
    public MediaPlayer mediaPlayer;
    public boolean prepared = false;

    public LocalMedia media;
    /**
     * Video length in milliseconds, used to turn seek bar fractions (0 to 1) into player
     * positions.
     */
    public long duration = 0L;

    /**
     * When true, the next play first seeks to the play marker and only starts once that seek
     * completes.
     */
    public boolean pendingSeek = false;
    public final Object lock = new Object();
    /**
     * Non-null while a progress thread runs, so `startPlayback` never starts a second one.
     */
    public Thread playbackThread = null;

    /**
     * Trim bounds in milliseconds, recomputed from the seek bar by `updateLeftMills` and
     * `updateRightMills`.
     */
    public long leftMills = 0L;
    public long rightMills = 0L;

    public VideoRangeSeekBar.OnVideoRangeSeekBarListener rangeSeekBarListener = new VideoRangeSeekBar.OnVideoRangeSeekBarListener() {
        @Override
        public void onRightProgressChanged(float rightProgress) {
            if (mediaPlayer != null && prepared) {
                try {
                    // Pausing and clearing the seek listener keeps this seek from restarting
                    // playback; for example, duration 10000 and right progress 0.75 seeks to 7500
                    // ms.
                    pauseBeforeSeek();
                    mediaPlayer.setOnSeekCompleteListener(null);
                    seekMediaTo((int) (duration * rightProgress));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The marker now sits on the right handle, so the next play sees a gap under 1 ms
                // and restarts from the left handle.
                pendingSeek = true;
                setPlayProgressValue(rightProgress);
                notifyRightChanged();
            }

        }

        @Override
        public void onLeftProgressChanged(float leftProgress) {
            if (mediaPlayer != null && prepared) {
                try {
                    pauseBeforeSeek();
                    mediaPlayer.setOnSeekCompleteListener(null);
                    seekMediaTo((int) (duration * leftProgress));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                pendingSeek = true;
                setPlayProgressValue(leftProgress);
                notifyLeftChanged();
            }

        }

        @Override
        public void onPlayProgressChanged(float playProgress) {
            rangeSeekBar.onPlayProgressDragged();
            if (mediaPlayer != null && prepared) {
                // A drag while playing just pauses and seeks, so the next play resumes from here
                // without another seek; when paused it marks a pending seek instead.
                if (mediaPlayer.isPlaying()) {
                    pauseMedia();
                } else {
                    pendingSeek = true;
                }

                seekMediaTo((int) (duration * playProgress));
            }

        }


        @Override
        public void onSeekEnd() {

        }

        @Override
        public void onSeekStart() {

        }


    };

    /**
     * Installed by `playWithSeek` and the prepared callback; `startPlayback` removes it again, so
     * only that one seek starts playback.
     */
    public MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mediaPlayer) {
            startPlayback();
        }
    };

    public Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            while (true) {
                boolean playing = false;
                // Any exception from the check is treated as not playing, which ends the loop.
                synchronized (lock) {
                    try {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            playing = true;
                        }
                    } catch (Exception e) {
                    }
                }

                if (!playing) {
                    // Clearing the reference under the lock lets a later `startPlayback` start a
                    // fresh thread.
                    synchronized (lock) {
                        playbackThread = null;
                        break;
                    }
                }

                // Seek bar and player UI work is posted to the UI thread, since this loop runs on
                // a background thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            float leftPosition = rangeSeekBar.getLeftProgress() * duration;
                            float rightPosition = rangeSeekBar.getRightProgress() * duration;
                            // The position as a fraction, e.g. 2500 ms of 10000 gives 0.25.
                            float currentPosition = (float) mediaPlayer.getCurrentPosition() * 1.0F / (float) duration;
                            if (currentPosition != rangeSeekBar.getPlayProgress()) {
                                rangeSeekBar.setPlayProgress(currentPosition);
                            }

                            // With right progress 0.8 of 10000 ms, reaching 8000 ms pauses and
                            // rewinds to the left handle, so playback does not loop.
                            if (mediaPlayer.getCurrentPosition() >= rightPosition) {
                                try {
                                    pauseMedia();
                                    rewindToLeft();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                });

                try {
                    // The poll interval gives roughly 20 marker updates per second.
                    Thread.sleep(50L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };

    /**
     * The activity's layout must already hold `video_container` and `video_view`, as they are
     * looked up here.
     */
    public MediumVideoTrimDelegate(Activity activity, LocalMedia media) {
        this.activity = activity;
        this.media = media;
        this.container = activity.findViewById(R.id.video_container);
        this.videoView = activity.findViewById(R.id.video_view);
    }

    /**
     * Must be called before `stop()`; most methods here use the bar without a null check.
     */
    public void setRangeSeekBar(VideoRangeSeekBar rangeSeekBar) {
        this.rangeSeekBar = rangeSeekBar;
    }

    public void pauseBeforeSeek() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            pauseMedia();
        }

    }

    public CharSequence formatMarkerCurrent(long mill) {
        String cur = TimeFormatter.formatMarkerMillis(mill);
        return buildTimeLabelSpan(cur);
    }

    /**
     * Shrinks only the last character to 85% size; the string must be non-empty, or the span start
     * would be -1.
     */
    public final SpannableString buildTimeLabelSpan(String string) {
        SpannableString marker = new SpannableString(string);
        int length = string.length();
        marker.setSpan(new RelativeSizeSpan(0.85F), length - 1, marker.length(), 33);
        return marker;
    }

    public CharSequence formatMarkerDuration(long mill) {
        // The span covers the character before the appended "s"; for formatted text "12", the
        // marker "12s" shrinks the '2'.
        String marker = String.format("%s", TimeFormatter.formatMarkerSecond(mill)) + "s";
        SpannableString content = new SpannableString(marker);
        int length = marker.length();
        content.setSpan(new RelativeSizeSpan(0.85F), length - 2, length - 1, 33);
        return content;
    }

    public void startPlayback() {
        mediaPlayer.start();
        updatePlayButton(false);
        // Cleared so that later handle drags or rewinds do not restart playback when their seek
        // completes.
        mediaPlayer.setOnSeekCompleteListener(null);
        synchronized (lock) {
            if (playbackThread == null) {
                playbackThread = new Thread(progressRunnable);
                playbackThread.start();
            }
        }
        Log.d(TAG, "Play SeekComplete: " + System.currentTimeMillis());
        // Syncs the marker at once rather than waiting for the first 50 ms poll.
        float currentPosition = (float) mediaPlayer.getCurrentPosition() * 1.0F / (float) duration;
        if (currentPosition != rangeSeekBar.getPlayProgress()) {
            rangeSeekBar.setPlayProgress(currentPosition);
        }

    }

    /**
     * Returns a new array holding the bounds from the last `notify*` call.
     */
    public long[] getRangeMills() {
        return new long[]{this.leftMills, this.rightMills};
    }


    public final void seekMediaTo(int mill) {
        if (mediaPlayer != null) {
            // Clamps to [0, duration]; with duration 10000, -20 becomes 0 and 10500 becomes 10000.
            if (mill < 0) {
                mill = 0;
            }

            if ((long) mill > duration) {
                mill = (int) duration;
            }

            // `SEEK_CLOSEST` needs API 26 and lands on the nearest frame; older devices use the
            // plain `seekTo`.
            if (Build.VERSION.SDK_INT >= 26) {
                mediaPlayer.seekTo(mill, MediaPlayer.SEEK_CLOSEST);
            } else {
                mediaPlayer.seekTo(mill);
            }
        }
    }

    /**
     * Only moves the marker; the player seeks on the next `playWithSeek`.
     */
    public void seekToRightHandle() {
        pendingSeek = true;
        rangeSeekBar.setPlayProgress(rangeSeekBar.getRightProgress());
    }

    public void seekToLeftHandle() {
        pendingSeek = true;
        rangeSeekBar.setPlayProgress(rangeSeekBar.getLeftProgress());
    }

    public final void playWithSeek() {
        Log.d(TAG, "Play start: " + System.currentTimeMillis());
        if (pendingSeek) {
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            // If the marker lies within 1 ms of the right handle, for example both at 0.8 of
            // 10000, playback restarts from the left handle instead.
            if ((rangeSeekBar.getRightProgress() - rangeSeekBar.getPlayProgress()) * duration < 1.0F) {
                seekMediaTo((int) (duration * rangeSeekBar.getLeftProgress()));
            } else {
                seekMediaTo((int) (duration * rangeSeekBar.getPlayProgress()));
            }

            pendingSeek = false;
        } else {
            // With no pending seek, playback resumes from the player's current position.
            mediaPlayer.setOnSeekCompleteListener(null);
            startPlayback();
        }

    }


    public void onActivityPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            pauseMedia();
        }

    }

    /**
     * Needs a non-null player and `playButton`.
     */
    public final void pauseMedia() {
        mediaPlayer.pause();
        updatePlayButton(true);
    }

    /**
     * Shows the play icon and seeks to the left handle; it does not start playback by itself. It
     * is called on completion and when the right handle is reached.
     */
    public final void rewindToLeft() {
        updatePlayButton(true);
        rangeSeekBar.setPlayProgress(rangeSeekBar.getLeftProgress());
        try {
            seekMediaTo((int) (rangeSeekBar.getLeftProgress() * duration));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void setPlayProgressValue(float val) {
        this.rangeSeekBar.setPlayProgress(val);
    }

    public final void updateLeftMills() {
        if (rangeSeekBar.getLeftProgress() == 0.0F) {
            leftMills = 0L;
        } else {
            // Truncates to whole milliseconds, e.g. 0.25 of 10000 gives 2500.
            this.leftMills = (long) (rangeSeekBar.getLeftProgress() * duration);
        }

    }

    public final void updateRightMills() {
        // A handle at exactly 1.0 maps straight to the full duration, so float rounding cannot cut
        // the end short.
        if (rangeSeekBar.getRightProgress() == 1.0F) {
            this.rightMills = duration;
        } else {
            this.rightMills = (long) (rangeSeekBar.getRightProgress() * duration);
        }

    }

    public final void notifyRangeChanged() {
        notifyLeftChanged();
        notifyRightChanged();
    }

    /**
     * Each bound change also reports the new range length through `dispatchDuration`.
     */
    public final void notifyLeftChanged() {
        updateLeftMills();
        dispatchLeftTime(this.leftMills);
    }

    public final void notifyRightChanged() {
        updateRightMills();
        dispatchRightTime(this.rightMills);
    }

    public TrimRangeChangeListener trimRangeChangeListener;

    public void setTrimRangeChangeListener(TrimRangeChangeListener listener) {
        this.trimRangeChangeListener = listener;
    }

    public final void dispatchLeftTime(long mill) {
        if (trimRangeChangeListener != null) {
            trimRangeChangeListener.onLeftTimeChanged(mill);
        }

        dispatchDuration();
    }

    public final void dispatchRightTime(long mill) {
        if (trimRangeChangeListener != null) {
            trimRangeChangeListener.onRightTimeChanged(mill);
        }

        dispatchDuration();
    }

    public final void dispatchDuration() {
        // This local value shadows the field; for example, left 2000 and right 7500 give 5500.
        long duration = this.rightMills - this.leftMills;
        if (trimRangeChangeListener != null) {
            trimRangeChangeListener.onDurationChanged(duration);
        }

    }

    /**
     * Ignored until the player is prepared; otherwise it toggles between pausing and
     * `playWithSeek`.
     */
    @Override
    public void start2() {
        if (mediaPlayer != null && prepared) {
            if (mediaPlayer.isPlaying()) {
                pauseMedia();
            } else {
                playWithSeek();
            }
        }
    }


    /**
     * Does the setup work. `playButton` must be found before `initVideoView` sets its icon, and
     * `initDuration` must run first so the prepared seek uses the real length. The seek bar has to
     * be set beforehand.
     */
    @Override
    public void stop() {
        playButton = activity.findViewById(R.id.play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start2();
            }
        });
        rangeSeekBar.setOnVideoRangeSeekBarListener(rangeSeekBarListener);
        rangeSeekBar.setVideoSource(media);

        initDuration();
        initVideoView();
        notifyRangeChanged();
    }

    @Override
    public void release() {
        // After this the field is null, so the progress loop's check fails and the thread exits.
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != rangeSeekBar) {
            rangeSeekBar.release();
        }
    }

    public final void updatePlayButton(boolean isPause) {
        if (isPause) {
            playButton.setImageResource(R.drawable.play);
        } else {
            playButton.setImageResource(R.drawable.pause);
        }
    }

    public final void initVideoView() {
        // Hands the prepared player to this class and seeks it to the left handle, which starts
        // playback through `seekCompleteListener`.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                prepared = true;
                // On prepare, the player moves to the left handle, so playback starts inside the
                // selected range. The seek-complete listener then starts the progress thread.
                mp.setOnSeekCompleteListener(seekCompleteListener);
                seekMediaTo((int) (rangeSeekBar.getLeftProgress() * duration));
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                rewindToLeft();
            }
        });
        // `VideoView` prepares asynchronously; the pause icon is shown at once, before the
        // prepared callback runs.
        videoView.setVideoPath(media.getPath());
        videoView.start();
        updatePlayButton(false);
    }

    public final void initDuration() {
        // Reads the media's duration, which the rest of the class treats as milliseconds.
        duration = media.getDuration();
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });

    }

    public void nudgeLeftHandleBack() {
        // Steps 100 ms and clamps at 0; the bar gets the fraction back (2600 of 10000 gives 0.26),
        // and `notifyLeftChanged` recomputes the millisecond value from it.
        long left = Math.max(this.leftMills - 100L, 0L);
        this.rangeSeekBar.setLeftProgress((float) left * 1.0F / this.duration);
        notifyLeftChanged();
    }

    public void nudgeLeftHandleForward() {
        // Clamped to the right bound, so the left handle never passes it.
        long left = Math.min(this.leftMills + 100L, this.rightMills);
        this.rangeSeekBar.setLeftProgress((float) left * 1.0F / this.duration);
        notifyLeftChanged();
    }

    public void nudgeRightHandleBack() {
        // Clamped to the left bound, so the right handle never drops below it.
        long right = Math.max(this.rightMills - 100L, this.leftMills);
        this.rangeSeekBar.setRightProgress((float) right * 1.0F / this.duration);
        notifyRightChanged();
    }

    public void nudgeRightHandleForward() {
        // Clamped to the video duration.
        long right = Math.min(this.rightMills + 100L, this.duration);
        this.rangeSeekBar.setRightProgress((float) right * 1.0F / this.duration);
        notifyRightChanged();
    }

    public void pauseIfPlaying() {
        // Unlike `onActivityPause`, this needs a non-null player.
        if (this.mediaPlayer.isPlaying()) {
            pauseMedia();
        }
    }

    /**
     * 对选定的时间进行回调
     */
    public interface TrimRangeChangeListener {

        /**
         * Receives the left bound in milliseconds.
         */
        void onLeftTimeChanged(long mill);

        /**
         * Receives the right bound in milliseconds.
         */
        void onRightTimeChanged(long mill);

        /**
         * Receives right minus left in milliseconds after every bound change.
         */
        void onDurationChanged(long mill);
    }

}
