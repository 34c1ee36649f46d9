/*
 * Shows a list of media folders, each row with the folder's name, its item count and its first
 * item's image as cover, and reports row taps to an optional listener. The caller supplies the
 * list with setFolders and the listener with setListener. onCreateViewHolder saves the parent's
 * context in a field that onBindViewHolder then uses for Glide, so binding relies on a holder
 * having been created first.
 */
package picker.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.pelvenor.R;
import com.github.pelvenor.model.MediaFolder;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import listener.OnFolderClickListener;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderHolder> {

    public Context context;
    public ArrayList<MediaFolder> folders;
    public OnFolderClickListener listener;

    @Override
    @NonNull
    public FolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_picker_folder, parent, false);
        return new FolderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FolderHolder holder, int position) {
        MediaFolder folder = folders.get(position);
        int size = folder.items.size();
        String name = folder.name;
        // The cover is read from index 0, so a folder with an empty item list throws an
        // IndexOutOfBoundsException here during binding.
        Uri uri = folder.items.get(0).getUri();

        holder.count.setText(String.valueOf(size));
        holder.name.setText(name);

        Glide.with(context)
                .load(uri)
                .into(holder.cover);

        // A fresh click listener is attached on each bind so that it captures this position's
        // folder. The listener field is read only at tap time, so a listener set after binding
        // still receives the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFolderClick(view, folder);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows rather than failing, so the adapter can be attached before
        // setFolders is called.
        return folders == null ? 0 : folders.size();
    }

    public void setListener(OnFolderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only replaces the reference and does not notify the adapter, so the rows change only after a
     * notify call or a fresh layout pass.
     */
    public void setFolders(ArrayList<MediaFolder> folders) {
        this.folders = folders;
    }

    public static class FolderHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView count;
        public ImageView cover;

        public FolderHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            count = itemView.findViewById(R.id.count);
            cover = itemView.findViewById(R.id.cover);
        }
    }
}
