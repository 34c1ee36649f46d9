/*
 * Holds the current selection as a list of media items and shows each one as a thumbnail with a
 * delete button, whose tap passes the item to OnMediaItemSelectedListener. The list starts empty
 * and is changed through addItem, removeItem, clearItems and moveItem. Of these, only moveItem
 * notifies the adapter. After the others the caller triggers the refresh, and can use the index
 * that removeItem returns. getItems hands out the live list.
 */
package picker.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.pelvenor.R;
import com.github.pelvenor.model.MediaItem;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import listener.OnMediaItemSelectedListener;
import util.ScreenUtils;

public class SelectedMediaAdapter extends RecyclerView.Adapter<SelectedMediaAdapter.SelectedMediaHolder> {

    public List<MediaItem> items;
    public Context context;
    public final int spanCount;
    public OnMediaItemSelectedListener listener;

    public SelectedMediaAdapter(int span) {
        this.spanCount = span;
        this.items = new ArrayList<>();
    }

    @NonNull
    @Override
    public SelectedMediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        context = parent.getContext();
        View contentView = LayoutInflater.from(
                context).inflate(R.layout.adapter_picker_select, parent, false);

        View root = contentView.findViewById(R.id.layout_root);

        // The cell height is the screen width split over spanCount. For example, 1080px and 4
        // spans gives 270px.
        int width = (int) (ScreenUtils.getScreenWidth(context) * 1.0f / spanCount);

        int height = width;
        ViewGroup.LayoutParams params = root.getLayoutParams();
        params.height = height;
        root.setLayoutParams(params);

        return new SelectedMediaHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedMediaHolder holder, int position) {

        MediaItem item = items.get(position);
        Glide.with(context)
                .load(item.getUri())
                .into(holder.image);

        // Tapping delete does not change the list here; it only passes the bound item to the
        // listener.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemDelete(item);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void addItem(MediaItem item) {

        // Null items are ignored. A duplicate is added again, because no membership check is made.
        if (null == item) {
            return;
        }

        items.add(item);
    }

    public int removeItem(MediaItem item) {

        if (null == item) {
            return -1;
        }

        // indexOf matches by equals, and only the first match is removed, so a duplicated item
        // needs one call per copy. The returned index, or -1 when the item is null or absent, lets
        // the caller notify the exact row.
        int idx = items.indexOf(item);
        if (idx >= 0) {
            items.remove(idx);
            return idx;
        }

        return -1;
    }

    public void clearItems() {
        items.clear();
    }

    public void setListener(OnMediaItemSelectedListener listener) {
        this.listener = listener;
    }

    public boolean moveItem(int fromPosition, int toPosition) {
        List<MediaItem> mediaItems = items;
        if (null == mediaItems) {
            return false;
        }

        // Positions must be in range or the move throws; entries between them are shifted.
        mediaItems.add(toPosition, mediaItems.remove(fromPosition));
        // Reporting the move lets RecyclerView animate it. For example, moving 0 to 2 in [A, B, C,
        // D] gives [B, C, A, D].
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it alter what is
     * displayed.
     */
    public List<MediaItem> getItems() {
        return items;
    }

    public static class SelectedMediaHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public ImageView delete;

        public SelectedMediaHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            delete = itemView.findViewById(R.id.delete);
        }
    }
}
