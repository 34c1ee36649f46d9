/*
 * A bottom sheet with a resolution slider and save and cancel buttons. Slider moves and save
 * clicks go to a ResolutionListener, which does the formatting and saving; cancel only dismisses
 * the sheet.
 */
package com.landeza.selnenex;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import app.selnenex.SeekBarProgressListener;
import app.gif.ui.BaseBottomSheetFragment;

public class ResolutionSaveFragment extends BaseBottomSheetFragment {
    public SeekBar seekBar;
    public Button saveButton;
    public TextView resolutionText;
    public Button cancelButton;

    public void setListener(ResolutionListener listener) {
        this.listener = listener;
    }

    /**
     * May be null; every callback checks it first, so the sheet still opens and dismisses without
     * one.
     */
    public ResolutionListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_resolution_save;
    }

    @Override
    public void bindViews(View view) {
        seekBar = view.findViewById(R.id.saveSeekBar);
        saveButton = view.findViewById(R.id.saveButton);
        resolutionText = view.findViewById(R.id.resolutionText);
        cancelButton = view.findViewById(R.id.cancelButton);
    }

    @Override
    public void onViewInflated() {
        // Uses the fields bound in bindViews, so bindViews must have run first.
        seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener() {
            @Override
            public void onProgress(int progress) {
                if (listener != null) {
                    // The text view is passed along so the listener decides how to word the
                    // resolution for the given progress.
                    listener.onResolutionChanged(resolutionText, progress);
                }
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Sends the slider position at click time and always reports fromUser as true.
                    listener.onSaveClicked(seekBar.getProgress(), true);
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /*回调接口*/
    public interface ResolutionListener {
        /**
         * 分辨率发生变化
         */
        void onResolutionChanged(TextView textView, int progress);

        /**
         * 点击保存
         */
        void onSaveClicked(int progress, boolean fromUser);
    }
}
