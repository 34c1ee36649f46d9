// Stand-in for PictureSelector's PictureSelectionCameraModel (not served): takes a photo with the platform camera and hands it back as LocalMedia.
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class PictureSelectionCameraModel {
    private final Activity activity;

    PictureSelectionCameraModel(Activity activity) {
        this.activity = activity;
    }

    /** The camera's small photo (its "data" extra) is saved as a JPEG in the cache folder. */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        // Only the camera's thumbnail is kept; PictureSelector hands the camera an output uri and
        // keeps the full-size photo.
        ResultFragment.start(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), data -> {
            Bitmap photo = data == null ? null : data.getParcelableExtra("data");
            LocalMedia media = null;
            if (photo != null) {
                File file = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
                    media = MediaReader.read(activity, Uri.fromFile(file));
                } catch (IOException e) {
                    media = null;
                }
            }
            if (media == null) {
                listener.onCancel();
            } else {
                ArrayList<LocalMedia> result = new ArrayList<>();
                result.add(media);
                listener.onResult(result);
            }
        });
    }
}
