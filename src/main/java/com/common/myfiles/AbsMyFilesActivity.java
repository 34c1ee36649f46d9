package com.common.myfiles;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidx.picker.MediaFolder;
import com.androidx.picker.MediaItem;
import com.landeza.gifmaker.R;

import java.util.ArrayList;

import app.media.picker.FolderScanner;
import app.media.picker.MediaStoreQuery;
import app.mediapicker.MediaItemAdapter;

/**
 * Three-column grid of the media store's files of one type (the "type" extra), one folder at a
 * time; a tap hands the item to onMediaPicked, which by default opens getTargetActivityClass with
 * the item's "uri". My files shows the browser fragment in its place, which asks this activity
 * for getPreviewActivity and getSelectedFolderPath.
 */
public abstract class AbsMyFilesActivity extends AppCompatActivity implements MediaItemAdapter.ItemClickListener {
    /**
     * The same key MyFilesActivity reads to pick its tab.
     */
    public static final String EXTRA_TYPE = "type";
    /** Every image, GIFs included. */
    public static final int TYPE_ALL = 0;
    /** Images without GIFs. */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_GIF = 3;

    public int mediaType;
    public ArrayList<MediaFolder> folders;
    public MediaItemAdapter itemAdapter;
    public RecyclerView listView;
    public TextView folderNameView;
    public View progressLayout;
    public View emptyLayout;

    public static Intent createIntent(Context context, Class<?> activityClass, int type) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    /** The screen a tapped item opens with its "uri". */
    public abstract Class<?> getTargetActivityClass();

    /** The screen that previews a tapped item; the target screen unless a subclass says otherwise. */
    public Class<?> getPreviewActivity() {
        return getTargetActivityClass();
    }

    /** Part of a folder path that the browser fragment opens first; null opens its first folder. */
    public String getSelectedFolderPath() {
        return null;
    }

    /** The type shown when the intent has no "type" extra. */
    public int getDefaultType() {
        return TYPE_ALL;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra falls back to the subclass's default, so each picker opens on its own
        // media type.
        mediaType = getIntent().getIntExtra(EXTRA_TYPE, getDefaultType());
        showFiles();
    }

    /** The pickers' grid of one folder at a time; my files shows the browser fragment instead. */
    public void showFiles() {
        // Subclasses that override showFiles skip this grid entirely, and then none of these views
        // or the folder query exist.
        setContentView(R.layout.activity_my_files);
        progressLayout = findViewById(R.id.progress_layout);
        emptyLayout = findViewById(R.id.empty_layout);
        folderNameView = findViewById(R.id.folder);
        listView = findViewById(R.id.list_function);
        // The adapter is also built with 3 columns; both numbers must stay equal.
        listView.setLayoutManager(new GridLayoutManager(this, 3));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        folderNameView.setOnClickListener(v -> showFolderChooser());
        loadFolders();
    }

    /** Queries the media store on a worker thread and shows the result on the main thread. */
    public void loadFolders() {
        // The query gets the application context.
        final Context context = getApplicationContext();
        // Copied first, so a later change to mediaType cannot alter a query already running.
        final int type = mediaType;
        new Thread(() -> {
            final ArrayList<MediaFolder> result = queryFolders(context, type);
            // The result is handed back to the main thread because views may only be touched
            // there.
            runOnUiThread(() -> onFoldersLoaded(result));
        }, "media-query").start();
    }

    /**
     * Videos go through FolderScanner; every other type maps to a MediaStoreQuery mode, and an
     * unknown type queries everything. Returns null when the query throws.
     */
    public static ArrayList<MediaFolder> queryFolders(Context context, int type) {
        try {
            if (type == TYPE_VIDEO) {
                return new FolderScanner().queryFolders(context, null);
            }
            int mode = type == TYPE_GIF ? MediaStoreQuery.MODE_GIF_ONLY
                    : type == TYPE_IMAGE ? MediaStoreQuery.MODE_EXCLUDE_GIF : MediaStoreQuery.MODE_ALL;
            return new MediaStoreQuery().queryFoldersByMode(context, mode);
        } catch (RuntimeException e) {
            // No media store provider, or it refused the query: shown as no files.
            return null;
        }
    }

    public void onFoldersLoaded(ArrayList<MediaFolder> loaded) {
        // Stored before the finishing check, so the folder chooser sees the same list the grid was
        // built from.
        folders = loaded;
        // The query may finish after the screen closed; its views must not be touched then.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        progressLayout.setVisibility(View.GONE);
        if (loaded == null || loaded.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        // The first folder in the query's order opens by default.
        showFolder(loaded.get(0));
    }

    public void showFolder(MediaFolder folder) {
        folderNameView.setText(folder.name);
        // A folder with null or no items still shows, with the empty view over its grid.
        boolean empty = folder.items == null || folder.items.isEmpty();
        emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The first folder creates the adapter; later folders reuse it and only swap the item
        // list.
        if (itemAdapter == null) {
            itemAdapter = new MediaItemAdapter(folder.items, 3);
            itemAdapter.setListener(this);
            listView.setAdapter(itemAdapter);
        } else {
            itemAdapter.setItems(folder.items);
            itemAdapter.notifyDataSetChanged();
        }
    }

    public void showFolderChooser() {
        if (folders == null || folders.isEmpty()) {
            return;
        }
        String[] names = new String[folders.size()];
        for (int i = 0; i < names.length; i++) {
            MediaFolder folder = folders.get(i);
            // Each entry reads as the name with its count, for example "Camera (12)"; null items
            // count as 0.
            names[i] = folder.name + " (" + (folder.items == null ? 0 : folder.items.size()) + ")";
        }
        new AlertDialog.Builder(this)
                .setItems(names, (dialog, which) -> showFolder(folders.get(which)))
                .show();
    }

    @Override
    public void onItemClick(MediaItem item, int position) {
        // A null item is ignored rather than opened.
        if (item != null) {
            onMediaPicked(item);
        }
    }

    public void onMediaPicked(MediaItem item) {
        Intent intent = new Intent(this, getTargetActivityClass());
        // Target screens read the picked item under "uri".
        intent.putExtra("uri", item.getUri());
        startActivity(intent);
    }
}
