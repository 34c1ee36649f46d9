/*
 * Shows a three-column grid of the media in one folder of the requested type. onViewCreated starts
 * a FolderLoadTask, and onFoldersLoaded then chooses a folder (the one matching the host
 * activity's selected path, otherwise the first) and hands it to showFolder. Tapping the folder
 * header opens a bottom sheet that lists every loaded folder, and picking one refreshes the grid.
 * Tapping an item records its position in pendingPosition and opens the host's preview activity.
 * An OK result that carries a uri then removes the recorded item from the grid.
 */
package app.mediapicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidx.picker.MediaFolder;
import com.androidx.picker.MediaItem;
import com.common.myfiles.AbsMyFilesActivity;
import com.landeza.selnenex.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import util.DisplayUtils;

public class MediaBrowserFragment extends Fragment implements FolderLoadView,
        MediaItemAdapter.ItemClickListener {

    public View progressLayout;
    public View emptyLayout;
    public TextView folderNameView;
    public RecyclerView functionList;
    public MediaItemAdapter itemAdapter;
    /**
     * The default only holds until onCreate runs with arguments, where a missing ARG_TYPE becomes
     * -1.
     */
    public int mediaType = TYPE_IMAGE;
    public ArrayList<MediaFolder> folders;
    /**
     * Set by onItemClick, read by removePendingItem and reset to -1 after use.
     */
    public int pendingPosition;

    public static final int REQUEST_CODE_PREVIEW = 40001;

    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_ALL = 2;
    public static final String ARG_TYPE = "type";

    /**
     * The type travels in the arguments bundle so that onCreate can read it back.
     */
    public static Fragment newInstance(int type) {
        Fragment fragment = new MediaBrowserFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onProgressChanged(int progress) {

    }

    @Override
    public void onItemClick(final MediaItem item, final int position) {
        if (item == null) {
            return;
        }
        // Recorded before the host checks, so the position is kept even when no preview starts.
        this.pendingPosition = position;
        Uri uri = item.getUri();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Only a host that is an AbsMyFilesActivity can start a preview; with any other host the
        // click does nothing.
        if (activity instanceof AbsMyFilesActivity) {
            Class previewActivity = ((AbsMyFilesActivity) activity).getPreviewActivity();
            Intent intent = new Intent(activity, previewActivity);
            // The preview result is read back under the same "uri" key in onActivityResult.
            intent.putExtra("uri", uri);
            startActivityForResult(intent, REQUEST_CODE_PREVIEW);
        }
    }

    @Override
    public void onFoldersLoaded(ArrayList<MediaFolder> folders) {
        // Stored before the activity check so that showFolderSheet lists whatever this load
        // returned.
        this.folders = folders;
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
        // On a null or empty result the spinner hides and the empty layout shows.
        if (folders == null || folders.size() <= 0) {
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        MediaFolder selectedFolder = null;
        String selectedPath = null;
        // The first folder whose path contains the selected path as a substring wins; for example,
        // "/DCIM" matches ".../DCIM/Camera".
        if (activity instanceof AbsMyFilesActivity) {
            selectedPath = ((AbsMyFilesActivity) activity).getSelectedFolderPath();
            for (MediaFolder folder : folders) {
                String path = folder.path;
                if (TextUtils.isEmpty(path) || TextUtils.isEmpty(selectedPath)) {
                    continue;
                }
                if (path.contains(selectedPath)) {
                    selectedFolder = folder;
                    break;
                }
            }
        }
        // A host's folder that holds nothing of this type is shown empty, under its name; only a
        // host with no selected path falls back to the first folder.
        if (selectedFolder == null && !TextUtils.isEmpty(selectedPath)) {
            selectedFolder = new MediaFolder();
            selectedFolder.name = selectedPath;
        }
        if (selectedFolder == null) {
            selectedFolder = folders.get(0);
        }
        showFolder(selectedFolder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with a non-null uri removes the item that was tapped.
        if (requestCode == REQUEST_CODE_PREVIEW && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getParcelableExtra("uri");
            if (uri != null) {
                removePendingItem();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // With no ARG_TYPE in the arguments the type becomes -1, and onViewCreated then starts
            // no load.
            mediaType = bundle.getInt(ARG_TYPE, -1);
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
        this.progressLayout = view.findViewById(R.id.progress_layout);
        this.emptyLayout = view.findViewById(R.id.empty_layout);
        this.functionList = view.findViewById(R.id.list_function);
        this.folderNameView = view.findViewById(R.id.folder);
        // A negative type starts no task, so onFoldersLoaded is never called.
        if (mediaType >= 0) {
            new FolderLoadTask(this, mediaType)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        View folderView = view.findViewById(R.id.folder_layout);
        folderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolderSheet();
            }
        });
    }

    public final void showFolder(MediaFolder folder) {
        if (folder == null) {
            return;
        }
        List<MediaItem> items = folder.items;
        // An empty list is turned into null so that one null check below covers both cases.
        if (items != null && items.size() <= 0) {
            items = null;
        }
        String name = folder.name;
        folderNameView.setText(name);

        // If emptyLayout is absent, null items still reach the adapter, which treats a null list
        // as zero items.
        if (items == null && emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }

        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        //display grid
        if (functionList == null) {
            return;
        }
        Context context = requireContext();
        // These pixel values are captured by the decoration, which is added only once, so later
        // calls do not change its spacing.
        int space = DisplayUtils.dpToPx(context, 4);
        final int bottomSpacing = DisplayUtils.dpToPx(context, 64);

        // The layout manager, decoration and adapter are created on the first call only; later
        // calls swap the list, which keeps decorations from piling up.
        if (itemAdapter == null) {
            functionList.setLayoutManager(new GridLayoutManager(context, 3));
            functionList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // last row gets extra bottom space, first row doubled top space
                    int column = 3;
                    // With 10 items topLine is 10 / 3 * 3 - 1 = 8, so position 9 gets the bottom
                    // spacing.
                    int topLine = state.getItemCount() / column * column - 1;
                    int size = parent.getChildAdapterPosition(view);
                    if (size > topLine) {
                        outRect.left = space;
                        outRect.right = space;
                        outRect.top = space;
                        outRect.bottom = bottomSpacing;
                    } else if (size < column) {
                        outRect.left = space;
                        outRect.right = space;
                        outRect.top = 2 * space;
                        outRect.bottom = space;
                    } else {
                        outRect.left = space;
                        outRect.right = space;
                        outRect.top = space;
                        outRect.bottom = space;
                    }
                }
            });
            // The column count passed here matches the grid's span count of 3, so cells are sized
            // for the grid.
            itemAdapter = new MediaItemAdapter(items, 3);
            itemAdapter.setListener(this);
            functionList.setAdapter(itemAdapter);
        } else {
            // setItems only replaces the list, so the full refresh has to follow it.
            itemAdapter.setItems(items);
            itemAdapter.notifyDataSetChanged();
        }
    }

    public final void removePendingItem() {
        if (itemAdapter != null) {
            // removeItem ignores positions out of range, including the -1 left by an earlier
            // removal, so a repeated result cannot remove a second item.
            itemAdapter.removeItem(pendingPosition);
            pendingPosition = -1;
        }
    }

    public final void showFolderSheet() {
        Context context = requireContext();
        final BottomSheetDialog sheet = new BottomSheetDialog(context);
        RecyclerView folderList = new RecyclerView(context);
        // A null folder list gives an empty sheet, because FolderAdapter counts null as zero rows.
        FolderAdapter builderAdapter = new FolderAdapter(folders);
        builderAdapter.setListener(new FolderAdapter.FolderClickListener() {
            @Override
            public void onFolderClick(MediaFolder folder, int position) {
                // The grid is refreshed before the sheet closes.
                showFolder(folder);
                sheet.dismiss();
            }
        });
        folderList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        folderList.setAdapter(builderAdapter);
        sheet.setContentView(folderList);
        sheet.setCancelable(true);
        sheet.show();
    }
}
