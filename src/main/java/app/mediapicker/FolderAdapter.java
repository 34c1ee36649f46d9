/*
 * Shows media folders as rows in a list, each with a rounded thumbnail of the folder's first item,
 * the folder's name and its item count. onCreateViewHolder stores the parent's context in a field,
 * and onBindViewHolder uses that field for Glide and string lookups, so binding relies on a holder
 * having been created first. A row click passes the folder and the row's current position to the
 * listener, if one is set.
 */
package app.mediapicker;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidx.picker.MediaFolder;
import com.androidx.picker.MediaItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.landeza.selnenex.R;

import androidx.annotation.NonNull;

import app.editor.ui.RoundedCornersTransformation;

import java.util.List;
import java.util.Locale;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

    /**
     * Set in onCreateViewHolder from the parent view and read during binding; it stays null until
     * the first holder is created.
     */
    public Context context;
    public List<MediaFolder> folders;
    public FolderClickListener listener;

    public FolderAdapter(List<MediaFolder> folders) {
        this.folders = folders;
    }

    @Override
    public void onBindViewHolder(@NonNull FolderAdapter.FolderViewHolder folderViewHolder, int position) {
        final MediaFolder folder = folders.get(position);
        // A folder without a first item gives Glide a null Uri instead of failing here.
        final MediaItem item = folder.getFirstItem();
        Uri uri = item == null ? null : item.getUri();
        Glide.with(context)
                .load(uri)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(context, 10)))
                .into(folderViewHolder.imageView);

        String folderName = folder.name;
        // A folder with a null or empty name is labelled with the "recently" string.
        if (TextUtils.isEmpty(folderName)) {
            folderName = context.getString(R.string.recently);
        }
        folderViewHolder.nameView.setText(folderName);

        // The count and the label are joined with no separator, so 12 items and a label "x" give
        // "12x".
        String info = String.format(Locale.getDefault(), "%d%s",
                folder.items.size(), context.getString(R.string.item));
        folderViewHolder.infoView.setText(info);

        // The listener is read when the click happens, not when the row is bound, so a listener
        // set after binding still receives clicks.
        folderViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time, because the bound position can be out of
                    // date once rows move.
                    listener.onFolderClick(folder, folderViewHolder.getAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public FolderAdapter.FolderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.tool_adapter_folder_media, viewGroup, false);
        return new FolderViewHolder(view);
    }

    public void setListener(FolderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null folder list counts as zero rows, so the adapter can be built before any folders
        // are loaded.
        return folders == null ? 0 : folders.size();
    }

    public static class FolderViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView nameView;
        public TextView infoView;

        public FolderViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
            nameView = view.findViewById(R.id.name);
            infoView = view.findViewById(R.id.info);
        }
    }

    /**
     * Receives the clicked folder and its adapter position.
     */
    public interface FolderClickListener {
        void onFolderClick(MediaFolder folder, int position);
    }
}
