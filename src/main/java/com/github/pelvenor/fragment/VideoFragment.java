/*
 * Shows media items in a three-column grid and forwards a tapped item to the hosting picker
 * activity. Items arrive through accept, which takes the first folder of a loaded list, or
 * directly through showItems. Items that arrive before the view exists are parked in pendingItems
 * and shown from onViewCreated.
 */
package com.github.pelvenor.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.pelvenor.AbsPickerActivity;
import com.github.pelvenor.R;
import com.github.pelvenor.model.MediaFolder;
import com.github.pelvenor.model.MediaItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.MediaFoldersConsumer;
import callback.OnItemClickListener;

import util.DebugTrace;
import util.ScreenUtils;
import util.SpacingItemDecoration;

import picker.ui.MediaItemAdapter;

import java.util.ArrayList;

public class VideoFragment extends Fragment implements MediaFoldersConsumer, OnItemClickListener<MediaItem> {

    public RecyclerView recyclerView;
    /**
     * Holds the last items passed to showItems while recyclerView was still null. onViewCreated
     * reads it once the grid exists.
     */
    public ArrayList<MediaItem> pendingItems;

    @Override
    public void accept(ArrayList<MediaFolder> data) {
        DebugTrace.log("Start");
        if (data != null && data.size() > 0) {
            // The loaders here put their all-items folder at index 0 whenever any item was kept,
            // so this shows every item rather than a single directory.
            MediaFolder mediaFolder = data.get(0);
            showItems(mediaFolder.items);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_recent_video, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.list_recentVideo);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // A spacing of 6 dp is converted to pixels for the screen density and applied across 3
        // columns to match the grid's span count.
        recyclerView.addItemDecoration(new SpacingItemDecoration(ScreenUtils.dpToPx(requireContext(), 6.0F), 3));

        // Items handed over before the view existed are shown now
        if (pendingItems != null) {
            showItems(pendingItems);
        }
    }

    @Override
    public void onItemClick(View view, MediaItem item) {
        FragmentActivity activity = getActivity();
        // Hosts other than AbsPickerActivity get no callback, so the tap is ignored.
        if (activity instanceof AbsPickerActivity) {
            ((AbsPickerActivity) activity).onMediaItemPicked(item);
        }
    }

    public void showItems(ArrayList<MediaItem> mediaItems) {
        if (recyclerView == null) {
            pendingItems = mediaItems;
        } else {
            // A fresh adapter is built on every call, so the grid shows only the most recent list.
            MediaItemAdapter mediaItemAdapter = new MediaItemAdapter();
            mediaItemAdapter.setListener(this);
            DebugTrace.log("MediaItems Size -> " + mediaItems.size());
            mediaItemAdapter.setItems(mediaItems);
            recyclerView.setAdapter(mediaItemAdapter);
        }
    }
}
