/*
 * Shows media items as square-height thumbnails that fill spanCount columns across the screen
 * width, with corners rounded by radius argument 2. Taps are passed to an OnMediaItemClickListener
 * if one is set. The span count is fixed at construction. setItems swaps the list without
 * notifying, and a null list gives zero cells. The context captured in onCreateViewHolder is
 * reused when binding.
 */
package picker.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.pelvenor.R;
import com.github.pelvenor.model.MediaItem;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import listener.OnMediaItemClickListener;
import util.ScreenUtils;

public class NormalImageAdapter extends RecyclerView.Adapter<NormalImageAdapter.NormalImageHolder> {

    public ArrayList<MediaItem> items;
    public Context context;
    public final int spanCount;
    public OnMediaItemClickListener listener;

    public NormalImageAdapter(int span) {
        this.spanCount = span;
    }

    @Override
    @NonNull
    public NormalImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        context = parent.getContext();

        // The image height equals one column's share of the screen width. For example, a 1080px
        // screen with spanCount 3 gives 360px.
        int width = (int) (ScreenUtils.getScreenWidth(context) * 1.0f / spanCount);

        int height = width;

        View contentView = LayoutInflater.from(
                context).inflate(R.layout.adapter_picker_normal, parent, false);

        View image = contentView.findViewById(R.id.image);

        ViewGroup.LayoutParams params = image.getLayoutParams();
        // Only the image's height is set; its width comes from the inflated layout.
        params.height = height;
        image.setLayoutParams(params);

        return new NormalImageHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull NormalImageHolder holder, int position) {

        MediaItem item = items.get(position);
        Uri uri = item.getUri();

        // RoundedCornerTransform center-crops the image to the target size and then clips it to a
        // rounded rectangle.
        Glide.with(context)
                .load(uri)
                .apply(RequestOptions.bitmapTransform(new RoundedCornerTransform(context, 2)))
                .into(holder.image);

        // The listener is set on the whole cell and captures the item at this position. Without a
        // listener the tap is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMediaItemClick(view, item);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the list reference without notifying the adapter, so the caller has to trigger a
     * refresh.
     */
    public void setItems(ArrayList<MediaItem> items) {
        this.items = items;
    }

    public void setListener(OnMediaItemClickListener listener) {
        this.listener = listener;
    }

    public static class NormalImageHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public NormalImageHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }
}
