/*
 * Lists media folders as rows with a rounded cover thumbnail, a folder label and an item count,
 * and passes the tapped folder to an OnItemClickListener. The list comes in through the
 * constructor and is read directly on each bind. onCreateViewHolder records the parent's context,
 * which onBindViewHolder then uses for Glide and for string resources. A null list shows no rows.
 */
package picker.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.pelvenor.R;
import com.github.pelvenor.model.MediaFolder;
import com.github.pelvenor.model.MediaItem;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Locale;

import listener.OnItemClickListener;

public class FolderMediaAdapter extends RecyclerView.Adapter<FolderMediaAdapter.FolderMediaHolder> {

    public ArrayList<MediaFolder> folders;
    public Context context;
    public OnItemClickListener<MediaFolder> listener;

    public FolderMediaAdapter(ArrayList<MediaFolder> items) {
        this.folders = items;
    }

    @NonNull
    @Override
    public FolderMediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_folder_media, parent, false);
        return new FolderMediaHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FolderMediaHolder holder, int position) {

        MediaFolder folder = folders.get(position);
        MediaItem item = folder.getCoverItem();
        // getCoverItem may return null. In that case uri stays null and is still handed to Glide.
        Uri uri = null;
        if (null != item) {
            uri = item.getUri();
        }

        // The transform center-crops the cover to the view's size and then clips it to a rounded
        // rectangle, with radius argument 10.
        Glide.with(context)
                .load(uri)
                .apply(RequestOptions.bitmapTransform(new RoundedCornerTransform(context, 10)))
                .into(holder.icon);

        String name = folder.name;
        // A folder whose name is null or empty is labelled with the R.string.recently text
        // instead.
        if (TextUtils.isEmpty(name)) {
            name = context.getString(R.string.recently);
        }

        holder.classify.setText(name);

        int size = folder.items.size();
        // The count is the size of the folder's item list, followed directly by the R.string.item
        // text with no space between them. For example, 12 items gives 12 immediately followed by
        // that text. The default locale decides how the digits are written.
        String count = String.format(
                Locale.getDefault(),
                "%d%s",
                size,
                context.getString(R.string.item));

        holder.count.setText(count);

        // The listener is created on each bind so that it captures this row's folder. The listener
        // field is checked only when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, folder);
                }
            }
        });
    }

    public void setListener(OnItemClickListener<MediaFolder> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    public static class FolderMediaHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView classify;
        public TextView count;

        public FolderMediaHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.folderIcon);
            classify = itemView.findViewById(R.id.folderClassify);
            count = itemView.findViewById(R.id.folderCount);
        }
    }
}
