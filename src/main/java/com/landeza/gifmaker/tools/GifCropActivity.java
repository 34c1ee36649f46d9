/*
 * Opens the crop screen for a GIF passed as the "input_uri" extra. When a crop is confirmed, it
 * hands the source uri and the crop rectangle to the processing screen.
 */
package com.landeza.gifmaker.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.util.Log;

import com.landeza.gifmaker.EzProcessingActivity;
import com.landeza.selnenex.AbsGifCropActivity;

public class GifCropActivity extends AbsGifCropActivity {

  public static final String TAG = "GifCropActivity";

  public static void start(Activity ctx, Uri inputUri) {
    Intent intent = new Intent(ctx, GifCropActivity.class);
    intent.putExtra("input_uri", inputUri);
    ctx.startActivity(intent);
  }

  @Override
  public void onCropConfirmed(RectF crop) {
    // A null rectangle does nothing, so the screen stays open.
    if (crop != null) {

      // The rectangle is scaled by the GIF's pixel size, so it is in fractions of the frame. For
      // example, a 400-pixel-wide GIF with a crop width of 0.5 gives 200 pixels.
      float width = gifInfo.getWidth() * crop.width();
      float height = gifInfo.getHeight() * crop.height();
      Log.d(TAG, " \u6700\u7ec8\u88c1\u526a\u5c3a\u5bf8 width: " + width + " height: " + height);

      // The rectangle is passed as-is, not the pixel sizes computed above, which are only logged.
      EzProcessingActivity.startCrop(this, gifInfo.getUri(), crop);
    }
  }
}
