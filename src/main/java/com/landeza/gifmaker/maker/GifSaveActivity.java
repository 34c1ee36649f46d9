package com.landeza.gifmaker.maker;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import app.export.GifSaveHolder;
import app.export.MakeGifHolder;

/**
 * The save screen of the GIF maker: file name, output quality (the size as a share of the cropped
 * source) and watermark. Saving hands these to the maker screen, whose GIF task shows its progress
 * here.
 */
public class GifSaveActivity extends AppCompatActivity {
    /**
     * Indexed by qualityLevel (0 low, 1 medium, 2 high), so this array needs at least three
     * entries. Medium on a 480x360 output gives 360 x 270.
     */
    private static final float[] QUALITY_SCALES = {0.5f, 0.75f, 1f};
    private EditText nameInput;
    private RadioGroup qualityGroup;
    private CheckBox watermarkBox;
    private boolean watermark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen reads the output size from the maker screen and saves through it, so it
        // closes when no maker screen is registered.
        MakeGifActivity maker = MakeGifHolder.getInstance().getActivity();
        if (maker == null) {
            finish();
            return;
        }
        setContentView(R.layout.maker_activity_gif_save);
        GifSaveHolder.getInstance().setActivity(this);
        nameInput = findViewById(R.id.et_gif_name);
        qualityGroup = findViewById(R.id.rg_quality);
        watermarkBox = findViewById(R.id.cb_watermark);
        TextView sizeText = findViewById(R.id.tv_output_size);
        // The watermark starts on only at state 0.
        watermark = getWatermarkState() == 0;
        watermarkBox.setChecked(watermark);
        watermarkBox.setOnCheckedChangeListener((button, checked) -> {
            // Unchecking while the watermark is on is undone at once, and the dialog decides
            // instead. The setChecked(true) call re-enters this listener with checked true, which
            // does nothing. Only disableWatermark turns the flag off.
            if (!checked && watermark) {
                button.setChecked(true);
                showWatermarkDialog();
            }
        });
        qualityGroup.setOnCheckedChangeListener((group, id) -> sizeText.setText(outputSizeText(maker)));
        // check fires the listener above only if the checked button changes. The next line sets
        // the text anyway, in case high was already checked.
        qualityGroup.check(R.id.quality_high);
        sizeText.setText(outputSizeText(maker));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.action_save).setOnClickListener(v -> startSaving());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is cleared only if it still points at this screen, so a newer instance that
        // has already registered stays registered.
        if (GifSaveHolder.getInstance().getActivity() == this) {
            GifSaveHolder.getInstance().clearActivity();
        }
    }

    /** The user's level: 0 (unpaid) saves GIFs with the watermark, from 1 they start without it. */
    public int getWatermarkState() {
        return 0;
    }

    /** Asks whether to save with or without the watermark, or to upgrade. */
    private void showWatermarkDialog() {
        WatermarkConfirmDialog dialog = new WatermarkConfirmDialog();
        dialog.listener = new WatermarkConfirmDialog.WatermarkListener() {
            @Override
            public void onUpgradePro() {
                dialog.dismiss();
                onDialogDismissed();
            }

            @Override
            public void onSaveWithoutWatermark() {
                saveWithoutWatermark();
            }

            @Override
            public void onSaveWithWatermark() {
                // Saves with the watermark flag still true.
                startSaving();
            }
        };
        dialog.show(getSupportFragmentManager(), null);
    }

    /** Called when the watermark sheet is left for the upgrade; here it only closes. */
    public void onDialogDismissed() {
    }

    /** Saves this GIF without the watermark. */
    public void saveWithoutWatermark() {
        disableWatermark();
        startSaving();
    }

    public void disableWatermark() {
        watermark = false;
        watermarkBox.setChecked(false);
    }

    private int qualityLevel() {
        int id = qualityGroup.getCheckedRadioButtonId();
        // Any other id, including -1 when nothing is checked, counts as high.
        return id == R.id.quality_low ? 0 : id == R.id.quality_medium ? 1 : 2;
    }

    private String outputSizeText(MakeGifActivity maker) {
        float scale = QUALITY_SCALES[qualityLevel()];
        // The cast truncates: 333 * 0.5 = 166.5 shows as 166.
        return String.format(Locale.getDefault(), "%d x %d",
                (int) (maker.getOutputWidth() * scale), (int) (maker.getOutputHeight() * scale));
    }

    public void startSaving() {
        MakeGifActivity maker = MakeGifHolder.getInstance().getActivity();
        if (maker == null) {
            finish();
            return;
        }
        int level = qualityLevel();
        // An empty name after trimming is passed on unchanged.
        maker.startGifSave(nameInput.getText().toString().trim(), level, QUALITY_SCALES[level], watermark);
    }
}
