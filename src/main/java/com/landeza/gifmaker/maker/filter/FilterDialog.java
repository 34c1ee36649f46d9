/*
 * Presents the filter list for one image, with a seek bar for the selected filter's strength, and
 * reports changes, cancel and apply through FilterDialogListener. The dialog must be shown through
 * showFor, which opens it first so that onCreate has looked up the views. It then builds a fresh
 * adapter, restores the initial selection and reports that selection. The seek bar stores its
 * value in the selected FilterConfig only when a drag ends, while its label follows every change.
 * Close and done both dismiss the dialog before notifying the listener, and nothing else can
 * cancel it.
 */
package com.landeza.gifmaker.maker.filter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.maker.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.editor.ui.OnItemClickListener;

import android.app.Dialog;

import java.util.List;

import config.FilterConfig;

public class FilterDialog extends Dialog {
    public FilterDialogListener listener;
    public RecyclerView recyclerView;
    public SeekBar seekBar;
    public TextView progressView;
    public FilterAdapter adapter;
    public FilterConfig initialFilter;

    public FilterDialog(@NonNull Context context) {
        super(context);
    }

    public FilterDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public FilterDialog(@NonNull Context context, boolean cancelable,
                        @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(FilterDialogListener listener) {
        this.listener = listener;
    }

    public void setInitialFilter(FilterConfig initialFilter) {
        this.initialFilter = initialFilter;
    }

    /**
     * Left empty so that a plain show() call cannot open the dialog without an image and an
     * adapter.
     */
    @Override
    public void show() {
        // Intentionally empty; the dialog is shown through showFor
    }

    public void showFor(Bitmap image) {
        // This call must come first, because the first show runs onCreate, which assigns
        // recyclerView and the seek bar used below.
        super.show();
        List<FilterConfig> filters = FilterFactory.createFilterList(getContext());
        adapter = new FilterAdapter(image, filters);
        adapter.setListener(new OnItemClickListener<FilterConfig>() {
            @Override
            public void onItemClick(View view, FilterConfig item, int position) {
                if (listener != null) {
                    listener.onFilterChanged(item);
                }
                updateControls(item);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // The selection is restored after the adapter is attached. If no name matches, the first
        // entry, the original, stays selected.
        adapter.restoreSelection(initialFilter);
        updateControls(adapter.getSelectedFilter());
        // The listener hears the starting filter at once, so the caller can preview it before any
        // click.
        if (listener != null) {
            listener.onFilterChanged(adapter.getSelectedFilter());
        }
    }

    /**
     * Hides the strength controls for the original entry, which has no filter to adjust, and loads
     * the entry's stored progress. A null config leaves the controls untouched. When the value
     * changes, setting the progress also updates the label through the seek bar listener.
     */
    public final void updateControls(FilterConfig filterConfig) {
        if (filterConfig != null) {
            if (filterConfig.filterType == null) { // Original: no filter to adjust
                progressView.setVisibility(View.INVISIBLE);
                seekBar.setVisibility(View.INVISIBLE);
            } else {
                progressView.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
            }
            seekBar.setProgress(filterConfig.progress);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maker_dialog_gif_maker_action_filter);
        // Back presses and touches outside the dialog do not close it; only the close and done
        // views do.
        setCancelable(false);
        View closeView = findViewById(R.id.close);
        View doneView = findViewById(R.id.done);
        recyclerView = findViewById(R.id.list_filter);
        seekBar = findViewById(R.id.seekBar);
        progressView = findViewById(R.id.progress);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onApply();
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (progressView != null) {
                    progressView.setText(String.valueOf(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is stored only when the drag ends, so the listener gets one change per
                // gesture rather than one per step.
                int progress = seekBar.getProgress();
                if (adapter != null) {
                    FilterConfig selectedFilter = adapter.getSelectedFilter();
                    selectedFilter.progress = progress;
                    if (listener != null) {
                        listener.onFilterChanged(selectedFilter);
                    }
                }
            }
        });
    }

    public interface FilterDialogListener {
        void onFilterChanged(FilterConfig filterConfig);

        void onCancel();

        void onApply();
    }
}
