/*
 * An exit confirmation bottom sheet from fragment_exit. exitPositive only dismisses the sheet.
 * exitNegative dismisses it and then calls the listener set through setCallback.
 */
package app.ui.progress;

import android.view.View;

import com.landeza.gifmaker.maker.R;

import base.BaseSheetFragment;

public class ExitFragment extends BaseSheetFragment {

    public interface ExitFragmentListener {
        void onConfirm();
    }

    /**
     * May be null, in which case exitNegative only closes the sheet. It must be set before the
     * click to be notified.
     */
    public ExitFragmentListener callback;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exit;
    }

    @Override
    public void bindViews(View view) {
        view.findViewById(R.id.exitPositive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.exitNegative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });


    }

    public void setCallback(ExitFragmentListener callback) {
        this.callback = callback;
    }
}
