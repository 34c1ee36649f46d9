package com.landeza.gifmaker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.landeza.gifmaker.maker.model.VideoExtra;

import java.util.ArrayList;

/**
 * The GIF maker's entry points: each starts the maker with one source under the keys that
 * MakeGifActivity reads ("images", "gif", "video" with "video_extra"). The maker screen itself
 * comes with its own job.
 */
public class EzGifMakerActivity extends AppCompatActivity {
    public static final String KEY_IMAGES = "images";
    public static final String KEY_VIDEO = "video";
    public static final String KEY_VIDEO_EXTRA = "video_extra";
    public static final String KEY_GIF = "gif";

    public static void startWithImages(Activity activity, ArrayList<Uri> images) {
        Intent intent = new Intent(activity, EzGifMakerActivity.class);
        intent.putParcelableArrayListExtra(KEY_IMAGES, images);
        activity.startActivity(intent);
    }

    public static void startWithGif(Activity activity, Uri gif) {
        Intent intent = new Intent(activity, EzGifMakerActivity.class);
        intent.putExtra(KEY_GIF, gif);
        activity.startActivity(intent);
    }

    public static void startWithVideo(Activity activity, Uri video, VideoExtra extra) {
        Intent intent = new Intent(activity, EzGifMakerActivity.class);
        intent.putExtra(KEY_VIDEO, video);
        intent.putExtra(KEY_VIDEO_EXTRA, extra);
        activity.startActivity(intent);
    }
}
