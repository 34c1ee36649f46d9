/*
 * Shows a list of media folders with a child VideoFragment stacked in a container that displays
 * one folder's items. onViewCreated sets up the list and adds the child. accept then fills the
 * list with an adapter whose clicks come back to onItemClick. onItemClick passes that folder's
 * items to the child and reveals the container. handleBack first hides the container and only on a
 * later call finishes a picker activity.
 */
package com.github.pelvenor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.pelvenor.AbsPickerActivity;
import com.github.pelvenor.R;
import com.github.pelvenor.model.MediaFolder;
import com.github.pelvenor.model.MediaItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.MediaFoldersConsumer;
import callback.OnItemClickListener;

import picker.ui.FolderMediaAdapter;

import java.util.ArrayList;

public class FolderFragment extends Fragment implements MediaFoldersConsumer, OnItemClickListener<MediaFolder> {

    public RecyclerView recyclerView;
    public FrameLayout frameLayout;
    public VideoFragment videoFragment;

    @Override
    public void accept(ArrayList<MediaFolder> data) {
        if (recyclerView != null) {
            FolderMediaAdapter folderMediaAdapter = new FolderMediaAdapter(data);
            folderMediaAdapter.setListener(this);
            recyclerView.setAdapter(folderMediaAdapter);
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
        frameLayout = view.findViewById(R.id.frag_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        videoFragment = new VideoFragment();
        // If the child's own view is not built yet when a folder is clicked, its showItems keeps
        // the items and shows them once that view exists.
        getChildFragmentManager().beginTransaction().add(R.id.frag_container, videoFragment).commit();
    }

    public void handleBack() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (frameLayout == null) {
            return;
        }
        // A visible container means a folder is open, so back closes it. Otherwise back leaves the
        // screen, but only when the host is an AbsPickerActivity.
        if (frameLayout.getVisibility() == View.VISIBLE) {
            frameLayout.setVisibility(View.GONE);
        } else {
            if (activity instanceof AbsPickerActivity) {
                activity.finish();
            }
        }
    }

    @Override
    public void onItemClick(View view, MediaFolder item) {
        ArrayList<MediaItem> mediaItems = item.items;
        videoFragment.showItems(mediaItems);
        frameLayout.setVisibility(View.VISIBLE);
    }
}
