package com.landeza.gifmaker.tools;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import android.widget.Toast;

import app.gif.tools.StorageUtils;
import app.media.FilePaths;

import com.landeza.gifmaker.R;
import com.landeza.selnenex.AbsGifPlayerActivity;

/**
 * Saves a single frame as a PNG to the app output directory.
 */
public class GifPlayerActivity extends AbsGifPlayerActivity {

  @Override
  public void onSaveFrame(@NonNull Bitmap bitmap, String bitmapName) {
    String outputDir = StorageUtils.getOutputDir(this);
    // A null result from insertImage means the save failed; a successful save shows no message.
    if (FilePaths.insertImage(getContentResolver(), bitmap, outputDir, bitmapName, "image/png") == null) {
      Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
    }
  }
}
