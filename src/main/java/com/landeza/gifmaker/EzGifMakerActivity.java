/*
 * Static starters build intents carrying one source: an image uri list, a GIF uri, or a video uri
 * with its VideoExtra. When the user saves, executeGifTask runs a GifMakingTask with a factory
 * that names and encodes the output. On success the share screen opens with the new uri and any
 * save screen held by GifSaveHolder is finished; otherwise the task's message is shown as a toast.
 */
package com.landeza.gifmaker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.landeza.gifmaker.maker.GifMakingTask;
import com.landeza.gifmaker.maker.GifSaveActivity;
import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.model.VideoExtra;
import com.landeza.selnenex.GifStorage;
import com.waynejo.androidndkgif.GifEncoder;

import java.util.ArrayList;

import app.export.EncoderFactory;
import app.export.FrameEncoder;
import app.export.GifSaveHolder;
import config.GifConfig;

/**
 * The GIF maker screen. Its starters open it with one source under the keys that MakeGifActivity
 * reads ("images", "gif", "video" with "video_extra"); when the user saves, the GIF is encoded into
 * the app's folder and the share screen opens with it.
 */
public class EzGifMakerActivity extends MakeGifActivity {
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

    @Override
    public void executeGifTask(GifConfig config) {
        // The callback receives the task's result; a success flag with a null uri is handled like
        // a failure and shows the message.
        new GifMakingTask(this, new GifFileFactory(), config, result -> {
            // The holder may have no save screen, hence the null check before finish; that screen
            // is closed only on success, after the share screen has been started.
            GifSaveActivity saveScreen = GifSaveHolder.getInstance().getActivity();
            if (result.isSuccess() && result.getUri() != null) {
                ShareActivity.start(this, result.getUri());
                if (saveScreen != null) {
                    saveScreen.finish();
                }
            } else {
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
            }
        }).execute();
    }

    /** GIFs named by time stamp in the app's save folder, written by the javax.imageio encoder. */
    static final class GifFileFactory extends EncoderFactory {
        @Override
        public FrameEncoder createEncoder() {
            return new FrameEncoder() {
                // Each createEncoder call builds its own GifEncoder, so two tasks never share an
                // encoder.
                private final GifEncoder encoder = new GifEncoder();

                @Override
                public boolean init(int width, int height, String outputPath, int repeatCount) {
                    // The repeat count is set first, then init's boolean is passed back to the
                    // caller unchanged.
                    encoder.setRepeatCount(repeatCount);
                    return encoder.init(width, height, outputPath, GifEncoder.EncodingType.ENCODING_TYPE_NORMAL_LOW_MEMORY);
                }

                @Override
                public boolean addFrame(Bitmap bitmap, int delay) {
                    return encoder.encodeFrame(bitmap, delay);
                }

                @Override
                public void close() {
                    encoder.close();
                }
            };
        }

        @Override
        public String getOutputPath(Context context) {
            return GifStorage.getSaveFolderPath(context);
        }

        @Override
        public String getName() {
            // The name is rebuilt from the current time stamp on each call rather than fixed once.
            return "GIF_" + GifStorage.currentTimestamp() + ".gif";
        }
    }
}
