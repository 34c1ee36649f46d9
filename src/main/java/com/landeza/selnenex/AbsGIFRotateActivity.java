/*
 * Shows a GIF from the "input_uri" extra, lets the user turn it in 90-degree steps, and hands the
 * source uri and total angle to the subclass's saveRotated when Save is tapped. Only the on-screen
 * view is rotated while the user chooses. The file is changed only when a subclass calls
 * rotateAndSave, which forwards the uri and angle to the GifOperationsRegistry delegate. Save
 * stays disabled while the net rotation is zero.
 */
package com.landeza.selnenex;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.github.pelvenor.customview.SimpleToolbar;
import com.gyf.immersionbar.ImmersionBar;

import androidx.annotation.Nullable;

import app.selnenex.GifOperationsRegistry;
import com.landeza.gifmaker.ui.GifRotateActivity;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public abstract class AbsGIFRotateActivity extends BaseToolsActivity {

    private GifImageView gifImageView;
    private View saveButton;
    private Uri inputUri;
    /**
     * Total clockwise turn in degrees, always one of 0, 90, 180 or 270.
     */
    private int rotation = 0;

    /**
     * Opens the rotate screen registered in the manifest; the URI travels as the "input_uri" extra.
     */
    public static void start(Activity context, Uri path) {
        Intent intent = new Intent(context, GifRotateActivity.class);
        intent.putExtra("input_uri", path);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif_rotate);

        ImmersionBar.with(this).statusBarColor(R.color.white)
                .statusBarDarkFont(true).fitsSystemWindows(true).init();
        SimpleToolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setOnBackListener(new SimpleToolbar.OnBackListener() {
            @Override
            public void onClick() { onBackPressed(); }
        });

        // The layout is inflated before these checks, so a missing intent or uri closes the screen
        // after the content view is already set.
        Intent intent = getIntent();
        if (intent == null) {
            finish(); return;
        }
        inputUri = intent.getParcelableExtra("input_uri");
        if (inputUri == null) {
            finish(); return;
        }

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            setTitle(R.string.gif_rotate);
        }

        gifImageView = findViewById(R.id.gif_image);
        View rotate = findViewById(R.id.rotate);
        saveButton = findViewById(R.id.save);

        try {
            ContentResolver contentResolver = getContentResolver();
            // The drawable decodes straight from the content uri through the resolver, so no file
            // path is needed.
            GifDrawable drawable = new GifDrawable(contentResolver, inputUri);
            gifImageView.setImageDrawable(drawable);

        } catch (Exception e) {
            e.printStackTrace();
            finish();
            Toast.makeText(this, R.string.error_unknown_error, Toast.LENGTH_SHORT).show();
        }

        rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The modulo keeps the angle cycling: 270 + 90 = 360, which becomes 0, so a fourth
                // tap restores the original orientation and disables Save again.
                rotation += 90;
                rotation = rotation % 360;
                gifImageView.setRotation(rotation);
                updateSaveEnabled();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRotated(inputUri, rotation);
            }
        });
        // Sets the starting state: rotation is 0 here, so Save starts disabled.
        updateSaveEnabled();
    }

    /**
     * Receives the original uri and the accumulated angle, for example 180 after two taps.
     */
    public abstract void saveRotated(Uri inputUri, int rotation);

    /** Opens a rotated result on the share screen; the delegate's reverseGif does that for a result uri. */
    public void openInput(Uri path) {
        GifOperationsRegistry.getDelegate().reverseGif(this, path);
    }

    /**
     * Passes the angle unchanged to the delegate's rotateGif together with this activity.
     */
    public void rotateAndSave(Uri path, int angle) {
        GifOperationsRegistry.getDelegate().rotateGif(this, path, angle);
    }

    private void updateSaveEnabled() {
        saveButton.setEnabled(rotation != 0);
    }

}
