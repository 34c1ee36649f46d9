/*
 * Contract for the GIF actions a host implements: cropping, rotating, reversing, combined editing,
 * saving a bitmap, building a GIF from several image URIs, attaching a view and converting to
 * video. Most calls take an Activity as their context, and callers reach the implementation
 * through GifOperationsRegistry, which holds one delegate.
 */
package app.selnenex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.widget.FrameLayout;

import com.landeza.selnenex.model.ParamsGifToVideo;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public interface GifOperations
{
    void cropGif(Activity activity, Uri gifPath, RectF rectF);

    void attachView(Activity activity, FrameLayout videoFrameLayout, Object gifView);

    void rotateGif(Activity activity, Uri gifPath, int rotate);

    void saveBitmap(Context context, @NonNull Bitmap bitmap, String filename);

    void editGif(Activity activity, Uri src, float speed, float scale, int rotate, int start, int end, RectF rect, String fileName, boolean showWatermark);

    void reverseGif(Activity activity, Uri src);

    void  createGifFromUris(Context context, ArrayList<Uri> uris, int width, int height, String name);

    void convertToVideo(Activity activity, ParamsGifToVideo params);
}
