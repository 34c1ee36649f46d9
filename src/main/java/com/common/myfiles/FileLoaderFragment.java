/*
 * Shows media from device folders in a three-column grid, filtered by the type stored in the
 * fragment arguments, and lets the user switch folders and pick an item. onViewCreated starts a
 * FolderLoadTask for that type, and its onFoldersLoaded callback stores the folder list, hides the
 * progress view and displays the first folder. Tapping the folder label opens a dialog listing the
 * stored folders, and a pick there returns through selectFolder to displayFolder. Tapping an item
 * records its position and starts the host activity's target class for a result; an OK result
 * carrying a uri marks that recorded position as selected in the adapter.
 */
package com.common.myfiles;

import a.b.b.s.z;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.DisplayUtils;
import app.common.files.FolderClickListener;
import app.common.files.FolderListAdapter;
import app.common.files.FolderLoadCallback;
import app.common.files.FolderLoadTask;
import app.common.files.FolderPickListener;
import app.common.files.GridSpacingDecoration;
import app.common.files.MediaAdapter;

import com.androidx.picker.MediaFolder;
import com.androidx.picker.MediaItem;
import com.landeza.selnenex.R;

import java.util.ArrayList;

public class FileLoaderFragment extends Fragment implements FolderLoadCallback, MediaAdapter.OnItemClickListener {
    /**
     * Argument key for the file type. onCreate reads it with a default of -1, and any negative
     * type skips folder loading.
     */
    public static final String TYPE_KEY = "type";
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    /**
     * Request code shared by onItemClick and onActivityResult, so only results from the item's
     * target activity are applied.
     */
    public static final int REQUEST_PICK = 40001;
    /**
     * Stays at 0 (TYPE_ALL) when the fragment has no arguments bundle. It is -1 when a bundle
     * exists but lacks TYPE_KEY.
     */
    public int fileType;
    /**
     * Null until onFoldersLoaded runs. buildFolderDialog hands whatever is here to the folder list
     * adapter.
     */
    public ArrayList<MediaFolder> folders;
    /**
     * Created by the first displayFolder call that reaches the grid. Later folders reuse it
     * through updateItems.
     */
    public MediaAdapter folderAdapter;
    public RecyclerView recyclerView;
    public TextView folderText;
    public View progressLayout;
    public TabLayout tabLayout;
    public View contentLayout;
    public View emptyLayout;
    /**
     * Adapter position of the last tapped item, kept across the round trip to the target activity.
     * It is reset to -1 once applied.
     */
    public int pendingPosition;

    /**
     * Static bridge so code outside the class can reach the private buildFolderDialog.
     */
    public static void openFolderDialog(FileLoaderFragment fragment) {
        fragment.buildFolderDialog();
    }

    /**
     * Static bridge so code outside the class can reach the private displayFolder.
     */
    public static void selectFolder(FileLoaderFragment fragment, MediaFolder folder) {
        fragment.displayFolder(folder);
    }

    /**
     * The type goes into the arguments bundle rather than a field, so onCreate can read it back
     * when the fragment is re-created.
     */
    public static Fragment newInstance(int type) {
        Fragment f = new FileLoaderFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and RESULT_OK must match, and data is only read inside this
        // branch.
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getParcelableExtra("uri");
            if (uri != null) {
                applyPickedUri(uri);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Inside this branch a missing key yields -1, which onViewCreated treats as "do not
            // load".
            fileType = bundle.getInt(TYPE_KEY, -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tool_frag_my_files, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        progressLayout = view.findViewById(R.id.progress_layout);
        contentLayout = view.findViewById(R.id.content_layout);
        emptyLayout = view.findViewById(R.id.empty_layout);
        recyclerView = view.findViewById(R.id.recyclerView);
        tabLayout = view.findViewById(R.id.tabLayout);
        folderText = view.findViewById(R.id.folder);
        // Loading is asynchronous. Results come back through onFoldersLoaded and onLoadProgress.
        if (fileType >= 0) {
            new FolderLoadTask(this, fileType).execute();
        }
        view.findViewById(R.id.folder_layout).setOnClickListener(new FolderClickListener(this));
    }

    private void buildFolderDialog() {
        Context context = getContext();

        final z dialog = new z(context);
        RecyclerView recyclerView = new RecyclerView(context);
        // If loading has not finished, folders is still null when it is handed to the adapter.
        FolderListAdapter adapter = new FolderListAdapter(folders);
        adapter.setOnFolderClickListener(new FolderPickListener(this, dialog));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        dialog.setContentView(recyclerView);
        dialog.setCancelable(true);
        dialog.show();
    }


    @Override
    public void onFoldersLoaded(ArrayList<MediaFolder> folders) {

        // The list is stored before the activity check, so a later folder dialog still sees it
        // even when display is skipped.
        this.folders = folders;

        Activity activity = getActivity();
        // Skips all view updates when the fragment is detached or its host is finishing.
        if (activity == null || activity.isFinishing()) return;

        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }

        // With a null or empty list, only the progress view is hidden and the grid stays as it
        // was.
        if (folders != null && folders.size() > 0) {
            MediaFolder folder = folders.get(0);
            displayFolder(folder);
        }
    }

    @Override
    public void onLoadProgress(int progress) {

    }

    public void handlePath(String path) {
        Context context = getContext();
    }

    private void displayFolder(MediaFolder folder) {
        if (folder == null) {
            return;
        }
        // An empty item list is normalised to null, so one null check covers both cases.
        ArrayList<MediaItem> items = folder.items != null && folder.items.size() > 0 ? folder.items : null;

        folderText.setText(folder.name);
        // The early return depends on emptyLayout existing. If emptyLayout is null, a null item
        // list falls through to the adapter.
        if (items == null && emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (emptyLayout != null) emptyLayout.setVisibility(View.GONE);
        if (recyclerView == null) return;
        Context context = getContext();
        // For example, on a screen with density 3, 2 dp spacing becomes 6 px and the 64 dp item
        // size becomes 192 px.
        int spacing = DisplayUtils.dpToPx(context, 2);
        int itemSize = DisplayUtils.dpToPx(context, 64);

        // The layout manager and decoration are set only once. Adding the decoration on every
        // folder switch would stack the spacing.
        if (folderAdapter == null) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.addItemDecoration(new GridSpacingDecoration(this, spacing, itemSize));
            folderAdapter = new MediaAdapter(items, 3);
            folderAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(folderAdapter);
        } else {
            // Later folders replace the items in the existing adapter and then refresh it.
            folderAdapter.updateItems(items);
            folderAdapter.refresh();
        }

    }

    @Override
    public void onItemClick(MediaItem item, int position) {
        if (item == null) {
            return;
        }
        // Every tap overwrites the saved position, even when no activity is started below.
        pendingPosition = position;
        Uri uri = item.getUri();
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Only a host of type AbsMyFilesActivity supplies a target class. With any other host, the
        // tap only updates pendingPosition.
        if (activity instanceof AbsMyFilesActivity) {
            Class activityClass = ((AbsMyFilesActivity) activity).getTargetActivityClass();
            Intent intent = new Intent(activity, activityClass);
            intent.putExtra("uri", uri);
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    private void applyPickedUri(Uri uri) {
        // Marks the position tapped before the launch as selected. It is skipped while no adapter
        // exists.
        if (folderAdapter != null) {
            folderAdapter.setSelectedPosition(pendingPosition);
            pendingPosition = -1;
        }
    }
}
