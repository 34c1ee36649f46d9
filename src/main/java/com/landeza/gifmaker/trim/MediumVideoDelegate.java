/*
 * Drives trimmed preview playback of one video. A MediaPlayer renders into a TextureView sized to
 * the video's aspect ratio. The left and right handles of a VideoRangeSeekBar are fractions of the
 * duration; they become trim start and end in milliseconds, which are pushed to a
 * TrimRangeChangeListener. setRangeSeekBar must be called before setUp, which wires the play
 * button, slider and surface, reads metadata, prepares the player asynchronously and reports the
 * initial range. State is shared through prepared, pendingSeek and playThread: a seek-complete
 * listener starts playback after a pending seek, and a background loop moves the play cursor and
 * stops playback at the right handle.
 */
package com.landeza.gifmaker.trim;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.landeza.gifmaker.R;

import video.metadata.MediaMetadataHelper;
import video.metadata.PlaybackController;
import video.metadata.VideoMetaData;
import video.VideoUtils;

/**
 * This is MediumVideoTrim Controller class<br>
 */
@Deprecated
public class MediumVideoDelegate implements PlaybackController
{
    public static final String TAG = "MediumVideoDelegate";

    /**
     * Created in initPlayer and set to null by release; most handlers return early while it is
     * null.
     */
    public MediaPlayer player;
    /**
     * Set only by the prepared callback; the slider and toggle handlers ignore input until it is
     * true, so a failed prepareAsync leaves those controls inert.
     */
    public boolean prepared = false;
    /**
     * Video length in milliseconds from the metadata; every slider fraction is multiplied by it.
     * It stays 0 if metadata could not be read.
     */
    public long duration = 0;
    /**
     * True when the play cursor was moved while paused, so the next resumePlayback seeks to the
     * cursor and starts from the seek-complete callback rather than starting at once.
     */
    public boolean pendingSeek = false;
    /**
     * Guards playThread and the updater's isPlaying check, so startPlayback starts at most one
     * updater thread, and an exiting updater clears the reference before a new one can be made.
     */
    public final Object lock = new Object();
    public Thread playThread = null;

    /**
     * in milli seconds
     */
    public long trimStart = 0;
    /**
     * in milli seconds
     */
    public long trimEnd = 0;
    // To calculate the correspond trim duration and trim clip start|end time
    public VideoRangeSeekBar rangeSeekBar;
    public VideoMetaData videoInfo;
    public TrimRangeChangeListener trimListener;

    public ImageView playButton;
    public FrameLayout container;
    public TextureView textureView;

    public Activity activity;
    final public Uri videoUri;

    public VideoMetaData getVideoInfo() {
        return videoInfo;
    }

    /**
     * Registers a completion callback that returns to the start frame on the UI thread, and a
     * prepared callback that marks prepared and seeks to the left handle so its frame shows. A
     * failure in setDataSource or prepareAsync is only printed, and prepared stays false.
     */
    public final void initPlayer()
    {
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Posted to the UI thread because showStartFrame updates the button and slider
                // views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showStartFrame();
                    }
                });
            }
        });

        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                seekPlayerTo((int) (rangeSeekBar.getLeftProgress() * duration));
            }
        });

        try {
            player.setDataSource(activity, videoUri);
            player.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When metadata is missing it returns before setting duration or adding the layout listener,
     * so the view keeps its layout size.
     */
    public final void fitVideoSize()
    {
        videoInfo = MediaMetadataHelper.retrieveMetadata(activity, videoUri);
        if ( videoInfo == null ) {
            return;
        }
        duration = videoInfo.duration;

        // Sizes the view on the first layout pass, when the container has its size, then removes
        // itself. If no fitting size results, the screen is closed.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so later layout passes, including the one this resize triggers, do
                // not run it again.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int maxWidth = container.getWidth();
                int maxHeight = container.getHeight();
                int[] videoDisplaySize = videoInfo.getDisplaySize();
                int[] vs = VideoUtils.fitSize(videoDisplaySize[0], videoDisplaySize[1], maxWidth, maxHeight);
                if (vs == null) {
                    activity.finish();
                    return;
                }

                float videoWidth = vs[0];
                float videoHeight = vs[1];

                FrameLayout.LayoutParams videoLayoutParams = (FrameLayout.LayoutParams) textureView.getLayoutParams();
                videoLayoutParams.width = (int) videoWidth;
                videoLayoutParams.height = (int) videoHeight;
                videoLayoutParams.gravity = Gravity.CENTER;
                textureView.setLayoutParams(videoLayoutParams);
            }
        });
    }

    /**
     * Moving either handle pauses, seeks with the seek-complete listener cleared so playback stays
     * paused, and marks pendingSeek. It then puts the play cursor on that handle and re-reports
     * the trim range.
     */
    public VideoRangeSeekBar.OnVideoRangeSeekBarListener rangeListener = new VideoRangeSeekBar.OnVideoRangeSeekBarListener()
    {
        @Override
        public void onSeekStart() {
        }

        @Override
        public void onRightProgressChanged(float endProgress) {
            if ( player == null || !prepared ) { return; }
            try {
                pauseForSeek();
                // Cleared so this seek does not start playback through seekCompleteListener.
                player.setOnSeekCompleteListener(null);
                seekPlayerTo((int) (duration * endProgress));
            } catch (Exception e) {
                e.printStackTrace();
            }
            pendingSeek = true;
            updatePlayProgress(endProgress);
            updateTrimEnd();
        }

        @Override
        public void onLeftProgressChanged(float startProgress) {
            if ( player == null || !prepared ) {
                return;
            }

            try {
                pauseForSeek();
                player.setOnSeekCompleteListener(null);
                seekPlayerTo((int) (duration * startProgress));
            } catch (Exception e) {
                e.printStackTrace();
            }

            pendingSeek = true;
            updatePlayProgress(startProgress);
            updateTrimStart();
        }

        @Override
        public void onSeekEnd() {
        }

        @Override
        public void onPlayProgressChanged(float progress) {
            rangeSeekBar.showPlayProgress();
            if ( player == null || !prepared ) {
                return;
            }

            // Pause playback while dragging
            if ( player.isPlaying() ) {
                // pendingSeek stays unchanged here: the seek below already moves the player, and
                // startPlayback cleared the seek-complete listener. The player therefore stays
                // paused at the dragged spot, and a later resume starts from there directly.
                pausePlayback();
            } else {
                // Marks the move so resumePlayback seeks to the cursor before starting.
                pendingSeek = true;
            }
            seekPlayerTo((int) (duration * progress));
        }
    };

    /**
     * Registered only by resumePlayback for a pending seek; startPlayback removes it again, so
     * just that one seek starts playback.
     */
    public MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener()
    {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            startPlayback();
        }
    };

    public void setTrimRangeChangeListener(TrimRangeChangeListener trimRangeChangeListener)
    {
        trimListener = trimRangeChangeListener;
    }

    /**
     * Runs on its own thread and polls every 50 ms. Each pass posts a UI update that moves the
     * play cursor and, once the position reaches the right handle, pauses and returns to the start
     * frame. It clears playThread and exits at the first pass that finds the player null or not
     * playing.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            while (true) {
                boolean playing = false;
                synchronized (lock) {
                    try {
                        // An exception from isPlaying is treated as not playing.
                        if ((player != null) && player.isPlaying()) {
                            playing = true;
                        }
                    } catch (Exception e) {
                        // do nothing
                    }
                }

                if (!playing) {
                    synchronized (lock) {
                        playThread = null;
                    }
                    break;
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (player != null && player.isPlaying()) {
                            float leftValue = rangeSeekBar.getLeftProgress();
                            float minLeftProgress = duration * leftValue;
                            float rightValue = rangeSeekBar.getRightProgress();
                            float maxRightProgress = duration * rightValue;
                            // Position as a fraction of the video, e.g. 2500 of 10000 ms gives
                            // 0.25.
                            float playValue = player.getCurrentPosition() * 1f / duration;
                            if (playValue != rangeSeekBar.getPlayProgress()) {
                                rangeSeekBar.setPlayProgress(playValue);
                            }

                            // E.g. a right handle at 0.75 of a 10000 ms video stops playback at
                            // 7500 ms.
                            if (player.getCurrentPosition() >= maxRightProgress) {
                                try {
                                    pausePlayback();
                                    showStartFrame();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });

                try {
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public void setRangeSeekBar(VideoRangeSeekBar rangeSeekBar) {
        this.rangeSeekBar = rangeSeekBar;
    }

    /**
     * The activity's layout must already contain video_container and video_view, since both are
     * looked up here.
     */
    public MediumVideoDelegate(Activity activity, Uri videoUri)
    {
        this.activity = activity;
        this.videoUri = videoUri;
        container = activity.findViewById(R.id.video_container);
        textureView = activity.findViewById(R.id.video_view);
    }

    /**
     * Each update also reports the duration, so the listener gets start, duration, end, duration.
     */
    public final void refreshTrimRange()
    {
        updateTrimStart();
        updateTrimEnd();
    }

    /**
     * Does nothing until the player exists and is prepared.
     */
    @Override
    public void togglePlayback()
    {
        if ( player != null && prepared ) {
            if ( player.isPlaying() ) {
                pausePlayback();
            } else {
                resumePlayback();
            }
        }
    }

    /**
     * Metadata is read before initPlayer, so duration is set by the time onPrepared seeks;
     * refreshTrimRange then reports the range from the handles' current positions.
     */
    @Override
    public void setUp() {
        playButton = activity.findViewById(R.id.play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayback();
            }
        });
        /**
         * Set the callback function for dragging the slider
         */
        rangeSeekBar.setOnVideoRangeSeekBarListener(rangeListener);
        rangeSeekBar.setVideoSource(activity, videoUri);

        /**
         * Set the TextureView listener
         */
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener()
        {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // The surface can become available before or after preparation. If already
                // prepared, seeking to the left handle renders a frame on the new surface;
                // otherwise onPrepared does that seek.
                if (textureView == null || !textureView.isAvailable() || player == null) {
                    return;
                }
                try {
                    Surface s = new Surface(textureView.getSurfaceTexture());
                    player.setSurface(s);
                    if (prepared) {
                        seekPlayerTo((int) (rangeSeekBar.getLeftProgress() * duration));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (player != null) {
                    player.setDisplay(null);
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });

        /**
         * In order to prevent the video from being distorted, fixed aspect ratio
         */
        fitVideoSize();

        initPlayer();
        refreshTrimRange();
    }

    @Override
    public void release()
    {
        // Nulling the player also makes the updater thread's next check exit its loop.
        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.release();
                player = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (rangeSeekBar != null) {
            rangeSeekBar.release();
        }
    }

    /**
     * Starts playback, seeking first if the play position was moved
     */
    public final void resumePlayback()
    {
        Log.d(TAG, "Play start: " + System.currentTimeMillis());
        if (pendingSeek) {
            player.setOnSeekCompleteListener(seekCompleteListener);
            // delta is the cursor's distance from the right handle as a fraction. E.g. with the
            // cursor on a right handle at 0.6, delta is 0, so 0 ms < 1 and playback restarts from
            // the left handle; otherwise it resumes at the cursor.
            float delta = rangeSeekBar.getRightProgress() - rangeSeekBar.getPlayProgress();
            if (delta * duration < 1) {
                int startPos = (int) (duration * rangeSeekBar.getLeftProgress());
                seekPlayerTo(startPos);
            } else {
                int seekPos = (int) (duration * rangeSeekBar.getPlayProgress());
                seekPlayerTo(seekPos);
            }
            pendingSeek = false;
        } else {
            // No seek is pending, so playback starts from the player's current position.
            player.setOnSeekCompleteListener(null);
            startPlayback();
        }
    }

    /**
     * Only moves the cursor and marks the seek; the player moves when playback next resumes.
     */
    public void requestSeekToStart()
    {
        pendingSeek = true;
        rangeSeekBar.setPlayProgress(rangeSeekBar.getLeftProgress());
    }

    public void requestSeekToEnd()
    {
        pendingSeek = true;
        rangeSeekBar.setPlayProgress(rangeSeekBar.getRightProgress());
    }

    /**
     * Unlike pauseForSeek, it does not check for a null or unprepared player.
     */
    public void pauseIfPlaying()
    {
        if ( player.isPlaying() ) {
            pausePlayback();
        }
    }

    public void pauseForSeek()
    {
        if (player == null || !prepared) {
            return;
        }

        if ( player.isPlaying() ) {
            pausePlayback();
        }
    }

    public void pauseIfPlayingAfterSeek()
    {
        if ( player.isPlaying() ) {
            pausePlayback();
        }
    }

    public final void pausePlayback()
    {
        player.pause();
        updatePlayButton(true);
    }

    /**
     * Runs directly or from the seek-complete callback. Clearing the listener keeps later seeks
     * paused. The cursor is then synced to the actual position, which can differ from the
     * requested seek.
     */
    public void startPlayback()
    {
        player.start();
        updatePlayButton(false);
        player.setOnSeekCompleteListener(null);

        synchronized (lock) {
            if (playThread == null) {
                playThread = new Thread(progressUpdater);
                playThread.start();
            }
        }
        Log.d(TAG, "Play SeekComplete: " + System.currentTimeMillis());

        // Sync the play cursor with the player position
        float playProgress = player.getCurrentPosition() * 1f / duration;
        if (playProgress != rangeSeekBar.getPlayProgress()) {
            rangeSeekBar.setPlayProgress(playProgress);
        }
    }

    /**
     * Set play state
     */
    public final void updatePlayButton(boolean isPlay) {
        // true means paused, showing the play icon; false shows the pause icon while playing.
        if (isPlay) {
            playButton.setImageResource(R.drawable.play);
        } else {
            playButton.setImageResource(R.drawable.pause);
        }
    }

    /**
     * Used on completion and when the updater reaches the right handle; the button, the cursor and
     * the player all return to the left handle.
     */
    public final void showStartFrame()
    {
        updatePlayButton(true);
        rangeSeekBar.setPlayProgress(rangeSeekBar.getLeftProgress());
        try {
            seekPlayerTo((int) (rangeSeekBar.getLeftProgress() * duration));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Seeks the player to a position clamped to the video duration
     */
    public final void seekPlayerTo(int milliseconds) {
        // Clamps to [0, duration]: e.g. -40 becomes 0, and 12000 on a 10000 ms video becomes
        // 10000.
        if (player == null) {
            return;
        }
        if (milliseconds < 0) {
            milliseconds = 0;
        }
        if (milliseconds > duration) {
            milliseconds = (int)duration;
        }

        // Accurate seeking is only available from API 26
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            player.seekTo(milliseconds, MediaPlayer.SEEK_CLOSEST);
        } else {
            player.seekTo(milliseconds);
        }
    }

    /**
     * Calculating trimming data with the Right progress of the Slider
     */
    public final void computeTrimEnd()
    {
        // A right handle at exactly 1 gives the full duration; otherwise the product is truncated,
        // e.g. 0.75 of 10000 ms gives 7500.
        if (rangeSeekBar.getRightProgress() == 1) {
            trimEnd = duration;
        } else {
            trimEnd = (long) (rangeSeekBar.getRightProgress() * duration);
        }
    }

    public final void updatePlayProgress(float playProgress)
    {
        rangeSeekBar.setPlayProgress(playProgress);
    }

    /**
     * Calculating trimming data with the left progress of the Slider
     */
    public final void computeTrimStart()
    {
        // A left handle at exactly 0 gives 0; otherwise e.g. 0.25 of 8000 ms gives 2000.
        if (rangeSeekBar.getLeftProgress() == 0) {
            trimStart = 0;
        } else {
            trimStart = (long) (rangeSeekBar.getLeftProgress() * duration);
        }
    }

    /**
     * Moves the start 100 ms earlier, not below 0: trimStart 60 gives 0. The slider gets the new
     * fraction, and trimStart is recomputed from it.
     */
    public void nudgeStartBack()
    {
        final long delta = 100;
        long value = trimStart - delta;
        if ( value < 0 ) {
            value = 0;
        }
        rangeSeekBar.setLeftProgress(value * 1.f / duration);
        /**
         * Set variables trimStart
         */
        updateTrimStart();
    }

    /**
     * Moves the start 100 ms later, capped at trimEnd: start 4950 with end 5000 gives 5000.
     */
    public void nudgeStartForward()
    {
        final long delta = 100;
        long value = trimStart + delta;
        if (value > trimEnd) {
            value = trimEnd;
        }
        rangeSeekBar.setLeftProgress(value * 1.f / duration);

        /**
         * 设置trimStart新值
         */
        updateTrimStart();
    }

    public final void updateTrimStart()
    {
        computeTrimStart();
        notifyTrimStart(trimStart);
    }

    /**
     * Moves the end 100 ms earlier, not below trimStart.
     */
    public void nudgeEndBack()
    {
        final long delta = 100;
        long value = trimEnd - delta;
        if ( value < trimStart ) {
            value = trimStart;
        }
        rangeSeekBar.setRightProgress(value * 1f / duration);
        /**
         * Modify the variable trimEnd
         */
        updateTrimEnd();
    }

    /**
     * Moves the end 100 ms later, capped at the video duration.
     */
    public void nudgeEndForward()
    {
        final long delta = 100;
        long value = trimEnd + delta;
        if ( value > duration ) {
            value = duration;
        }
        rangeSeekBar.setRightProgress(value * 1f / duration);
        /**
         * Modify the variable trimEnd
         */
        updateTrimEnd();
    }

    public final void updateTrimEnd()
    {
        computeTrimEnd();
        notifyTrimEnd(trimEnd);
    }

    public final void notifyTrimStart(long trimStart)
    {
        if (trimListener != null) {
            trimListener.onTrimStartChanged(trimStart);
        }

        notifyTrimDuration();
    }

    /**
     * Calculating and modifying the corresponding data related to trimming time
     */
    public final void notifyTrimDuration()
    {
        // Uses the current fields, e.g. start 2000 and end 7500 give 5500.
        long trimDuration = trimEnd - trimStart;
        if (trimListener != null) {
            trimListener.onTrimDurationChanged(trimDuration);
        }
    }

    public final void notifyTrimEnd(long trimEnd)
    {
        if (trimListener != null) {
            trimListener.onTrimEndChanged(trimEnd);
        }

        notifyTrimDuration();
    }

    /**
     * Returns a new array of {trimStart, trimEnd} in milliseconds.
     */
    public long[] getTrimRange()
    {
        return new long[]{trimStart, trimEnd};
    }

    public CharSequence formatTimeLabel(long finalTime) {
        String time = VideoUtils.formatTime(finalTime);
        return buildTimeSpan(time);
    }

    /**
     * Appends 's' to the seconds text and shrinks the character just before that 's' to 85%.
     */
    public CharSequence formatDurationLabel(long finalTime)
    {
        String timeSeconds = String.format("%s", VideoUtils.formatSeconds(finalTime)) + 's';
        SpannableString spannableString = new SpannableString(timeSeconds);
        int length = timeSeconds.length();
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.85f);
        spannableString.setSpan(sizeSpan, length - 2, length - 1, 33);
        return spannableString;
    }

    /**
     * Shrinks the last character to 85%; value must be non-empty, since the span starts at length
     * - 1.
     */
    public final SpannableString buildTimeSpan(String value)
    {
        SpannableString spannableString = new SpannableString(value);
        int length = value.length();
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.85f);
        spannableString.setSpan(sizeSpan, length - 1, spannableString.length(), 33);
        return spannableString;
    }

    /**
     * All values are milliseconds; the start and end callbacks are each followed by a duration
     * callback.
     */
    public interface TrimRangeChangeListener
    {
        /**
         * Position change notification for the left slider
         */
        void onTrimStartChanged(long trimStart);

        /**
         * Trim duration change notification
         */
        void onTrimDurationChanged(long trimDuration);

        /**
         * Position change notification for the right slider
         */
        void onTrimEndChanged(long trimEnd);
    }
}
