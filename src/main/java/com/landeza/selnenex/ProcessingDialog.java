/*
 * A custom dialog that shows a title, message, percentage text, progress bar and cancel button
 * from dialog_processing. The setters store their values in fields first and touch the views only
 * once they exist. Values set before the first show are therefore applied by show(), after
 * onCreate has bound the views.
 */
package com.landeza.selnenex;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProcessingDialog extends Dialog {
    public boolean cancelable = true;
    public TextView titleView;
    public TextView messageView;
    public TextView progressText;
    public ProgressBar progressBar;
    public Button cancelButton;

    public CharSequence title;
    public CharSequence message;
    public CharSequence cancelLabel;
    public int progress;

    public ProcessingDialog(Context context) {
        super(context);
    }

    public ProcessingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only this constructor records the cancelable flag; the other two leave it true.
     */
    public ProcessingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.cancelable = cancelable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_processing);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
        progressText = findViewById(R.id.progress);
        progressBar = findViewById(R.id.progress_bar);
        cancelButton = findViewById(R.id.cancel_button);
        // Calls cancel() rather than dismiss(), so any OnCancelListener passed to the constructor
        // also runs.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    @Override
    public void show() {
        // The first super.show() runs onCreate, so the views exist only after this call; the
        // cached title, message and progress are then pushed into them.
        super.show();
        setTitle(title);
        setMessage(message);
        setProgress(progress);
    }

    /**
     * Has no effect before onCreate, because cancelButton is still null until then.
     */
    public void showCancelButton() {
        if (cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Has no effect before onCreate, because cancelButton is still null until then.
     */
    public void hideCancelButton() {
        if (cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public void setProgress(int progress) {
        // Clamps the value to 0..100 before storing it; for example, 150 becomes 100 and shows
        // "100%", and -5 becomes 0.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        this.progress = progress;
        if (progressText != null) {
            progressText.setText(progress + "%");
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }
}
