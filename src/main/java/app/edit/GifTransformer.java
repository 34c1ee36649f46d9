package app.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;

import app.image.BitmapUtil;
import app.media.OutputFile;
import app.selnenex.GifProcessor;

import com.landeza.selnenex.GifStorage;
import com.waynejo.androidndkgif.GifEncoder;

import java.io.File;

import log.Logger;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

/**
 * Applies trim, speed, rotation, crop, scale and watermark to a GIF in one pass.
 */
public final class GifTransformer {

    /**
     * Output size before scaling: the rotated size, cut to the crop (fractions of the rotated
     * frame). 400x300 at 90 degrees with crop (0, 0, 0.5, 1) gives 150x400.
     */
    public static int[] computeOutputSize(int width, int height, int rotation, RectF crop) {
        int w = width;
        int h = height;
        // Any odd multiple of 90 swaps the sides, including -90 and 270.
        if (rotation % 180 != 0) {
            w = height;
            h = width;
        }
        // A null or zero-area crop keeps the whole rotated frame.
        if (crop != null && crop.width() > 0 && crop.height() > 0) {
            w = Math.round(crop.width() * w);
            h = Math.round(crop.height() * h);
        }
        // Never below 1, so the encoder always gets a positive size. A crop width of 0.001 on 300
        // pixels rounds to 0 and becomes 1.
        return new int[]{Math.max(1, w), Math.max(1, h)};
    }

    /**
     * Keeps frames start..end (inclusive; end 0 or past the last frame means the last frame),
     * divides every delay by speed, rotates, crops, scales both sides by scale and stamps the
     * watermark when asked. An empty name gives a timestamp name. Throws when the output cannot
     * be prepared.
     */
    public static Uri transform(Context context, Uri src, float speed, float scale, int rotation,
                                int start, int end, RectF crop, String outputName, boolean watermark,
                                GifProcessor.ProgressListener listener) throws Exception {
        String name = TextUtils.isEmpty(outputName) ? GifStorage.currentTimestamp() + ".gif" : outputName;
        final OutputFile out = GifStorage.createSaver(context, name);
        if (!out.prepare()) {
            throw new UnsupportedOperationException("transform prepare failed");
        }
        File target = out.getFile();

        GifDecoder gif = new GifDecoder(new InputSource.UriSource(context.getContentResolver(), src));
        try {
            int frames = gif.getNumberOfFrames();
            // start is clamped into 0..last. A start of 50 with last at 9 keeps one frame, 9, and
            // a negative start becomes 0.
            int last = (end <= 0 || end >= frames) ? frames - 1 : end;
            int first = Math.max(0, Math.min(start, last));
            // A zero or negative speed or scale counts as 1.
            float realSpeed = speed > 0 ? speed : 1f;
            float realScale = scale > 0 ? scale : 1f;
            // Brings any angle into 0..359, so -90 becomes 270.
            int degrees = ((rotation % 360) + 360) % 360;

            int[] size = computeOutputSize(gif.getWidth(), gif.getHeight(), degrees, crop);
            // Scale applies after the crop. 150x400 at 0.5 gives 75x200.
            int outWidth = Math.max(1, Math.round(size[0] * realScale));
            int outHeight = Math.max(1, Math.round(size[1] * realScale));
            // Used for frames that report no delay. 1000 ms over 10 frames gives 100 ms.
            int averageDelay = frames > 0 ? gif.getDuration() / frames : 0;

            GifEncoder encoder = new GifEncoder();
            if (!encoder.init(outWidth, outHeight, target.getAbsolutePath(), GifEncoder.EncodingType.ENCODING_TYPE_NORMAL_LOW_MEMORY)) {
                Logger.error("GifTransformer encoder init failed " + outWidth + "x" + outHeight);
                return null;
            }
            // One bitmap at source size is reused for every frame, and seekToFrame draws into it.
            Bitmap frame = Bitmap.createBitmap(gif.getWidth(), gif.getHeight(), Bitmap.Config.ARGB_8888);
            int count = last - first + 1;
            for (int i = first; i <= last; i++) {
                gif.seekToFrame(i, frame);
                // The order rotate, crop, scale must match computeOutputSize, because the crop is
                // a fraction of the rotated frame.
                Bitmap result = BitmapUtil.rotate(frame, degrees);
                result = BitmapUtil.crop(result, crop);
                result = GifProcessor.scaleBitmap(result, outWidth, outHeight);
                if (watermark) {
                    result = BitmapUtil.addWatermark(context, result);
                }
                int delay = gif.getFrameDuration(i);
                if (delay == 0) {
                    delay = averageDelay;
                }
                // Delay is divided by speed. 100 ms at speed 2 is written as 50 ms.
                encoder.encodeFrame(result, Math.round(delay / realSpeed));
                // Frames report up to 98, 99 follows close(), and 100 is never reported here.
                GifProcessor.reportProgress(Math.max(1, (int) ((i - first + 1) * 98f / count)), listener);
            }
            encoder.close();
            GifProcessor.reportProgress(99, listener);
            return out.getUri();
        } finally {
            // Frees the decoder even when encoder init returns null or a step throws.
            gif.recycle();
        }
    }
}
