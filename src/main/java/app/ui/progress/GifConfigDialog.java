/*
 * A dialog from maker_dialog_gif_maker_config that collects a GIF name, a quality level and an
 * output scale relative to the base size given at construction. onCreate binds the views, selects
 * the middle quality option, wires the slider label and the 720-pixel warning, then moves the
 * slider to 80 percent. Confirm runs submit, which dismisses the dialog and hands the mapped
 * values to the ConfigListener; cancel only dismisses it.
 */
package app.ui.progress;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.landeza.gifmaker.maker.R;

import androidx.annotation.NonNull;

public class GifConfigDialog extends Dialog {

    public RadioGroup qualityGroup;
    public EditText nameInput;
    public TextView resolutionText;
    public SeekBar resolutionSeekBar;


    public final int baseWidth;
    public final int baseHeight;

    /**
     * May be null; submit then only closes the dialog. Set it before confirm is pressed.
     */
    public ConfigListener callback;
    public TextView warningText;

    public interface ConfigListener {
        void onConfirm(String name, int quality, float scale);
    }

    public GifConfigDialog(@NonNull Context context, int baseWidth, int baseHeight) {
        super(context);
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maker_dialog_gif_maker_config);
        qualityGroup = findViewById(R.id.rg_quality);
        nameInput = findViewById(R.id.edit_name);
        resolutionText = findViewById(R.id.tv_resolution);
        resolutionSeekBar = findViewById(R.id.sb_resolution);
        warningText = findViewById(R.id.warning);
        Button cancelButton = findViewById(R.id.cancel_button);
        Button confirmButton = findViewById(R.id.confirm_button);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // 设置默认选项
        qualityGroup.getChildAt(1).performClick();

        // The listener is attached before the setProgress(7) call below, so that call fills in the
        // label and the warning whenever it changes the value.
        resolutionSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // For example, a base of 1080x1920 at progress 3 gives scale 0.4, shows "432 x 768
                // (40%)", and shows the warning because 768 is greater than 720.
                float scale = progressToScale(progress);
                int newWidth = (int) (baseWidth * scale);
                int newHeight = (int) (baseHeight * scale);
                resolutionText.setText(newWidth + " x " + newHeight + "  (" + ((int) (scale * 100)) + "%)");

                if (Math.max(newWidth, newHeight) > 720) {
                    warningText.setVisibility(View.VISIBLE);
                } else {
                    warningText.setVisibility(View.GONE);
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // 默认选择80%
        resolutionSeekBar.setProgress(7);

    }

    public final String getFileName() {
        // Empty before onCreate binds the field; otherwise the name is trimmed.
        if (nameInput == null)
            return "";
        return nameInput.getText().toString().trim();
    }

    /**
     * Returns -1 when nothing is checked, because the id is then -1 and no child matches.
     */
    public final int getSelectedQuality() {
        int id = qualityGroup.getCheckedRadioButtonId();

        return qualityGroup.indexOfChild(qualityGroup.findViewById(id));
    }

    /**
     * Step n becomes (n+1)/10, so 0 gives 0.1 and the default 7 gives 0.8.
     */
    public final float progressToScale(int progress) {
        // 最小10%，每档+10%
        return (progress + 1) * 1f / 10;
    }

    /**
     * Only calls the superclass. On the first show, onCreate builds the views, so the view fields
     * stay null until then unless create was called earlier.
     */
    @Override
    public void show() {
        super.show();


    }

    /**
     * Dismisses first, then maps index 0, 1 and 2 to quality 1, 2 and 3; any other index becomes
     * 2, the same scheme as the export sheet.
     */
    public final void submit() {
        dismiss();
        if (callback != null) {
            int quality = getSelectedQuality();
            switch (quality) {
                case 0: {
                    quality = 1;
                    break;
                }

                case 2: {
                    quality = 3;
                    break;
                }

                default: {
                    quality = 2;
                    break;
                }

            }
            // Reading the slider after dismiss still works, because dismissing hides the views
            // without clearing these fields.
            int progress = resolutionSeekBar.getProgress();
            float scale = progressToScale(progress);
            callback.onConfirm(getFileName(), quality, scale);
        }
    }

    public void setCallback(ConfigListener callback) {
        this.callback = callback;
    }

}
