/*
 * Implements GifOperations by routing each GIF action to an activity launch. Edit, crop, rotate
 * and video conversion go to EzProcessingActivity, and a reversed result goes to ShareActivity.
 * Bitmaps are written to shared image storage, with a toast reporting the outcome. Crop and rotate
 * also finish the calling activity after launching the next one.
 */
package com.landeza.gifmaker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.selnenex.GifOperations;
import app.media.FilePaths;
import com.landeza.selnenex.GifStorage;
import com.landeza.selnenex.model.ParamsGifToVideo;

import java.util.ArrayList;
import java.util.Locale;

public class GifNavigatorImpl implements GifOperations {
  @Override
  public void attachView(Activity activity, FrameLayout adViewContainer,
                         Object context) {
    // The container is only hidden, never filled; a null container is tolerated.
    if (adViewContainer != null) {
      adViewContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public void editGif(Activity activity,
                      Uri sourceUri,
                      float speed,
                      float scale,
                      int rotateDegrees,
                      int start,
                      int end,
                      RectF crop,
                      String where,
                      boolean watermark) {
    EzProcessingActivity.startWithAdjustments(activity,
            sourceUri, speed, scale, rotateDegrees, start, end, crop, where, watermark);
  }

  @Override
  public void reverseGif(Activity activity, Uri sourceUri) {
    // A missing or finishing activity makes the call return silently, since no toast or new
    // activity is shown from it.
    if (activity == null) {
      return;
    }
    if (activity.isFinishing()) {
      return;
    }
    if (sourceUri == null) {
      // 如果没有 resultUri,提示保存失败
      Toast.makeText(activity, R.string.save_failed, Toast.LENGTH_SHORT).show();
      return;
    }
    ShareActivity.start(activity, sourceUri);
  }

  @Override
  public void cropGif(Activity activity, Uri gif, RectF crop) {
    // A null crop does nothing at all: no processing starts and the calling activity stays open.
    if (crop != null) {
      EzProcessingActivity.startCrop(activity, gif, crop);
      activity.finish();
    }
  }

  @Override
  public void rotateGif(Activity activity, Uri gif, int rotate) {
    // Activity must be non-null here, since both calls use it without a check.
    EzProcessingActivity.startRotate(activity, gif, rotate);
    activity.finish();
  }

  @Override
  public void saveBitmap(Context context,
                         @NonNull Bitmap bitmap, String titile) {
    // The folder path is used both as the insert location and in the success message, so the toast
    // names where the PNG went.
    String subPath = GifStorage.getSaveFolderPath(context);
    Uri target = FilePaths
            .insertImage(context.getContentResolver(), bitmap, subPath, titile, "image/png");
    // A null Uri from insertImage is treated as a failed save.
    if (target == null) {
      Toast.makeText(context, R.string.save_failed, Toast.LENGTH_SHORT).show();
    } else {
      String text = String.format(Locale.getDefault(),
              "%s: %s",
              context.getString(R.string.save_success),
              subPath);
      Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void createGifFromUris(Context context,
                                ArrayList<Uri> uris,
                                int width, int height, String title) {

  }

  @Override
  public void convertToVideo(Activity context,
                             ParamsGifToVideo paramsGifToVideo) {
    EzProcessingActivity.startGifToVideo(context, paramsGifToVideo);
  }
}
