/*
 * Shows a horizontal list of filter previews for one source bitmap, each rendered through
 * GPUImage, and tracks which entry is selected by its position in the list. onCreateViewHolder
 * stores the context, a GPUImage instance and the two text colors, and onBindViewHolder relies on
 * them, so binding works only after a holder has been created. A click passes the entry to the
 * listener, then moves the selection and rebinds the old and new rows so their name colors swap.
 * Entries whose filterType is null stand for the unfiltered original and show a fixed drawable
 * instead of a rendered preview.
 */
package com.landeza.gifmaker.maker.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.landeza.gifmaker.maker.R;

import androidx.annotation.NonNull;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import app.editor.ui.OnItemClickListener;
import app.editor.ui.RoundedCornersTransformation;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import config.FilterConfig;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    public Bitmap bitmap;
    public List<FilterConfig> filters;
    public Context context;
    public GPUImage gpuImage;
    /**
     * Index into filters of the highlighted entry. It starts at 0, so the first entry stays
     * selected until restoreSelection or a click changes it.
     */
    public int selectedPosition = 0;
    public OnItemClickListener<FilterConfig> listener;
    public int selectedColor;
    public int unselectedColor;

    public FilterAdapter(Bitmap bitmap, List<FilterConfig> filters) {
        this.bitmap = bitmap;
        this.filters = filters;
    }

    /**
     * Returns null when there is no list or the index falls outside it, so callers must handle a
     * missing selection.
     */
    public FilterConfig getSelectedFilter() {
        if (filters == null || selectedPosition < 0 || selectedPosition >= getItemCount()) {
            return null;
        }
        return filters.get(selectedPosition);
    }

    /**
     * Finds entries whose name matches the given one, ignoring case, copies its progress into them
     * and selects that index. With duplicate names the last match wins, and with no match both the
     * selection and the progress stay as they were. The adapter is not notified here.
     */
    public void restoreSelection(@NonNull FilterConfig filterConfig) {
        if (filters != null && filters.size() > 0) {
            for (int i = 0; i < filters.size(); i++) {
                FilterConfig item = filters.get(i);
                if (item.name.equalsIgnoreCase(filterConfig.name)) {
                    item.progress = filterConfig.progress;
                    selectedPosition = i;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final FilterViewHolder holder, int position) {
        final FilterConfig filter = filters.get(position);
        if (filter.filterType == null) {
            // Original filter
            Drawable originDrawable = AppCompatResources.getDrawable(context, R.drawable.original);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER);
            Glide.with(holder.imageView)
                    .load(originDrawable)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(context, 10)))
                    .into(holder.imageView);
        } else {
            // Renders the preview synchronously. Each bind builds a new filter, installs it on the
            // shared GPUImage and applies it to the full source bitmap.
            GPUImageFilter gpuFilter = GPUImageFilterTools.createFilter(context, filter.filterType);
            gpuImage.setFilter(gpuFilter);
            Bitmap output = gpuImage.getBitmapWithFilterApplied(bitmap, false);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(holder.imageView)
                    .load(output)
                    .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(context, 10)))
                    .into(holder.imageView);
            holder.imageView.setBackground(null);
        }
        // Colors are set again on every bind because recycled holders may still carry the other
        // color.
        if (selectedPosition == position) {
            holder.nameView.setTextColor(selectedColor);
        } else {
            holder.nameView.setTextColor(unselectedColor);
        }
        holder.nameView.setText(filter.name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time rather than using the bound one, because the
                // row may have moved since it was bound.
                int position = holder.getAdapterPosition();
                if (listener != null) {
                    listener.onItemClick(v, filter, position);
                }
                // Both rows are rebound so the old selection loses its highlight and the new one
                // gains it. When the listener runs, selectedPosition still holds the old value.
                int oldPosition = selectedPosition;
                selectedPosition = position;
                notifyItemChanged(oldPosition);
                notifyItemChanged(selectedPosition);
            }
        });
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder replaces the shared context, GPUImage and colors, and binding uses
        // whichever were set last.
        context = parent.getContext();
        gpuImage = new GPUImage(context);
        selectedColor = ContextCompat.getColor(context, R.color.colorAccent);
        unselectedColor = ContextCompat.getColor(context, R.color.textSecond);
        View view = LayoutInflater.from(context).inflate(R.layout.maker_adapter_gif_maker_filter, parent, false);
        return new FilterViewHolder(view);
    }

    public void setListener(OnItemClickListener<FilterConfig> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.size();
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameView;

        public FilterViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.filterImage);
            nameView = itemView.findViewById(R.id.filterName);
        }
    }
}
