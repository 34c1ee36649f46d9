/*
 * An export settings bottom sheet. bindViews fills the view fields from fragment_export_setting,
 * and setupListeners uses those fields, so it depends on bindViews having run. Save turns the
 * checked quality radio and the resolution slider into values for the ExportListener. Moving the
 * slider scales the base size given at construction, updates a width x height label, and shows a
 * warning when the larger side exceeds 720 pixels.
 */
package app.ui.progress;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.landeza.gifmaker.maker.R;

import base.BaseSheetFragment;

public class ExportSettingFragment extends BaseSheetFragment {

    public interface ExportListener {
        void onExport(String name, int quality, float scale);
    }

    public EditText nameInput;
    public TextView resolutionText;
    public SeekBar resolutionSeekBar;
    public RadioGroup qualityGroup;
    public Button saveButton;
    public Button cancelButton;

    /**
     * The source size at 100 percent; the label and the warning are derived from it.
     */
    public final int baseWidth;
    public final int baseHeight;

    /**
     * May be null; Save then only closes the sheet.
     */
    public ExportListener callback;
    public TextView warningText;

    public ExportSettingFragment(int baseWidth, int baseHeight) {
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_export_setting;
    }

    @Override
    public void setupListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    // Index of the checked button among the group's children. With nothing checked
                    // the id is -1, no view is found, and the index is -1.
                    int quality = qualityGroup.indexOfChild(qualityGroup.findViewById(qualityGroup.getCheckedRadioButtonId()));
                    // Maps child index 0, 1 and 2 to quality 1, 2 and 3; any other index,
                    // including -1 for no selection, becomes 2.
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
                    // For example, progress 7 becomes scale 0.8 through getScaleForProgress.
                    int progress = resolutionSeekBar.getProgress();
                    float scale = getScaleForProgress(progress);
                    callback.onExport(getFileName(), quality, scale);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        resolutionSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float scale = getScaleForProgress(progress);
                // Sizes are truncated toward zero. For example, a base of 800x600 at progress 7
                // (scale 0.8) shows "640 x 480  (80%)" with no warning.
                int newWidth = (int) (baseWidth * scale);
                int newHeight = (int) (baseHeight * scale);
                resolutionText.setText(newWidth + " x " + newHeight + "  (" + ((int) (scale * 100)) + "%)");

                // Only the larger side is compared, so either orientation triggers the warning
                // above 720.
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
    }

    @Override
    public void bindViews(View view) {
        nameInput = view.findViewById(R.id.input_fileName);
        resolutionText = view.findViewById(R.id.resolutionProgress);
        resolutionSeekBar = view.findViewById(R.id.resolutions);
        saveButton = view.findViewById(R.id.exportSettingSave);
        cancelButton = view.findViewById(R.id.exportSettingCancel);
        warningText = view.findViewById(R.id.warning);
        qualityGroup = view.findViewById(R.id.qualityGroup);
    }

    public final String getFileName() {
        // Empty before bindViews runs; otherwise it is the typed name with surrounding whitespace
        // trimmed.
        if (nameInput == null)
            return "";
        return nameInput.getText().toString().trim();
    }

    /**
     * Progress 0 gives 0.1 and 9 gives 1.0; progress above 9 would give a scale above the base
     * size.
     */
    public final float getScaleForProgress(int progress) {
        // 最小10%，每档+10%
        return (progress + 1) * 1f / 10;
    }

    public void setCallback(ExportListener callback) {
        this.callback = callback;
    }

}
