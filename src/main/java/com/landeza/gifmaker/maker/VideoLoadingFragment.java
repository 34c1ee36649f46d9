/*
 * Full-screen loading fragment with a message, a progress bar, a back button and a container for
 * extra content. showProgress may be called from any thread; it posts the update to the UI thread
 * and does nothing while the fragment is detached. Pressing back runs onExit, cancels the
 * conversion in the host MakeGifActivity and then navigates back. onAdContainerReady and onExit
 * are empty here, and a subclass can override them.
 */
package com.landeza.gifmaker.maker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.annotation.Nullable;

public class VideoLoadingFragment extends Fragment {
    public TextView messageView;
    public ProgressBar progressBar;

    /**
     * Receives the container once the view is inflated; it does nothing in this class.
     */
    public void onAdContainerReady(FrameLayout adContainer) {
        return;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_video_loading, container, false);
        root.findViewById(R.id.loading_back).setOnClickListener(v -> onBackClicked(v));
        messageView = root.findViewById(R.id.loading_text);
        progressBar = root.findViewById(R.id.loading_bar);
        FrameLayout adContainer = root.findViewById(R.id.nativeAdContainer);
        onAdContainerReady(adContainer);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onExit runs here as well as on a back press, so overrides must tolerate being called
        // twice.
        onExit();
    }

    public void onExit() {
    }

    public void showProgress(String message, int progress) {
        // Returns early when detached, because requireActivity would throw.
        if (getActivity() == null) {
            return;
        }
        requireActivity().runOnUiThread(() -> updateProgress(progress, message));
    }

    private void onBackClicked(View v) {
        onExit();
        ((MakeGifActivity) requireActivity()).cancelConvertTask();
        requireActivity().onBackPressed();
    }

    private void updateProgress(int progress, String message) {
        // The views exist only after onCreateView, so updates must not arrive earlier.
        progressBar.setProgress(progress);
        messageView.setText(message);
    }

}
