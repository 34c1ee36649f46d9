package app.ui.progress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landeza.gifmaker.maker.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A non-cancelable bottom sheet showing a title, a message and a progress bar, with a cancel
 * button that reports to a CancelCallback. bindViews applies the title, message and progress
 * fields when onCreateView inflates bottom_progress_fragment. The setters do nothing until the
 * views exist, so values set before the sheet is created are dropped, not cached.
 */
public class ProgressBottomSheet extends BottomSheetDialogFragment {

    public ProgressBar progressBar;

    public TextView titleView;

    public TextView messageView;

    /**
     * With no callback set, the cancel button does nothing, not even dismiss.
     */
    public CancelCallback callback;

    public String title;

    public int progress;

    public String message;

    public interface CancelCallback {
        void onClick();
    }

    public final void bindViews(View view) {
        progressBar = view.findViewById(R.id.bottomLoading_progressBar);
        titleView = view.findViewById(R.id.bottomLoading_title);
        messageView = view.findViewById(R.id.bottomLoading_progress);
        view.findViewById(R.id.bottomLoading_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it still sees the sheet attached.
                if (callback != null) {
                    callback.onClick();
                    dismiss();
                }
            }
        });

        // Null values leave the layout's own text in place.
        if (title != null) {
            titleView.setText(title);
        }

        if (message != null) {
            messageView.setText(message);
        }

        progressBar.setProgress(progress);

    }

    public void setCallback(CancelCallback callback) {
        this.callback = callback;
    }

    /**
     * Calls made before onCreateView are ignored; the value is neither shown nor stored.
     */
    public void setProgress(int value) {
        if (progressBar == null) return;
        progress = value;
        progressBar.setProgress(progress);
    }

    public void setMessage(String message) {
        if (messageView == null) return;
        this.message = message;
        messageView.setText(message);
    }

    public void setTitle(String title) {
        if (titleView == null) return;
        this.title = title;
        titleView.setText(title);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_progress_fragment, container, false);
        bindViews(view);
        // The sheet cannot be closed by back press or outside touch; only the cancel button, when
        // a callback is set, or a direct dismiss() call closes it.
        setCancelable(false);
        return view;
    }
}
