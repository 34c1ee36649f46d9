package com.landeza.selnenex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.github.pelvenor.customview.SimpleToolbar;
import com.gyf.immersionbar.ImmersionBar;

import crop.CropController;

import app.selnenex.GifOperationsRegistry;
import com.landeza.gifmaker.ui.GifCropActivity;

import androidx.annotation.Nullable;

import java.util.Locale;

/**
 * Lets the user pick a crop area on a GIF from the "input_uri" extra while labels show the
 * original and current crop size in pixels. A CropController owns the preview. This activity sets
 * it up with the container and function list, gives it the source, registers a size listener and
 * then calls load. The activity also forwards onPause and onResume to it. The Save button calls
 * the subclass's saveCropped, and cropImage sends the controller's current source and crop
 * rectangle to the GifOperationsRegistry delegate.
 */
public abstract class AbsGifCropActivity extends BaseToolsActivity {

    private CropController cropController;
    private TextView infoView;
    private TextView cropView;

    public static void start(Activity context, Uri path) {
        Intent intent = new Intent(context, GifCropActivity.class);
        intent.putExtra("input_uri", path);
        context.startActivity(intent);
    }

    public abstract void saveCropped();

    /**
     * Reads the rectangle at call time, so it reflects whatever the user last dragged.
     */
    public void cropImage() {
        RectF cropRect = cropController.getCropRect();
        GifOperationsRegistry.getDelegate().cropGif(this, cropController.getSource(), cropRect);
    }

    /**
     * For example prefix "Current" with 320 and 240 gives "Current: 320x240 px", with digits
     * formatted for the device locale.
     */
    public void showSize(TextView view, String prefix, int width, int height) {
        view.setText(String.format(Locale.getDefault(), "%s: %dx%d px", prefix, width, height));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The uri is checked before the layout is inflated, so a bad launch shows a toast and
        // closes without building any views.
        Uri path = null;
        if (getIntent() != null) {
            path = getIntent().getParcelableExtra("input_uri");
        }
        if (path == null) {
            Toast.makeText(this, R.string.exception_invalid_media_path, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setContentView(R.layout.activity_gif_crop);

        ImmersionBar.with(this).statusBarColor(R.color.white)
                .statusBarDarkFont(true).fitsSystemWindows(true).init();

        ActionBar abs = getSupportActionBar();
        if (abs != null) abs.setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.gif_crop);
        SimpleToolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setOnBackListener(new SimpleToolbar.OnBackListener() {
            @Override
            public void onClick() { onBackPressed(); }
        });

        FrameLayout container = findViewById(R.id.container);
        RecyclerView list = findViewById(R.id.list_function);
        infoView = findViewById(R.id.tv_info);
        cropView = findViewById(R.id.tv_crop);

        cropController = new CropController(this);
        cropController.setup(container, list);
        cropController.setSource(path);
        // The listener is attached before load(), so the labels can receive whatever sizes loading
        // reports.
        cropController.setSizeListener(new CropController.CropSizeListener() {
            @Override
            public void onCropSizeChanged(float f_width, float f_height) {
                // Crop sizes arrive as floats and are rounded, so 319.6 by 240.4 is shown as
                // 320x240.
                showSize(cropView, getString(R.string.current),
                        Math.round(f_width), Math.round(f_height));
            }

            @Override
            public void onOriginSize(int width, int height) {
                showSize(infoView, getString(R.string.origin), width, height);
            }
        });
        cropController.load();

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCropped();
            }
        });
    }

    /**
     * A finish() inside onCreate skips onResume and onPause, so cropController is only reached
     * here after it has been created.
     */
    @Override
    public void onPause() {
        super.onPause();
        cropController.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        cropController.resume();
    }
}
