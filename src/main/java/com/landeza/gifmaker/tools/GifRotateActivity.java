/*
 * Opens the rotate screen for a GIF passed as the "input_uri" extra. It supplies a temporary
 * output file named with a Rotate_ prefix and a .gif suffix, and on completion opens the share
 * screen for the result or shows a save-failed message.
 */
package com.landeza.gifmaker.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.widget.Toast;

import app.gif.tools.io.FileUtils;

import com.landeza.gifmaker.R;
import com.landeza.gifmaker.ShareActivity;
import com.landeza.selnenex.AbsGIFRotateActivity;

public class GifRotateActivity extends AbsGIFRotateActivity {

  public static void start(Activity ctx, Uri inputUri) {
    Intent intent = new Intent(ctx, GifRotateActivity.class);
    intent.putExtra("input_uri", inputUri);
    ctx.startActivity(intent);
  }

  @Override
  public String createOutputPath() {
    // Called by the base activity to decide where the rotated GIF is written.
    return FileUtils.createTempFile("Rotate_", ".gif");
  }

  @Override
  public void onRotateResult(@Nullable Uri resultUri) {
    // A result arriving while the activity is closing is dropped, so no toast or share screen
    // appears over a finishing screen.
    if (isFinishing()) return;

    if (resultUri == null) {
      // 处理失败
      Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
    } else {
      // Only a non-null result uri reaches the share screen.
      ShareActivity.start(this, resultUri);
    }
  }
}
