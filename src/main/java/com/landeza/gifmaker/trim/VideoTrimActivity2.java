/*
 * Screen for picking a trim range, given a LocalMedia passed under the "local_media" extra;
 * without it the screen closes at once. The delegate gets the seek bar and the label listener
 * before setUp. The plus and minus buttons nudge a trim edge and park the play cursor there. Next
 * sends the millisecond range and the screen width to the GIF maker and closes; pause and destroy
 * stop and release the player.
 */
package com.landeza.gifmaker.trim;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.landeza.gifmaker.EzGifMakerActivity;
import com.landeza.gifmaker.R;
import com.landeza.gifmaker.core.BaseActivity;
import com.landeza.gifmaker.maker.model.VideoExtra;
import com.landeza.gifmaker.utils.DisplayUtils;
import com.landeza.gifmaker.utils.MediaPathUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.entity.LocalMedia;

import androidx.annotation.Nullable;

public class VideoTrimActivity2 extends BaseActivity
{
    public MediumVideoTrimDelegate trimController;

    public NumberView startNumberView;
    public NumberView endNumberView;
    public TextView durationText;
    public LocalMedia localMedia;

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trim);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();

        Intent intent = getIntent();
        if (intent != null) {
            localMedia = intent.getParcelableExtra("local_media");
        }
        // Covers both a missing intent and a missing extra.
        if ( localMedia == null ) {
            finish();
            return;
        }

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoTrimActivity2.this.onBackPressed();
            }
        });

        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitTrim();
            }
        });

        startNumberView = findViewById(R.id.numberStart);
        endNumberView = findViewById(R.id.numberEnd);
        VideoRangeSeekBar rangeSeekBar = findViewById(R.id.video_seekBar);
        durationText = findViewById(R.id.trim_duration);


        trimController = new MediumVideoTrimDelegate(this, localMedia);
        // Set before setUp() further down, which is called only after every listener below is
        // attached.
        trimController.setRangeSeekBar(rangeSeekBar);

        // Each button pauses first, nudges the edge, then moves the play cursor to the edge that
        // moved, so the next play starts from it.
        endNumberView.setOnNumberClickListener(new NumberView.OnNumberClickListener() {
            @Override
            public void onMinusClick() {
                trimController.pauseForSeek();
                trimController.nudgeEndBack();
                trimController.requestSeekToEnd();
            }

            @Override
            public void onPlusClick() {
                trimController.pauseForSeek();
                trimController.nudgeEndForward();
                trimController.requestSeekToEnd();
            }
        });
        startNumberView.setOnNumberClickListener(new NumberView.OnNumberClickListener() {
            @Override
            public void onMinusClick() {
                trimController.pauseForSeek();
                trimController.nudgeStartBack();
                trimController.requestSeekToStart();
            }

            @Override
            public void onPlusClick() {
                trimController.pauseForSeek();
                trimController.nudgeStartForward();
                trimController.requestSeekToStart();
            }
        });
        // Keeps the start, end and duration labels in sync with the delegate's millisecond
        // callbacks.
        trimController.setTrimRangeChangeListener(new MediumVideoTrimDelegate.TrimRangeChangeListener() {
            @Override
            public void onTrimEndChanged(long time) {
                endNumberView.setText(trimController.formatTimeLabel(time));
            }

            @Override
            public void onTrimDurationChanged(long duration) {
                durationText.setText(trimController.formatDurationLabel(duration));
            }

            @Override
            public void onTrimStartChanged(long startTime) {
                startNumberView.setText(trimController.formatTimeLabel(startTime));
            }
        });
        trimController.setUp();
    }

    /**
     * Passes the start and end in milliseconds with the screen width, then finishes so Back from
     * the maker does not return here.
     */
    public final void submitTrim()
    {
        long[] times = trimController.getTrimRange();
        int displayScreen = DisplayUtils.getScreenWidth(this);

        VideoExtra videoExtra = new VideoExtra(times[0], times[1], displayScreen);

        String path = MediaPathUtils.getPath(localMedia);
        EzGifMakerActivity.startWithVideo(this, path, videoExtra);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked because onCreate can finish before trimController is assigned when no media was
        // passed.
        if (trimController != null) {
            trimController.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (trimController != null) {
            // Stops preview playback while the screen is not in the foreground.
            trimController.pauseIfPlaying();
        }
    }
}
