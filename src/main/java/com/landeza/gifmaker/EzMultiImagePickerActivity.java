package com.landeza.gifmaker;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.view.View;

import com.androidx.picker.MediaItem;
import com.common.myfiles.AbsMyFilesActivity;

import java.util.ArrayList;

/**
 * Picks several images (pictures to GIF): each tap adds the image, a second tap removes it, and
 * Next hands the images, in tap order, to the GIF maker.
 */
public class EzMultiImagePickerActivity extends AbsMyFilesActivity {
    /** A GIF needs at least two pictures. */
    public static final int MIN_COUNT = 2;

    /**
     * Keeps tap order; this is the frame order of the GIF.
     */
    public final ArrayList<Uri> selected = new ArrayList<>();
    public Button nextButton;

    @Override
    public int getDefaultType() {
        return TYPE_IMAGE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.picture_to_gif);
        // Only found after super.onCreate, which sets the content view.
        nextButton = findViewById(R.id.next);
        nextButton.setVisibility(View.VISIBLE);
        nextButton.setOnClickListener(v -> {
            // Checked here as well as by the enabled state, so fewer than two pictures never reach
            // the maker.
            if (selected.size() >= MIN_COUNT) {
                // A copy, so later taps on this screen do not change the list already handed over.
                EzGifMakerActivity.startWithImages(this, new ArrayList<>(selected));
            }
        });
        updateNext();
    }

    @Override
    public Class<?> getTargetActivityClass() {
        return EzGifMakerActivity.class;
    }

    @Override
    public void onMediaPicked(MediaItem item) {
        Uri uri = item.getUri();
        // remove returns true when the uri was already picked, so a second tap deselects it and a
        // new tap appends it.
        if (!selected.remove(uri)) {
            selected.add(uri);
        }
        updateNext();
    }

    public void updateNext() {
        nextButton.setText(getString(R.string.picker_next_count, selected.size()));
        // Enabled from the second picture on: 0 or 1 keeps Next off, 2 turns it on.
        nextButton.setEnabled(selected.size() >= MIN_COUNT);
    }
}
