package com.landeza.gifmaker;

import android.content.Intent;
import android.os.Bundle;

import com.androidx.picker.MediaItem;
import com.common.myfiles.AbsMyFilesActivity;

/**
 * The files the app saved: opens on the app's save folder; a tapped file is viewed with the
 * system's viewer.
 */
public class MyFilesActivity extends AbsMyFilesActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.my_file);
    }

    /**
     * None: a saved file opens in the system's viewer (onMediaPicked).
     */
    @Override
    public Class<?> getTargetActivityClass() {
        return null;
    }

    @Override
    public String getSelectedFolderPath() {
        return getString(R.string.save_dir_name);
    }

    @Override
    public void onMediaPicked(MediaItem item) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(item.getUri(), item.getMimeType());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }
}
