// Stand-in for colorpicker's ColorPickerDialogListener: told the picked colour and when the dialog closes.
package com.jaredrummler.android.colorpicker;

public interface ColorPickerDialogListener {
    void onColorSelected(int dialogId, int color);

    void onDialogDismissed(int dialogId);
}
