/*
 * Shows a row of aspect ratio choices in a RecyclerView and tracks one selected entry. Each row
 * draws an AspectRatioView and a label in the accent color when selected and in a fixed color
 * otherwise. Tapping a row moves the selection, rebinds the old and new rows and reports the ratio
 * to the listener, while selectPosition moves the selection silently. The inflating context is
 * stored in onCreateViewHolder and reused in onBindViewHolder.
 */
package ui.crop;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landeza.selnenex.R;
import com.github.soltetec.AspectRatioView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import androidx.core.content.ContextCompat;

public class AspectRatioAdapter extends RecyclerView.Adapter<AspectRatioAdapter.AspectViewHolder> {
    public List<Pair<Integer, Integer>> ratios;
    /**
     * Index into ratios; it starts at the first entry, which in the default list is the free
     * ratio.
     */
    public int selectedPosition = 0;
    /**
     * Set only in onCreateViewHolder, which RecyclerView runs before any bind that needs it.
     */
    public Context context;
    public OnRatioSelectedListener listener;

    public AspectRatioAdapter(List<Pair<Integer, Integer>> ratios) {
        this.ratios = ratios;
    }

    /**
     * A (0, 0) pair stands for a free ratio; the bind method gives it a fixed label instead of
     * numbers.
     */
    public static ArrayList<Pair<Integer, Integer>> defaultRatios() {
        ArrayList<Pair<Integer, Integer>> result = new ArrayList<>();
        result.add(new Pair<>(0, 0)); // 自由
        result.add(new Pair<>(1, 1)); //正方形
        result.add(new Pair<>(16, 9));
        result.add(new Pair<>(4, 3));
        result.add(new Pair<>(3, 2));
        result.add(new Pair<>(5, 4));
        result.add(new Pair<>(7, 5));
        return result;
    }

    public AspectRatioAdapter() {
        this(defaultRatios());
    }

    public List<Pair<Integer, Integer>> getRatios() {
        return ratios;
    }

    @NonNull
    @Override
    public AspectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.tool_adapter_crop_aspect_item, parent, false);
        return new AspectViewHolder(view);
    }

    public void setListener(OnRatioSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final AspectViewHolder holder, int position) {
        final Pair<Integer, Integer> ratio = ratios.get(position);
        final int color;
        if (selectedPosition == position) {
            color = ContextCompat.getColor(context, R.color.colorAccent);
        } else {
            color = 0xffcccccc;
        }
        // A numeric label is shown when either side is positive, so (16, 9) gives 16:9; otherwise
        // the free label is used.
        if (ratio.first > 0 || ratio.second > 0) {
            holder.aspectView.setColor(color);
            holder.aspectView.setAspectRatio(ratio.first, ratio.second);
            holder.textView.setTextColor(color);
            holder.textView.setText(String.format(Locale.getDefault(), "%s:%s", ratio.first, ratio.second));
        } else {
            holder.aspectView.setColor(color);
            holder.aspectView.setAspectRatio(ratio.first, ratio.second);
            holder.textView.setTextColor(color);
            holder.textView.setText("自由");
        }
        holder.aspectView.invalidate();
        // The click listener is replaced on every bind, so it refers to the holder and ratio of
        // the latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position rather than the bound one, so the check
                // stays right if rows have shifted since binding.
                final int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != selectedPosition) {
                    int lastSelected = selectedPosition;
                    selectedPosition = adapterPosition;
                    // Redraw both the previous and the new selection.
                    notifyItemChanged(lastSelected);
                    notifyItemChanged(selectedPosition);
                    if (listener != null) {
                        listener.onRatioSelected(ratio.first, ratio.second);
                    }
                }
            }
        });
    }

    public void selectPosition(int selected) {
        // Out-of-range indexes are ignored. No rows are notified, so rows already on screen keep
        // their colors until they are next bound.
        if (selected < 0 || selected >= getItemCount()) {
            return;
        }
        selectedPosition = selected;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return ratios == null ? 0 : ratios.size();
    }

    public static class AspectViewHolder extends RecyclerView.ViewHolder {

        public AspectRatioView aspectView;
        public TextView textView;

        public AspectViewHolder(@NonNull View itemView) {
            super(itemView);
            aspectView = itemView.findViewById(R.id.aspect);
            textView = itemView.findViewById(R.id.text);
        }
    }

    public interface OnRatioSelectedListener {
        void onRatioSelected(int x, int y);
    }
}
