/*
 * Shows LocalMediaFolder entries in the adapter_folder_media row layout: a rounded thumbnail
 * loaded from the folder's first image path, a name and a count. Row taps are reported to an
 * OnItemClickListener. The list is given to the constructor and read on each bind. The context
 * saved in onCreateViewHolder is used for Glide and for strings when binding, so a holder must be
 * created before any bind.
 */
package picker.ui;

import android.content.Context;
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
import com.luck.picture.lib.entity.LocalMediaFolder;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Locale;

import listener.OnItemClickListener;

public class LocalFolderAdapter extends RecyclerView.Adapter<LocalFolderAdapter.LocalFolderHolder> {

    public ArrayList<LocalMediaFolder> folders;
    public Context context;
    public OnItemClickListener<LocalMediaFolder> listener;

    public LocalFolderAdapter(ArrayList<LocalMediaFolder> items) {
        this.folders = items;
    }

    @NonNull
    @Override
    public LocalFolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_folder_media, parent, false);
        return new LocalFolderHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LocalFolderHolder holder, int position) {

        LocalMediaFolder folder = folders.get(position);

        // The thumbnail is loaded from the path string that getFirstImagePath returns, not from a
        // Uri. It is center-cropped and rounded with radius argument 10.
        Glide.with(context)
                .load(folder.getFirstImagePath())
                .apply(RequestOptions.bitmapTransform(new RoundedCornerTransform(context, 10)))
                .into(holder.icon);

        String name = folder.getFolderName();
        // A null or empty folder name is replaced with the R.string.recently text.
        if (TextUtils.isEmpty(name)) {
            name = context.getString(R.string.recently);
        }

        holder.classify.setText(name);

        // The count uses the folder's reported total, not the length of an item list. It is
        // written as digits in the default locale, followed directly by the R.string.item text.
        int size = folder.getFolderTotalNum();
        String count = String.format(
                Locale.getDefault(),
                "%d%s",
                size,
                context.getString(R.string.item));

        holder.count.setText(count);

        // The listener is rebuilt on each bind so the tap delivers the folder bound at this
        // position. A null listener makes the tap do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, folder);
                }
            }
        });
    }

    public void setListener(OnItemClickListener<LocalMediaFolder> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so the adapter can be attached before any folders exist.
        return folders == null ? 0 : folders.size();
    }

    public static class LocalFolderHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView classify;
        public TextView count;

        public LocalFolderHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.folderIcon);
            classify = itemView.findViewById(R.id.folderClassify);
            count = itemView.findViewById(R.id.folderCount);
        }
    }
}
