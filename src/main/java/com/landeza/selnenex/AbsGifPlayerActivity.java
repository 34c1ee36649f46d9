/*
 * Base screen that loads a GIF into a GIFPlayerViewPl and drives it from buttons; subclasses
 * supply only onSaveFrame. The uri and the loading must both succeed before any listener is
 * attached, otherwise the activity finishes early. showState keeps the play button's label in step
 * with the player after each toggle, on pause and before a frame is saved.
 */
package com.landeza.selnenex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import com.github.pelvenor.customview.SimpleToolbar;
import com.landeza.selnenex.player.GIFPlayerViewPl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Plays the GIF of the "uri" extra: play and pause, one frame back or on, and the frame
 * shown handed to onSaveFrame.
 */
public abstract class AbsGifPlayerActivity extends BaseToolsActivity {
    private GIFPlayerViewPl player;
    private Button playButton;

    /** Saves the frame shown; bitmapName names it by the GIF's frame number. */
    public abstract void onSaveFrame(@NonNull Bitmap bitmap, String bitmapName);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without the extra the screen finishes before setContentView, so player stays null, which
        // onPause checks.
        Uri inputUri = intent == null ? null : intent.getParcelableExtra("uri");
        if (inputUri == null) {
            finish();
            return;
        }
        setContentView(R.layout.tool_activity_gif_player);
        SimpleToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setOnBackListener(new SimpleToolbar.OnBackListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        player = findViewById(R.id.gif_player);
        playButton = findViewById(R.id.play_pause);
        try {
            // If loading throws, the screen shows a generic error and finishes, and the click
            // listeners below are never attached.
            player.setData(inputUri);
        } catch (Exception e) {
            Toast.makeText(this, R.string.error_unknown_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        playButton.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.stopPlayback();
            } else {
                player.startPlayback();
            }
            showState();
        });
        // A step draws one frame and leaves the player stopped.
        findViewById(R.id.previous_frame).setOnClickListener(v -> {
            player.playBackward();
            playButton.setText(R.string.player_play);
        });
        findViewById(R.id.next_frame).setOnClickListener(v -> {
            player.playNextFrame();
            playButton.setText(R.string.player_play);
        });
        findViewById(R.id.save_frame).setOnClickListener(v -> saveCurrentFrame());
        showState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null only when onCreate finished before finding the view, that is, when the uri extra
        // was missing.
        if (player != null) {
            player.stopPlayback();
            showState();
        }
    }

    private void saveCurrentFrame() {
        // Stopping first keeps the shown frame from changing between reading the index and handing
        // the bitmap over.
        player.stopPlayback();
        showState();
        // getCurrentIndex is 1-based and 0 before the first frame is drawn.
        int index = Math.max(player.getCurrentIndex() - 1, 0);
        player.getFrameBitmap(index);
        // Example: getCurrentIndex 3 gives index 2 and the name frame_3_ plus the timestamp;
        // getCurrentIndex 0 gives index 0 and frame_1_.
        onSaveFrame(player.getCurrentFrame(), "frame_" + (index + 1) + "_" + GifStorage.currentTimestamp());
    }

    private void showState() {
        playButton.setText(player.isPlaying() ? R.string.player_pause : R.string.player_play);
    }
}
