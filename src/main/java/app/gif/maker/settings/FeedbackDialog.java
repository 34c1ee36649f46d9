/*
 * Shows a dialog asking for free-text feedback and passes the trimmed text to a listener on
 * submit. Callers set the listener before calling show. The positive button reads the listener
 * when it is tapped. If the text is empty or only whitespace, or no listener is set, the dialog
 * just closes.
 */
package app.gif.maker.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.landeza.gifmaker.R;

/** A text field for the user's feedback; a non-empty text goes to the submit listener. */
public class FeedbackDialog {
    public interface OnSubmitListener {
        void onSubmit(String feedback);
    }

    private final Context context;
    /**
     * Optional. While it is null, submitted text is dropped.
     */
    private OnSubmitListener submitListener;

    public FeedbackDialog(Context context) {
        this.context = context;
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.submitListener = listener;
    }

    public void show() {
        // A new field is created on each show, so text typed into an earlier dialog is not kept.
        final EditText input = new EditText(context);
        input.setHint(R.string.feedback_hint);
        input.setMinLines(3);
        new AlertDialog.Builder(context)
                .setTitle(R.string.pref_feedback_title)
                .setView(input)
                .setPositiveButton(R.string.feedback_submit, (DialogInterface dialog, int which) -> {
                    // Trimming comes first, so "   " counts as empty and is not sent, while "hi "
                    // is sent as "hi".
                    String text = input.getText().toString().trim();
                    if (!TextUtils.isEmpty(text) && submitListener != null) {
                        submitListener.onSubmit(text);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
