/*
 * Filter panel: a horizontal list of filters and a strength seek bar. Setup has two stages:
 * initView wires the seek bar, and setupFilters builds the list once a preview bitmap is
 * available. Tapping a filter applies it and moves the seek bar to that filter's stored progress.
 * Releasing the seek bar writes its value into the selected filter's config and applies the filter
 * again.
 */
package app.editor.panel;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.R;
import com.landeza.gifmaker.maker.filter.FilterAdapter;
import com.landeza.gifmaker.maker.filter.FilterFactory;

import app.editor.ui.OnItemClickListener;

import androidx.annotation.NonNull;

import java.util.List;

import config.FilterConfig;

public class FilterPanel extends BottomPanel {
    public RecyclerView filterList;

    public SeekBar seekBar;
    public TextView progressText;
    public FilterAdapter filterAdapter;
    public View layout;

    public FilterPanel(MakeGifActivity activity) {
        super(activity);
    }

    @Override
    public int getCloseId() {
        return R.id.filter_close;
    }

    @Override
    public void initView() {
        layout = activity.findViewById(R.id.layout_filter);

        filterList = layout.findViewById(R.id.filterList);
        seekBar = layout.findViewById(R.id.filterSeekBar);
        progressText = layout.findViewById(R.id.filterProgress);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (progressText != null) {
                    // The number updates on every change, including the programmatic setProgress
                    // in updateSeekBar.
                    progressText.setText(String.valueOf(i));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Strength is applied only when the drag ends, not while dragging.
                int progress = seekBar.getProgress();
                // Before setupFilters has run, there is no adapter and releasing the bar does
                // nothing.
                if (filterAdapter != null) {
                    FilterConfig previousFilter = filterAdapter.getSelectedFilter();
                    // The progress is written onto the config object the adapter returns, and that
                    // same object is then applied.
                    previousFilter.progress = progress;

                    FilterPanel.this.getActivity().applyFilter(previousFilter);
                }

            }
        });
    }

    @NonNull
    @Override
    public View getView() {
        return layout;
    }

    /**
     * Only the first call builds the list; later calls, even with another bitmap, return at once.
     */
    public void setupFilters(Bitmap previewBitmap) {
        if (filterAdapter != null) {
            return;
        }
        List<FilterConfig> filters = FilterFactory.createFilterList(getContext());

        filterAdapter = new FilterAdapter(previewBitmap, filters);
        filterAdapter.setListener(new OnItemClickListener<FilterConfig>() {
            @Override
            public void onItemClick(View view, FilterConfig data, int pos) {
                getActivity().applyFilter(data);
                updateSeekBar(data);
            }
        });

        filterList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        filterList.setItemAnimator(null);
        filterList.setAdapter(filterAdapter);
        // Matches the seek bar to whichever filter the adapter starts with selected.
        updateSeekBar(filterAdapter.getSelectedFilter());
    }

    /**
     * A null config is ignored. A config with a null filterType disables both controls, but its
     * progress is still set.
     */
    public final void updateSeekBar(FilterConfig filterConfig) {
        if (filterConfig != null) {
            if (filterConfig.filterType == null) {
                progressText.setEnabled(false);
                seekBar.setEnabled(false);
            } else {
                progressText.setEnabled(true);
                seekBar.setEnabled(true);
            }
            seekBar.setProgress(filterConfig.progress);
        }
    }
}
