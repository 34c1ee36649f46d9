/*
 * Dialog fragment that shows GIF building progress and offers a cancel button. GifMakingTask
 * pushes updates through updateProgress from its worker thread, and the updates are posted to the
 * UI thread. The cancel button reports true to the listener and then dismisses the dialog.
 * showProgressDialog shows it in the activity held by GifSaveHolder, and does nothing when that
 * holder has none.
 */
package com.landeza.gifmaker.maker;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseDialogFragment;
import app.export.GifSaveHolder;

/**
 * Progress dialog to show GIF merging status.
 */
public class GifProgressDialog extends BaseDialogFragment {
    public ProgressBar progressBar;
    public TextView messageView;
    public CancelListener cancelListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_make_gif_progress;
    }

    @Override
    public void initViews(View rootView) {
        progressBar = rootView.findViewById(R.id.buildProgress);
        messageView = rootView.findViewById(R.id.progressMessage);
        rootView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    // The listener is told before the dismiss, so the task is marked cancelled
                    // even if dismissing fails.
                    cancelListener.onCancel(true);
                }
                dismissAllowingStateLoss();
            }
        });
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * Update progress information.
     *
     * @param progress progress, 0~100
     * @param message  progress message
     */
    public void updateProgress(final int progress, final String message) {
        // Safe to call from a background thread; the isAdded check skips updates that arrive after
        // the dialog is gone.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    progressBar.setProgress(progress);
                    messageView.setText(message);
                }
            }
        });
    }

    public interface CancelListener {
        void onCancel(boolean isCancel);
    }
    public void showProgressDialog() {
        // The host is the activity registered in GifSaveHolder, which can differ from the activity
        // that started the task.
        GifSaveActivity gifSaveActivity = GifSaveHolder.getInstance().getActivity();
        if (gifSaveActivity != null) {
            showIn(gifSaveActivity);
        }
    }
}
