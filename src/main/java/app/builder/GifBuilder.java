package app.builder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.image.BitmapUtil;
import app.media.OutputFile;
import app.selnenex.GifProcessor;

import com.landeza.selnenex.GifStorage;
import com.waynejo.androidndkgif.GifEncoder;

import java.io.File;
import java.util.ArrayList;

import log.Logger;

/**
 * Builds a GIF from still images: each image becomes one frame, fitted on black into the output
 * size.
 */
public final class GifBuilder {
    /** Delay of every frame in milliseconds. */
    public static final int FRAME_DELAY_MS = 500;

    /**
     * A width or height of 0 takes the size of the first image that can be read. Images that
     * cannot be decoded are skipped; null when none can, or the output cannot be written.
     */
    public static Uri create(Context context, int width, int height, ArrayList<Uri> frames,
                             String fileName, GifProcessor.ProgressListener listener) throws Exception {
        // Only when a side is missing: the first image with a readable positive size sets both
        // sides, and the loop stops there.
        if (width <= 0 || height <= 0) {
            for (Uri uri : frames) {
                int[] size = BitmapUtil.getImageSize(context.getContentResolver(), uri);
                if (size != null && size[0] > 0 && size[1] > 0) {
                    width = size[0];
                    height = size[1];
                    break;
                }
            }
        }
        // Still unset when the list is empty or no size could be read. Returns before any output
        // file is made.
        if (width <= 0 || height <= 0) {
            Logger.warn("GifBuilder no readable image");
            return null;
        }
        final OutputFile out = GifStorage.createSaver(context, fileName);
        if (!out.prepare()) {
            Logger.warn("GifBuilder prepare failed");
            return null;
        }
        File target = out.getFile();
        GifEncoder encoder = new GifEncoder();
        if (!encoder.init(width, height, target.getAbsolutePath(), GifEncoder.EncodingType.ENCODING_TYPE_NORMAL_LOW_MEMORY)) {
            return null;
        }
        int written = 0;
        for (int i = 0; i < frames.size(); i++) {
            // A null result means the image could not be decoded. It is skipped but still counts
            // toward progress.
            Bitmap frame = BitmapUtil.decodeScaled(context.getContentResolver(), frames.get(i), width, height, true);
            if (frame != null) {
                encoder.encodeFrame(frame, FRAME_DELAY_MS);
                written++;
            }
            // Frames report 1 to 99, keeping 100 for the end. Three images give 33, 66 and 99.
            // With 200 images the first report would be 0, so max lifts it to 1.
            GifProcessor.reportProgress(Math.max(1, (int) ((i + 1) * 99f / frames.size())), listener);
        }
        encoder.close();
        // When nothing was encoded, the empty file is removed and null is returned.
        if (written == 0) {
            target.delete();
            return null;
        }
        Uri uri = out.getUri();
        // 100 is reported only once the output Uri is in hand.
        GifProcessor.reportProgress(100, listener);
        return uri;
    }
}
