// Stand-in for ffmpeg-invoker's FFmpegCodec (ffmpeg is native, not usable here): the delogo job on GIFs, decoded and encoded with the javax.imageio-backed GIF stand-ins.
package com.github.xch168.ffmpeg.invoker;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.waynejo.androidndkgif.GifEncoder;

import java.io.IOException;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

public final class FFmpegCodec {
    private FFmpegCodec() {
    }

    /**
     * Like ffmpeg's delogo filter: in every frame of the GIF at input, the block x, y, blockWidth, blockHeight
     * (in pixels of a width x height frame, clamped to it) is filled from the pixels just around it, each
     * pixel blended from the four sides by its distance to them. Runs on a background thread.
     */
    public static void delogo(String input, String output, int width, int height, int x, int y,
                              int blockWidth, int blockHeight, FFmpegInvoker.Callback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok;
            try {
                ok = run(input, output, width, height, x, y, blockWidth, blockHeight, callback, main);
            } catch (IOException | RuntimeException e) {
                ok = false;
            }
            boolean success = ok;
            main.post(() -> {
                if (success) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            });
        }, "ffmpeg-delogo").start();
    }

    private static boolean run(String input, String output, int width, int height, int x, int y, int bw, int bh,
                               FFmpegInvoker.Callback callback, Handler main) throws IOException {
        GifDecoder decoder = new GifDecoder(new InputSource.FileSource(input));
        int w = decoder.getWidth();
        int h = decoder.getHeight();
        // The block is given for a width x height frame; scale it when the GIF is another size.
        float sx = width > 0 ? w / (float) width : 1f;
        float sy = height > 0 ? h / (float) height : 1f;
        int left = Math.max(0, Math.round(x * sx));
        int top = Math.max(0, Math.round(y * sy));
        int right = Math.min(w, Math.round((x + bw) * sx));
        int bottom = Math.min(h, Math.round((y + bh) * sy));
        GifEncoder encoder = new GifEncoder();
        if (!encoder.init(w, h, output, GifEncoder.EncodingType.ENCODING_TYPE_NORMAL_LOW_MEMORY)) {
            return false;
        }
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[w * h];
        int count = decoder.getNumberOfFrames();
        try {
            for (int i = 0; i < count; i++) {
                decoder.seekToFrame(i, frame);
                frame.getPixels(pixels, 0, w, 0, 0, w, h);
                fill(pixels, w, h, left, top, right, bottom);
                frame.setPixels(pixels, 0, w, 0, 0, w, h);
                if (!encoder.encodeFrame(frame, decoder.getFrameDuration(i))) {
                    return false;
                }
                float percent = (i + 1) * 100f / count;
                main.post(() -> callback.onProgress(percent));
            }
        } finally {
            encoder.close();
        }
        return true;
    }

    /** Fills [left, right) x [top, bottom) from the pixels bordering it; sides at the frame's edge are left out. */
    static void fill(int[] px, int w, int h, int left, int top, int right, int bottom) {
        if (left >= right || top >= bottom) {
            return;
        }
        boolean hasL = left > 0, hasR = right < w, hasT = top > 0, hasB = bottom < h;
        if (!hasL && !hasR && !hasT && !hasB) {
            return;
        }
        int[] out = new int[(right - left) * (bottom - top)];
        for (int yy = top; yy < bottom; yy++) {
            for (int xx = left; xx < right; xx++) {
                double[] sum = new double[4];
                double weights = 0;
                if (hasL) weights += add(sum, px[yy * w + left - 1], 1.0 / (xx - left + 1));
                if (hasR) weights += add(sum, px[yy * w + right], 1.0 / (right - xx));
                if (hasT) weights += add(sum, px[(top - 1) * w + xx], 1.0 / (yy - top + 1));
                if (hasB) weights += add(sum, px[bottom * w + xx], 1.0 / (bottom - yy));
                out[(yy - top) * (right - left) + xx - left] =
                        ((int) Math.round(sum[0] / weights) << 24) | ((int) Math.round(sum[1] / weights) << 16)
                                | ((int) Math.round(sum[2] / weights) << 8) | (int) Math.round(sum[3] / weights);
            }
        }
        for (int yy = top; yy < bottom; yy++) {
            System.arraycopy(out, (yy - top) * (right - left), px, yy * w + left, right - left);
        }
    }

    private static double add(double[] sum, int argb, double weight) {
        sum[0] += ((argb >>> 24) & 0xff) * weight;
        sum[1] += ((argb >> 16) & 0xff) * weight;
        sum[2] += ((argb >> 8) & 0xff) * weight;
        sum[3] += (argb & 0xff) * weight;
        return weight;
    }
}
