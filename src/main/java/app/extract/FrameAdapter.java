/*
 * Shows frame files as square thumbnails in a grid and tracks which rows the user has selected.
 * The selection is a list of adapter positions, not files. clearSelection, selectAll,
 * toggleSelection and setSelected change it, refresh the affected rows and report the new count to
 * the SelectionListener. Clicks and long clicks are only forwarded to the listener, which decides
 * whether to change the selection. getSelectedFiles maps the stored positions back to files.
 */
package app.extract;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import util.DisplayUtils;
import app.selection.meta.SelectionHandler;

import com.bumptech.glide.Glide;
import com.landeza.selnenex.R;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> implements SelectionHandler {

    /**
     * Set from the parent in onCreateViewHolder, which runs before any holder is bound, and used
     * by Glide in onBindViewHolder.
     */
    public Context context;
    public final ArrayList<File> files;
    public final int spanCount;
    /**
     * Positions into files, in the order they were chosen; getSelectedFiles needs each to be in
     * range of files.
     */
    public final List<Integer> selected;
    public SelectionListener listener;

    public FrameAdapter(ArrayList<File> files, int spanCount) {
        this.files = files;
        this.spanCount = spanCount;
        selected = new ArrayList<>();
    }

    /**
     * Returns early when nothing is selected, so no refresh or callback fires for a change that
     * did not happen.
     */
    public void clearSelection() {
        if (selected.isEmpty()) {
            return;
        }
        selected.clear();
        notifyDataSetChanged();

        if (listener != null) {
            listener.onSelectionChanged(0);
        }
    }

    /**
     * Rebuilds the selection as 0 to count-1 in ascending order and reports count, even if every
     * row was already selected.
     */
    public void selectAll() {
        selected.clear();
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            selected.add(i);
        }
        notifyDataSetChanged();

        if (listener != null) {
            listener.onSelectionChanged(count);
        }
    }

    public int getSelectedCount() {
        return selected.size();
    }

    /**
     * Files come back in selection order, not grid order: selecting position 4 and then position 1
     * yields file 4 first.
     */
    public ArrayList<File> getSelectedFiles() {
        ArrayList<File> selectedFiles = new ArrayList<>();
        for (int i = 0; i < selected.size(); i++) {
            Integer index = selected.get(i);
            File file = files.get(index);
            selectedFiles.add(file);
        }
        return selectedFiles;
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final FrameViewHolder holder, int position) {
        File file = files.get(position);

        holder.getTipView().setText(String.valueOf(position + 1));

        Glide.with(context)
                .load(file)
                .into(holder.getImageView());

        // selection status
        if (selected.contains(position)) {
            holder.getCheckView().setSelected(true);
        } else {
            holder.getCheckView().setSelected(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the position at click time, because the position given at bind time
                    // goes stale if rows move later.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }

    @NonNull
    @Override
    public FrameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_frame_extract, parent, false);

        // update card size
        Integer width = DisplayUtils.getScreenSize(context).first;
        int margin = DisplayUtils.dpToPx(context, 2.0F);
        float spanSize = 1.0F;
        int size = (int) ((width - margin * spanCount) * spanSize / spanCount);
        View rootView = view.findViewById(R.id.root);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        rootView.setLayoutParams(layoutParams);

        return new FrameViewHolder(view);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void toggleSelection(int position) {
        if (selected.contains(position)) {
            // The cast makes List.remove(Object) remove this value; remove(int) would remove the
            // entry at that index instead.
            selected.remove((Integer) position);
        } else {
            selected.add(position);
        }
        notifyItemChanged(position);

        if (listener != null) {
            listener.onSelectionChanged(selected.size());
        }
    }

    @Override
    public boolean isSelected(int position) {
        return selected.contains(position);
    }

    @Override
    public void setSelected(int position, boolean selected) {
        Log.d("MainAdapter", "setSelected(" + position + ", " + selected + ")");
        if (!selected) {
            this.selected.remove((Integer) position);
        } else {
            // The guard keeps each position once, so the reported count matches the number of
            // selected rows.
            if (!this.selected.contains(position)) {
                this.selected.add(position);
            }
        }
        notifyItemChanged(position);

        if (listener != null) {
            listener.onSelectionChanged(this.selected.size());
        }
    }

    public static class FrameViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView tipView;
        public ImageView checkView;

        public FrameViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.image);
            tipView = itemView.findViewById(R.id.tip);
            checkView = itemView.findViewById(R.id.check);
        }

        public ImageView getImageView() {
            return imageView;
        }

        public TextView getTipView() {
            return tipView;
        }

        public ImageView getCheckView() {
            return checkView;
        }
    }

    /**
     * Callbacks from this adapter. The positions passed are adapter positions, and the count is
     * the selection size after the change.
     */
    public interface SelectionListener {
        void onSelectionChanged(int count);
        void onItemClick(int position);
        void onItemLongClick(int position);
    }
}
