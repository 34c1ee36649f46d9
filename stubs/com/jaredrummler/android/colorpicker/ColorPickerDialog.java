// Stand-in for colorpicker's ColorPickerDialog (its AAR is not usable here): a dialog with a row of preset colour swatches; tapping one reports it to the listener and closes.
package com.jaredrummler.android.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPickerDialog extends DialogFragment {
    static final int[] PRESETS = {0xFFFFFFFF, 0xFF000000, 0xFFF44336, 0xFFFF9800, 0xFFFFEB3B,
            0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0};
    private ColorPickerDialogListener listener;
    private int color;

    public static Builder newBuilder() {
        return new Builder();
    }

    public void setColorPickerDialogListener(ColorPickerDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout row = new LinearLayout(getActivity());
        int size = (int) (40 * getActivity().getResources().getDisplayMetrics().density);
        for (final int preset : PRESETS) {
            View swatch = new View(getActivity());
            swatch.setBackgroundColor(preset);
            swatch.setSelected(preset == color);
            swatch.setOnClickListener(v -> {
                if (listener != null) listener.onColorSelected(0, preset);
                dismiss();
            });
            row.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
        return new AlertDialog.Builder(getActivity()).setView(row).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) listener.onDialogDismissed(0);
    }

    public static final class Builder {
        private int color = 0xFF000000;
        private boolean showAlphaSlider;
        private boolean allowCustom = true;

        public Builder setColor(int color) { this.color = color; return this; }
        public Builder setShowAlphaSlider(boolean show) { this.showAlphaSlider = show; return this; }
        public Builder setAllowCustom(boolean allow) { this.allowCustom = allow; return this; }

        /**
         * Only the colour is passed on; setShowAlphaSlider and setAllowCustom are ignored, so
         * there is no alpha slider or custom colour picker as in colorpicker's dialog.
         */
        public ColorPickerDialog create() {
            ColorPickerDialog dialog = new ColorPickerDialog();
            dialog.color = color;
            return dialog;
        }
    }
}
