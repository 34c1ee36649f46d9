/*
 * Opens the GIF-to-video settings screen for a GIF passed as the "input_uri" extra. It forwards
 * the confirmed parameters to the processing screen and hides the ad container the base activity
 * offers.
 */
package com.landeza.gifmaker.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.landeza.gifmaker.EzProcessingActivity;
import com.landeza.selnenex.AbsGifToVideoConvertActivity;
import com.landeza.selnenex.model.ParamsGifToVideo;

public class GifToVideoActivity extends AbsGifToVideoConvertActivity {

  public static void start(Activity ctx, Uri inputUri) {
    Intent intent = new Intent(ctx, GifToVideoActivity.class);
    intent.putExtra("input_uri", inputUri);
    ctx.startActivity(intent);
  }

  @Override
  public void onParamsConfirmed(ParamsGifToVideo recordParams) {
    // All conversion settings travel to the processing screen in the one params object.
    EzProcessingActivity.startGifToVideo(this, recordParams);
  }

  @Override
  public void bindAdLayout(FrameLayout adLayout) {
    // A null container is tolerated. Otherwise it is hidden, so no space is kept for it.
    if (adLayout != null) {
      adLayout.setVisibility(View.GONE);
    }
  }
}
