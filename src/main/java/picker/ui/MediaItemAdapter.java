/*
 * Binds media items to grid cells whose height is a third of the screen width minus two gaps. Each
 * thumbnail is loaded through Glide, and the tip under it shows a duration for videos or a file
 * size for anything else. onCreateViewHolder sets up the shared context, request options and gray
 * placeholder, and onBindViewHolder reads them, so binding depends on at least one holder having
 * been created. Taps on each cell's touch view go to the listener, if one is set.
 */
package picker.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.pelvenor.R;
import com.github.pelvenor.model.MediaItem;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import listener.OnItemClickListener;
import util.DrawableUtils;
import util.FormatUtils;
import util.ScreenUtils;

public class MediaItemAdapter extends RecyclerView.Adapter<MediaItemAdapter.MediaItemHolder> {

    public ArrayList<MediaItem> items;
    public Context context;
    public RequestOptions options;
    public Drawable placeholder;
    public OnItemClickListener<MediaItem> listener;

    @Override
    @NonNull
    public MediaItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        context = parent.getContext();

        // The options and the placeholder are rebuilt on every holder creation and overwrite the
        // earlier field values. Every later bind uses whichever were built last.
        options = new RequestOptions()
                .z(new ColorDrawable(Color.GRAY));

        placeholder = DrawableUtils.createDrawable(Color.GRAY);

        //item width
        int space = ScreenUtils.dp2px(context, 4.0F);
        // The cell size is the screen width minus two gaps, split into three. If space came to
        // 12px on a 1080px-wide screen, the result is (1080 - 24) / 3 = 352px.
        int width = (int) ((ScreenUtils.getScreenWidth(context) - 2 * space) * 1.0f / 3);
        int height = width;

        View contentView = LayoutInflater.from(context).inflate(
                R.layout.adapter_image_filter, parent, false);

        View root = contentView.findViewById(R.id.layout_root);
        ViewGroup.LayoutParams params = root.getLayoutParams();
        // Only the root's height is set, to the computed width. The root's width comes from the
        // inflated layout.
        params.height = height;
        root.setLayoutParams(params);

        return new MediaItemHolder(contentView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MediaItemHolder holder, int position) {

        MediaItem item = items.get(position);
        String type = item.getType();
        Uri uri = item.getUri();
        long size = item.getSize();

        // A type counts as video only when its lowercased form ends with mp4, so video/MP4
        // matches. A null type falls into the non-video branch.
        boolean isVideo = type != null && type.toLowerCase().endsWith("mp4");
        if (isVideo) {

            Glide.with(context)
                    .load(uri)
                    .apply(options)
                    .into(holder.image);

            // Videos show their duration, formatted by FormatUtils, instead of a file size.
            long duration = item.getDuration();
            String tip = FormatUtils.formatDuration(duration);

            holder.tip.setText(tip);

        } else {
            Glide.with(context)
                    .u()
                    .load(uri)
                    .apply(options)
                    .into(holder.image);

            // Any exception while formatting the size is printed, and the tip falls back to the
            // literal text unknown. This keeps one bad item from breaking the bind.
            try {

                String tip = FormatUtils.formatFileSize(context, size);

                holder.tip.setText(tip);

            } catch (Exception e) {
                e.printStackTrace();
                holder.tip.setText("unknown");
            }
        }

        // The same placeholder instance is set as the background of the touch view in every bound
        // cell.
        holder.touch.setBackground(placeholder);
        // The listener is attached to the touch view, not to itemView, and captures this
        // position's item. The listener field is read only when the tap happens.
        holder.touch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.onItemClick(view, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Swaps the list reference without notifying the adapter. A null list shows zero cells.
     */
    public void setItems(ArrayList<MediaItem> items) {
        this.items = items;
    }

    public void setListener(OnItemClickListener<MediaItem> listener) {
        this.listener = listener;
    }

    public static class MediaItemHolder extends RecyclerView.ViewHolder {

        public View touch;
        public ImageView image;
        public TextView tip;

        public MediaItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            tip = itemView.findViewById(R.id.tv_tip);
            touch = itemView.findViewById(R.id.touch);
        }
    }
}
