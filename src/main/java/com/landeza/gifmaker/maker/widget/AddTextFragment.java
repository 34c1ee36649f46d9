/*
 * Builds an AlertDialog in code with a text field and two number fields for the frame range. When
 * confirm is tapped it checks the input and passes the text and the 0-based range to the listener.
 */
package com.landeza.gifmaker.maker.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.landeza.gifmaker.maker.R;

/**
 * The dialog that adds a text sticker: the text and the first and last frame (1-based, inclusive)
 * on which it shows. The listener receives 0-based frame indices.
 */
public class AddTextFragment {
    public interface TextInputListener {
        void onTextAdded(String text, int startIndex, int endIndex);

        void onTextEdited(String originalText, String newText);
    }

    private TextInputListener listener;
    private AlertDialog dialog;

    public void setTextInputListener(TextInputListener listener) {
        this.listener = listener;
    }

    public boolean isVisible() {
        // False before the first showDialog.
        return dialog != null && dialog.isShowing();
    }

    public void showDialog(Activity activity, int frameCount) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText text = new EditText(activity);
        text.setId(R.id.et_text);
        text.setHint(R.string.hint_add_text);
        final EditText start = numberField(activity, R.id.et_start_frame, 1);
        // With no frames the end field still starts at 1, which the check then rejects.
        final EditText end = numberField(activity, R.id.et_end_frame, Math.max(1, frameCount));
        layout.addView(text);
        layout.addView(start);
        layout.addView(end);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.add_text)
                .setView(layout)
                .setPositiveButton(R.string.confirm, (d, which) -> {
                    String value = text.getText().toString().trim();
                    // Empty or unparsable fields fall back: the start to 1 and the end to the last
                    // frame.
                    int first = parse(start, 1);
                    int last = parse(end, frameCount);
                    // Example: with 10 frames, 3 to 5 passes and the listener gets 2 and 4, while
                    // 0 to 5, 6 to 5 or 3 to 11 show the toast. The AlertDialog button still
                    // closes the dialog after the toast.
                    if (TextUtils.isEmpty(value) || first < 1 || last > frameCount || first > last) {
                        Toast.makeText(activity, R.string.invalid_input, Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (listener != null) {
                        listener.onTextAdded(value, first - 1, last - 1);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        dialog.show();
    }

    private static EditText numberField(Activity activity, int id, int value) {
        EditText field = new EditText(activity);
        field.setId(id);
        field.setInputType(InputType.TYPE_CLASS_NUMBER);
        field.setText(String.valueOf(value));
        return field;
    }

    /**
     * Non-numeric text, or a number too large for an int, gives the fallback.
     */
    private static int parse(EditText field, int fallback) {
        try {
            return Integer.parseInt(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
