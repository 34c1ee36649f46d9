/*
 * Dialog showing a title, message, numeric progress label, progress bar and cancel button. Each
 * text setter stores its value and also updates the view if onCreate has already bound it;
 * onCreate inflates the layout and copies stored non-empty texts into the views, so setters work
 * before or after showing. The cancel button only notifies the CancelListener and never dismisses
 * the dialog itself.
 */
package app.ui.progress;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landeza.gifmaker.maker.R;

/**
 * Dialog with a title, message, progress bar and cancel button.
 */
public class ProgressDialog extends Dialog {

    /**
     * Called with the dialog when its cancel button is clicked; the dialog stays open unless the
     * listener closes it.
     */
    public interface CancelListener {
        void onCancel(ProgressDialog dialog);
    }

    public TextView message;
    public TextView progress;
    public String messageText;
    public String progressText;
    public ProgressBar progressBar;
    public TextView title;
    public Button cancelAction;
    public String titleText;
    public String cancelText;
    public CancelListener cancelListener;

    public ProgressDialog(Context context) {
        super(context);
    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the resource string and routes it through setTitleText, so it is stored and
        // applied like a plain string title.
        setTitleText(getContext().getString(titleId));
    }

    public void setTitleText(String title) {
        titleText = title;
        if (this.title != null) {
            this.title.setText(title);
        }
    }

    public void setProgressText(String text) {
        progressText = text;
        if (progress != null) {
            progress.setText(text);
        }
    }

    /**
     * Not stored, so a call before onCreate or while hidden is simply lost; otherwise
     * setProgress(42) sets the bar to 42 and overwrites the label with "42".
     */
    public void setProgress(int value) {
        if (progress != null && progressBar != null && isShowing()) {
            progress.setText(String.valueOf(value));
            progressBar.setProgress(value);
        }
    }

    public void setMessage(String message) {
        messageText = message;
        // An empty or null message is stored but leaves the view's visibility and any earlier text
        // untouched.
        if (this.message != null && !TextUtils.isEmpty(message)) {
            this.message.setVisibility(View.VISIBLE);
            this.message.setText(message);
        }
    }

    public void setCancelText(String cancel) {
        cancelText = cancel;
        if (cancelAction != null) {
            cancelAction.setText(cancel);
        }
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maker_dialog_progress);
        progress = findViewById(R.id.progress);
        message = findViewById(R.id.message);
        progressBar = findViewById(R.id.progressBar);
        title = findViewById(R.id.title);
        cancelAction = findViewById(R.id.cancel_action);
        // Replays texts set before the views existed; empty values keep the layout's defaults.
        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
        }
        if (!TextUtils.isEmpty(messageText)) {
            message.setVisibility(View.VISIBLE);
            message.setText(messageText);
        }
        if (!TextUtils.isEmpty(progressText)) {
            progress.setText(progressText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelAction.setText(cancelText);
        }
        // The listener is looked up on each click, so one set after onCreate still takes effect;
        // with none set, the click does nothing.
        cancelAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getCancelListener(ProgressDialog.this) != null) {
                    getCancelListener(ProgressDialog.this).onCancel(ProgressDialog.this);
                }
            }
        });
    }

    public static CancelListener getCancelListener(ProgressDialog dialog) {
        return dialog.cancelListener;
    }
}
