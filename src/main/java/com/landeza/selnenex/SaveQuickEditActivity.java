/*
 * Screen for saving a quick-edited GIF. It reads the crop size, slider maximum and GIF uri from
 * the launching intent, shows the first frame with a watermark, and turns the resolution slider
 * into a scaled output size shown as text. Saving hands the slider position, the maximum and the
 * showWatermark flag to the shared editor instance. Tapping the watermark strip, or choosing to
 * remove the watermark, swaps the preview to the plain frame and clears the flag.
 */
package com.landeza.selnenex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.selnenex.SeekBarProgressListener;
import app.image.BitmapUtil;
import com.landeza.gifmaker.maker.WatermarkConfirmDialog;
import com.gyf.immersionbar.ImmersionBar;

import pl.droidsonroids.gif.GifDrawable;

import java.io.IOException;
import java.util.Locale;

public class SaveQuickEditActivity extends AppCompatActivity {
    public ImageView backButton;
    public ImageView previewImage;
    public RelativeLayout watermarkLayout;
    public TextView resolutionText;
    public SeekBar resolutionSeekBar;
    public Button saveButton;
    public GifQuickEditActivity gifEditor;

    public boolean showWatermark = true;
    public int cropWidth;
    public int cropHeight;

    public int resolutionProgress;
    public int maxResolution;
    public Bitmap previewBitmap;

    public Uri gifUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_quick_edit);
        // Extras must be read before bindViews, which uses the crop size, maximum and uri for the
        // text and preview; views must be bound before listeners are attached to them.
        readIntentExtras();
        bindViews();
        bindListeners();
    }


    public final void readIntentExtras() {
        Intent intent = getIntent();
        // Missing extras default to 0; with a maximum of 0 and the slider at 0 the scale is 10/10,
        // so the full crop size is shown.
        cropWidth = intent.getIntExtra("cropWidth", 0);
        cropHeight = intent.getIntExtra("cropHeight", 0);
        maxResolution = intent.getIntExtra("max", 0);
        gifUri = intent.getParcelableExtra("uri");
        gifEditor = GifQuickEditActivity.ActivityHolder.getInstance();
    }

    public final void bindListeners() {
        backButton.setOnClickListener(v -> onBackButtonClick(v));
        watermarkLayout.setOnClickListener(v -> onWatermarkClick(v));

        resolutionSeekBar.setOnSeekBarChangeListener(new SeekBarProgressListener() {
            @Override
            public void onProgress(int progress) {
                resolutionProgress = progress;
                updateResolutionText();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getWatermarkCount always returns 0 here, so every save click goes through the
                // confirm dialog.
                int watermarkCount = getWatermarkCount();
                if (watermarkCount > 0) {
                    removeWatermarkAndSave();
                    return;
                }
                // 移除水印提示对话框
                WatermarkConfirmDialog dialog = new WatermarkConfirmDialog();
                dialog.show(getSupportFragmentManager(), null);
                // DialogFragment.show only commits the fragment, so this listener is in place
                // before the user can press any button.
                dialog.listener = new WatermarkConfirmDialog.WatermarkListener() {
                    @Override
                    public void onSaveWithoutWatermark() {
                        removeWatermarkAndSave();
                    }

                    @Override
                    public void onSaveWithWatermark() {
                        // saveWithoutWatermark only calls saveResolution, so this saves with
                        // whatever showWatermark currently holds.
                        saveWithoutWatermark();
                    }

                    @Override
                    public void onUpgradePro() {
                        onSaveCancelled();
                    }
                };
            }
        });

    }

    public int getWatermarkCount() {
        return 0;
    }

    public void onSaveCancelled() {
    }

    public final void bindViews() {
        backButton = findViewById(R.id.back);
        previewImage = findViewById(R.id.preview);
        watermarkLayout = findViewById(R.id.removeWatermark);
        resolutionText = findViewById(R.id.textResolution);
        resolutionSeekBar = findViewById(R.id.seekResolution);
        saveButton = findViewById(R.id.save);
        resolutionProgress = resolutionSeekBar.getProgress();
        updateResolutionText();
        loadPreview();
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        if (getWatermarkCount() > 0) {
            removeWatermark();
        }
    }

    public final void logDebug(String msg) {
        Log.d("测试日志", msg);
    }

    private void onBackButtonClick(View v) {
        onBackPressed();
    }

    private void onWatermarkClick(View v) {
        removeWatermark();
    }

    public void removeWatermark() {
        // Posts the view changes to the main thread, so this can be called from any thread. On the
        // main thread it runs at once, and removeWatermarkAndSave relies on that so showWatermark
        // is already false when saving.
        runOnUiThread(() -> hideWatermark());
    }

    private void hideWatermark() {
        showWatermark = false;
        previewImage.setImageBitmap(previewBitmap);
        watermarkLayout.setVisibility(View.GONE);
    }

    public final void loadPreview() {
        try {
            GifDrawable gif = new GifDrawable(getContentResolver(), gifUri);
            // The unmarked first frame is kept in previewBitmap so hideWatermark can swap it in;
            // if decoding throws, it stays null and no preview is set.
            previewBitmap = gif.seekToFrameAndGet(0);
            Bitmap watermarkFrame = BitmapUtil.addWatermark(this, previewBitmap);
            previewImage.setImageBitmap(watermarkFrame);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void updateResolutionText() {
        float factor = 10f;
        // Adding 10 to both sides keeps the scale above zero at slider 0. For example, progress 0
        // with a maximum of 90 gives 10/100 = 0.1, so a 480x320 crop shows 10% (48x32); progress
        // 90 gives 100%.
        float scale = ((float) resolutionProgress + factor) / ((float) maxResolution + factor);
        int w = (int) (cropWidth * scale);
        int h = (int) (cropHeight * scale);
        // The casts truncate toward zero, so the sizes and the percent round down.
        int scalePercent = (int) (scale * 100);

        logDebug("scale -> " + scale);
        logDebug("percent -> " + scalePercent);
        logDebug("w -> " + w);
        logDebug("h -> " + h);
        String resolutionTextFormat = String.format(Locale.getDefault(), "%s: %d%s (%dx%d)",
                getString(R.string.resolution),
                scalePercent,
                "%", w, h);

        resolutionText.setText(resolutionTextFormat);
    }

    public void removeWatermarkAndSave() {
        removeWatermark();
        saveResolution();
    }

    public void saveResolution() {
        gifEditor.saveWithQuality(resolutionProgress, maxResolution, showWatermark);
    }

    public void saveWithoutWatermark() {
        saveResolution();
    }
}
