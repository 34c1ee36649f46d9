/*
 * Lets the user choose a start and end time inside a video, then passes that range to the gif
 * maker screen. onCreate reads the video Uri from the launching intent and builds a
 * MediumVideoDelegate around it. It then wires the seek bar, the start and end NumberView steppers
 * and a range listener that refreshes the three labels. The delegate is the state the listeners
 * share: every stepper click and the next button act through it. onPause pauses it and onDestroy
 * releases it.
 */
package com.landeza.gifmaker.trim;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landeza.gifmaker.EzGifMakerActivity;
import com.landeza.gifmaker.R;
import com.landeza.gifmaker.core.BaseActivity;
import com.landeza.gifmaker.maker.model.VideoExtra;
import app.gif.maker.util.AppUtils;
import com.gyf.immersionbar.ImmersionBar;

import androidx.annotation.Nullable;

public class VideoTrimActivity extends BaseActivity {

    public NumberView startNumber;
    public NumberView endNumber;
    public TextView durationText;
    public Uri videoUri;
    public MediumVideoDelegate trimmer;

    /**
     * Static accessors used by the anonymous listeners in onCreate to reach the activity's fields;
     * each just returns the field.
     */
    public static MediumVideoDelegate getTrimmer(VideoTrimActivity activity) {
        return activity.trimmer;
    }

    public static NumberView getStartView(VideoTrimActivity activity) {
        return activity.startNumber;
    }

    public static NumberView getEndView(VideoTrimActivity activity) {
        return activity.endNumber;
    }

    public static TextView getDurationView(VideoTrimActivity activity) {
        return activity.durationText;
    }

    public static void confirmTrim(VideoTrimActivity activity) {
        activity.applyTrim();
    }

    /**
     * getVideoInfo is called first and its return value is not used. The range array is read as
     * start at index 0 and end at index 1, and together with the frame rate from AppUtils it
     * becomes the VideoExtra handed to the maker screen. finish() then removes this screen from
     * the back stack.
     */
    public final void applyTrim() {
        trimmer.getVideoInfo();
        long[] range = trimmer.getTrimRange();
        int fps = AppUtils.getVideoFps(this);
        VideoExtra extra = new VideoExtra(range[0], range[1], fps);
        EzGifMakerActivity.startWithVideo(this, videoUri, extra);
        finish();
    }

    /**
     * The on-screen back button calls this too, so it and the system back key behave the same.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_video_trim_old);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();

        Intent intent = getIntent();
        if (intent != null) {
            videoUri = intent.getParcelableExtra("uri");
        }
        // With no intent or no "uri" extra the activity closes before any view or delegate setup,
        // leaving trimmer null; this is why onPause and onDestroy check it.
        if (videoUri == null) {
            finish();
            return;
        }

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoTrimActivity.confirmTrim(VideoTrimActivity.this);
            }
        });

        startNumber = findViewById(R.id.numberStart);
        endNumber = findViewById(R.id.numberEnd);
        VideoRangeSeekBar seekBar = findViewById(R.id.video_seekBar);
        durationText = findViewById(R.id.trim_duration);

        // The delegate must exist before the listeners below run, since they read it through
        // getTrimmer.
        trimmer = new MediumVideoDelegate(this, videoUri);
        trimmer.setRangeSeekBar(seekBar);
        // Each end stepper click pauses playback, moves the end point one step inside the
        // delegate, then seeks the preview to the new end.
        endNumber.setOnNumberClickListener(new NumberView.OnNumberClickListener() {
            @Override
            public void onDecreaseClick() {
                VideoTrimActivity.getTrimmer(VideoTrimActivity.this).pauseForSeek();
                VideoTrimActivity.getTrimmer(VideoTrimActivity.this).nudgeEndBack();
                VideoTrimActivity.getTrimmer(VideoTrimActivity.this).requestSeekToEnd();
            }

            @Override
            public void onIncreaseClick() {
                VideoTrimActivity.getTrimmer(VideoTrimActivity.this).pauseForSeek();
                VideoTrimActivity.getTrimmer(VideoTrimActivity.this).nudgeEndForward();
                VideoTrimActivity.getTrimmer(VideoTrimActivity.this).requestSeekToEnd();
            }
        });

        // Same sequence as the end stepper, applied to the start point and seeking to the new
        // start.
        startNumber.setOnNumberClickListener(new NumberView.OnNumberClickListener() {
            @Override
            public void onDecreaseClick() {
                VideoTrimActivity.getTrimmer(VideoTrimActivity.this).pauseForSeek();
                VideoTrimActivity.getTrimmer(VideoTrimActivity.this).nudgeStartBack();
                VideoTrimActivity.getTrimmer(VideoTrimActivity.this).requestSeekToStart();
            }

            @Override
            public void onIncreaseClick() {
                VideoTrimActivity.getTrimmer(VideoTrimActivity.this).pauseForSeek();
                VideoTrimActivity.getTrimmer(VideoTrimActivity.this).nudgeStartForward();
                VideoTrimActivity.getTrimmer(VideoTrimActivity.this).requestSeekToStart();
            }
        });
        // The delegate reports range changes here, and its own formatters turn the raw long values
        // into label text.
        trimmer.setTrimRangeChangeListener(new MediumVideoDelegate.TrimRangeChangeListener() {
            @Override
            public void onTrimEndChanged(long time) {
                VideoTrimActivity.getEndView(VideoTrimActivity.this).setText(VideoTrimActivity.getTrimmer(VideoTrimActivity.this).formatTimeLabel(time));
            }

            @Override
            public void onTrimDurationChanged(long duration) {
                VideoTrimActivity.getDurationView(VideoTrimActivity.this).setText(VideoTrimActivity.getTrimmer(VideoTrimActivity.this).formatDurationLabel(duration));
            }

            @Override
            public void onTrimStartChanged(long time) {
                VideoTrimActivity.getStartView(VideoTrimActivity.this).setText(VideoTrimActivity.getTrimmer(VideoTrimActivity.this).formatTimeLabel(time));
            }
        });
        // setUp is called last, once the seek bar and the range listener are attached, so anything
        // it triggers finds them in place.
        trimmer.setUp();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // trimmer is null when onCreate finished early for a missing Uri.
        if (trimmer != null) {
            trimmer.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (trimmer != null) {
            trimmer.pauseIfPlaying();
        }
    }
}
