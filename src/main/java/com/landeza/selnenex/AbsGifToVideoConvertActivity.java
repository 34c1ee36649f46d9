/*
 * Base screen for turning a GIF into a video. It loads the GIF from the "input_uri" extra into a
 * GifImageView and lets a seek bar set the repeat count. The convert button builds a
 * ParamsGifToVideo from the loaded GifDrawable and passes it to the registry's delegate. The
 * drawable must load in onCreate before any listener is attached, because buildParams reads its
 * frame count, duration and size. The public fields carry state between onCreate, the seek bar
 * listener and buildParams. Subclasses can override onConvertClick to put a check in front of
 * startConversion.
 */
package com.landeza.selnenex;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.pelvenor.customview.SimpleToolbar;
import com.gyf.immersionbar.ImmersionBar;
import com.landeza.selnenex.model.ParamsGifToVideo;

import androidx.annotation.Nullable;

import app.selnenex.GifOperationsRegistry;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import java.util.Locale;

/**
 * Shows the GIF given as "input_uri" and lets the user choose how many times it plays in the
 * video; converting hands the parameters to the GifOperations delegate.
 */
public abstract class AbsGifToVideoConvertActivity extends BaseToolsActivity {
    public static final int MAX_REPEAT = 5;
    /**
     * Upper bound on the frame rate that buildParams derives.
     */
    public static final int MAX_FRAME_RATE = 30;

    public Uri inputUri;
    public GifDrawable gifDrawable;
    public int repeat = 1;
    public TextView repeatText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputUri = getIntent() == null ? null : getIntent().getParcelableExtra("input_uri");
        if (inputUri == null) {
            Toast.makeText(this, R.string.exception_invalid_media_path, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_gif_to_video);
        ImmersionBar.with(this).statusBarColor(R.color.white)
                .statusBarDarkFont(true).fitsSystemWindows(true).init();

        SimpleToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.gif_to_video));
        toolbar.setOnBackListener(new SimpleToolbar.OnBackListener() {
            @Override
            public void onClick() { onBackPressed(); }
        });

        GifImageView imageView = findViewById(R.id.gif_image);
        try {
            // A uri that GifDrawable cannot decode ends the screen here, so gifDrawable is set
            // whenever the convert button can be pressed.
            gifDrawable = new GifDrawable(getContentResolver(), inputUri);
            imageView.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.error_unknown_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        repeatText = findViewById(R.id.tv_repeat);
        SeekBar repeatBar = findViewById(R.id.repeat_seek);
        // Progress p stands for repeat p+1, so max 4 gives repeats 1 to 5, and the starting
        // position 0 gives 1.
        repeatBar.setMax(MAX_REPEAT - 1);
        repeatBar.setProgress(repeat - 1);
        repeatBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                repeat = progress + 1;
                showRepeat();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        showRepeat();

        findViewById(R.id.convert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConvertClick();
            }
        });
    }

    public void showRepeat() {
        repeatText.setText(String.format(Locale.getDefault(), "%s: %d", getString(R.string.repeat_count), repeat));
    }

    /** Starts the conversion; subclasses may put a check in front of it. */
    public void onConvertClick() {
        startConversion();
    }

    /**
     * The video keeps the GIF's pace: its frame rate is the GIF's frames per second (1 to 30),
     * and its bit rate grows with the frame size and rate.
     */
    public ParamsGifToVideo buildParams() {
        ParamsGifToVideo params = new ParamsGifToVideo();
        params.gifUri = inputUri;
        int frames = gifDrawable.getNumberOfFrames();
        int duration = gifDrawable.getDuration();
        // Frames per second from the total duration in ms: 20 frames over 2000 ms give 10, and 50
        // frames over 1000 ms give 50, which is clamped to 30. A zero duration falls back to 10.
        int frameRate = duration > 0 ? Math.round(frames * 1000f / duration) : 10;
        params.frameRate = Math.max(1, Math.min(MAX_FRAME_RATE, frameRate));
        // Example: a 400x300 GIF at 10 fps gives 400*300*10/5 = 240000, while a 100x100 GIF at 5
        // fps gives 10000, which is raised to the 100000 floor.
        params.bitRate = Math.max(100_000, gifDrawable.getIntrinsicWidth() * gifDrawable.getIntrinsicHeight() * params.frameRate / 5);
        params.repeatCount = repeat;
        params.fileName = "";
        // The jcodec converter: it needs no platform video codec.
        params.conversionMode = 1;
        return params;
    }

    public void startConversion() {
        // buildParams runs at click time, so it uses the repeat value the seek bar holds at that
        // moment.
        GifOperationsRegistry.getDelegate().convertToVideo(this, buildParams());
    }
}
