/*
 * Adapter for the media grid: each cell shows one item's thumbnail with slightly rounded corners
 * and reports taps to a listener. onCreateViewHolder sizes each cell's height from the screen
 * width and the column count. The list is held by reference: removeItem changes it in place and
 * notifies the view, while setItems leaves the refresh to the caller.
 */
package app.mediapicker;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidx.picker.MediaItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.landeza.gifmaker.R;

import androidx.annotation.NonNull;

import app.editor.ui.RoundedCornersTransformation;

import java.util.List;

import util.DisplayUtils;

public class MediaItemAdapter extends RecyclerView.Adapter<MediaItemAdapter.ImageViewHolder> {

    public Context context;
    /**
     * Used only for sizing the cell height; it does not set the grid's span count.
     */
    public final int columnCount;
    public List<MediaItem> items;
    public ItemClickListener listener;

    public MediaItemAdapter(List<MediaItem> items, int columnCount) {
        this.items = items;
        this.columnCount = columnCount;
    }

    /**
     * Positions outside 0 to count - 1 are ignored, so -1 or an out-of-date index does nothing.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            // Removes from the list it was given, so the caller's list changes as well.
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ImageViewHolder holder, int position) {
        final MediaItem item = items.get(position);
        Uri uri = item.getUri();
        Glide.with(context)
                .load(uri)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(context, 2)))
                .into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, so it stays correct after earlier items
                    // are removed.
                    listener.onItemClick(item, holder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_my_files_new, viewGroup, false);
        Integer screenWidth = DisplayUtils.getScreenSize(context).first;
        int space = DisplayUtils.dpToPx(context, 2);
        // With a 1080 px screen, 6 px of spacing and 3 columns, the width is (1080 - 18) / 3 = 354
        // px, and that value becomes the cell's height.
        int width = (screenWidth - space * columnCount) / columnCount;
        View rootView = view.findViewById(R.id.root);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        layoutParams.height = width;
        rootView.setLayoutParams(layoutParams);
        return new ImageViewHolder(view);
    }

    /**
     * Does not notify the view; the caller must do that.
     */
    public void setItems(List<MediaItem> items) {
        this.items = items;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, which lets showFolder pass null for an empty folder.
        return items == null ? 0 : items.size();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image);
        }
    }

    public interface ItemClickListener {
        void onItemClick(MediaItem item, int position);
    }
}
