/*
 * Turns a list of images or a video into a GIF on a background thread while a progress dialog
 * shows the percentage. encodeGif prepares the output through ImageInfoWriter, sizes and starts
 * the encoder, then pulls frames from a VideoFrameExtractor callback or a FrameSource loop. Each
 * frame goes through processFrame, which resizes it, draws stickers, applies the optional GPU
 * filter, crops, draws the progress bar and watermark, scales it to the GIF size and hands it to
 * the encoder. The frame and GIF sizes, the filter and the encoder are fields that encodeGif sets
 * before any frame arrives.
 */
package com.landeza.gifmaker.maker;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.landeza.gifmaker.maker.filter.GPUImageFilterTools;
import com.landeza.gifmaker.maker.model.ProgressBarStyle;
import com.landeza.gifmaker.maker.model.VideoExtra;
import com.landeza.gifmaker.maker.sticker.Sticker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.export.EncoderFactory;
import app.export.FrameEncoder;
import app.export.ImageInfoWriter;
import app.export.ProgressPainter;

import app.image.BitmapUtil;
import log.Logger;

import overlay.StickerDrawable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import frames.FrameSource;
import frames.ImageFrameSource;
import frames.VideoFrameSource;
import extractor.VideoFrameExtractor;
import config.FilterConfig;
import config.GifConfig;
import config.GifResult;
import config.MediaSource;
import config.StickerItem;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import android.graphics.Color;

/**
 * Builds a GIF from the configured frames in the background while showing a progress dialog.
 */
public final class GifMakingTask extends AsyncTask<Void, Integer, GifResult> {
    /**
     * Gif merging progress dialog.
     * @see GifProgressDialog
     */
    public GifProgressDialog progressDialog;

    /**
     * Result callback listener.
     */
    public final ResultListener resultListener;

    /**
     * Held weakly so the running task does not keep the activity alive; onPreExecute skips the
     * dialog and encodeGif fails early once it has been cleared.
     */
    public final WeakReference<AppCompatActivity> activityRef;
    public static final String TAG = "GifMaker";

    /**
     * Supplies the default file name, the output directory and a new encoder for each run.
     */
    public final EncoderFactory fileFactory;
    /**
     * Created in encodeGif and fed by processFrame, so processFrame must not run before encodeGif
     * has set it.
     */
    public FrameEncoder gifEncoder;

    public final MediaSource mediaSource;
    public final ArrayList<Uri> imageUris;
    @NonNull
    public final RectF cropRect;
    public final int frameDelay;
    /**
     * Source frame size from computeRealSize; every frame is resized to it before stickers and
     * cropping.
     */
    public int frameWidth, frameHeight;
    /**
     * Final GIF size; any frame that comes out of processFrame at another size is scaled to it.
     */
    public int gifWidth, gifHeight;
    public final int loopMode;
    /**
     * Both are reset in encodeGif and set only when a filter type is configured; processFrame
     * filters only when both are non-null.
     */
    public GPUImageFilter gpuFilter;
    public GPUImage gpuImage;
    public String fileName;
    public final GifConfig config;
    public final FilterConfig filterConfig;
    public final ArrayList<StickerItem> stickers;
    /**
     * Size of the canvas the stickers were placed on, with the width at index 0 and the height at
     * index 1; drawStickers scales from it to the frame.
     */
    public final int[] canvasSize;
    public final ProgressBarStyle progressStyle;
    /**
     * Denominator for both the on-frame progress bar and the published percentage.
     */
    public final int frameCount;
    public final Paint paint;
    public final int orientation;
    public final boolean addWatermark;

    public GifMakingTask(AppCompatActivity activity,
                         EncoderFactory fileFactory,
                         GifConfig config,
                         ResultListener listener) {
        activityRef = new WeakReference<>(activity);
        this.fileFactory = fileFactory;
        this.config = config;
        // One Paint is reused for the progress bar on every frame.
        paint = ProgressPainter.createPaint();
        this.mediaSource = config.getMediaSource();
        this.imageUris = mediaSource.getImages();
        this.cropRect = config.getCropRect();
        this.frameDelay = config.getFrameDelay();
        this.loopMode = config.getLoopMode();
        this.fileName = config.getFileName();
        this.filterConfig = config.getFilterConfig();
        this.stickers = config.getStickers();
        this.canvasSize = config.getCanvasSize();
        this.progressStyle = config.getProgressBarStyle();
        this.frameCount = config.getFrameCount();
        this.orientation = config.getOrientation();
        this.addWatermark = config.hasWatermark();

        this.resultListener = listener;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();

        // The dialog is created only while the activity is alive and not finishing; otherwise
        // progress updates are simply dropped.
        AppCompatActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            progressDialog = new GifProgressDialog();
            progressDialog.showProgressDialog();
        }
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        // The value is shown both on the bar and as text, so 45 appears as "45%".
        int percent = progress[0];
        if (progressDialog != null && progressDialog.isAdded()) {
            progressDialog.updateProgress(percent, percent + "%");
        }
    }

    /**
     * Only a true flag cancels; cancel(true) marks the task cancelled, which the frame loop and
     * encodeGif check.
     */
    private void cancelTask(boolean isCancel){
        if (isCancel) {
            GifMakingTask.this.cancel(true);
        }
    }

    @Override
    public GifResult doInBackground(Void... unused) {
        // The dialog's cancel button is routed to cancelTask.
        if (progressDialog != null) {
            progressDialog.setCancelListener(isCancel -> cancelTask(isCancel));
        }
        if (isCancelled()) return new GifResult(false, "Canceled");
        try {
            return encodeGif();
        } catch (IOException e) {
            // IOException from encodeGif is rethrown unchecked, so it ends the task instead of
            // producing a failed GifResult.
            throw new RuntimeException(e);
        }
    }
    private void onFrameReady(Bitmap bitmap, int index) {
        // Only the first frame's size and config are logged.
        if (index == 0) {
            Log.d(TAG, "onHandleVideoFrame: bitmap width" + bitmap.getWidth() + "bitmap height" + bitmap.getHeight() + "bitmap config:" + bitmap.getConfig());
        }
        processFrame(bitmap, index, frameWidth, frameHeight);
    }

    @Override
    public void onPostExecute(GifResult result) {
        super.onPostExecute(result);
        if (progressDialog != null && progressDialog.isAdded()) {
            progressDialog.dismissAllowingStateLoss();
            if (resultListener != null) {
                resultListener.onGifCreated(result);
            }
        }
    }

    /**
     * Returns null when there are no stickers or no canvas size, and processFrame then keeps its
     * own bitmap. Otherwise it draws on a mutable ARGB_8888 copy, because a Canvas needs a mutable
     * bitmap. A sticker appears only when startIndex <= currentFrameIndex <= endIndex, with both
     * ends inclusive.
     */
    public final Bitmap drawStickers(@NonNull Bitmap realBitmap, ArrayList<StickerItem> stickers, int[] canvasSize, int frameWidth, int frameHeight, int currentFrameIndex) {
        if (stickers == null || stickers.size() <= 0 || canvasSize == null) {
            return null;
        }
        Bitmap destBitmap = realBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(destBitmap);
        for (StickerItem item : stickers) {
            if (item == null || item.sticker == null) {
                continue;
            }
            Sticker sticker = item.sticker;
            int startFrame = item.startIndex;
            int endFrame = item.endIndex;
            if (currentFrameIndex < startFrame || currentFrameIndex > endFrame) {
                continue;
            }
            int overLayMatrixWidth = canvasSize[0];
            int overLayMatrixHeight = canvasSize[1];
            // Maps canvas coordinates to frame pixels, e.g. a 1080-pixel frame over a 540-pixel
            // canvas gives a scale of 2.0.
            float scaleWidth = frameWidth * 1.0f / overLayMatrixWidth * 1.0f;
            float scaleHeight = frameHeight * 1.0f / overLayMatrixHeight * 1.0f;
            // Only StickerDrawable instances are drawn; any other Sticker type is skipped.
            if (sticker instanceof StickerDrawable) {
                ((StickerDrawable) sticker).drawScaled(canvas, scaleWidth, scaleHeight);
                Log.d(TAG, "Draw sticker");
                continue;
            }
        }
        return destBitmap;
    }

    /**
     * The order matters: stickers are drawn on the full resized frame before cropping, so their
     * canvas coordinates match the uncropped picture. The filter runs next, so it also changes the
     * stickers. The progress bar and watermark come after the crop, so they stay inside the
     * visible area. A null input frame is logged and skipped without publishing progress.
     */
    public final void processFrame(@Nullable Bitmap realBitmap, int index, int frameWidth, int frameHeight) {
        Bitmap dstBitmap, filteredResult;
        if (realBitmap == null) {
            Logger.error("GifMaker getRealBitmap is null, index= " + index);
            return;
        }
        Bitmap originResult = BitmapUtil.resizeWithOrientation(realBitmap, frameWidth, frameHeight, orientation, config.getBackgroundColor());
        dstBitmap = drawStickers(originResult, stickers, canvasSize, frameWidth, frameHeight, index);
        if (dstBitmap != null) {
            originResult = dstBitmap;
        }
        if (gpuFilter != null && gpuImage != null) {
            // If filtering returns null, the unfiltered frame is used.
            Bitmap resultBitmap = BitmapUtil.applyFilter(originResult, gpuImage, gpuFilter);
            if (resultBitmap != null) {
                filteredResult = resultBitmap;
            } else {
                filteredResult = originResult;
            }
        } else {
            filteredResult = originResult;
        }

        // cropRect is read as fractions of the frame, matching how encodeGif derives the GIF size
        // from it.
        dstBitmap = BitmapUtil.crop(filteredResult, cropRect);

        if (progressStyle != null && progressStyle.getColor() != Color.TRANSPARENT) {
            // Copied to a mutable ARGB_8888 bitmap so the Canvas can draw on it whatever crop
            // returned.
            dstBitmap = dstBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(dstBitmap);
            // Bar fill fraction, e.g. index 4 of 10 frames gives 0.5.
            float progress = (index + 1) * 1.0f / frameCount;
            RectF progressRect = new RectF();
            RectF canvasRect = new RectF(0, 0, dstBitmap.getWidth(), dstBitmap.getHeight());
            ProgressPainter.drawProgress(canvas, paint, canvasRect, progressRect, progress, progressStyle);
        }
        if (addWatermark) {
            dstBitmap = BitmapUtil.addWatermark(activityRef.get(), dstBitmap);
        }
        if (dstBitmap != null) {
            if (dstBitmap.getWidth() == gifWidth && dstBitmap.getHeight() == gifHeight) {
                gifEncoder.addFrame(dstBitmap, frameDelay);
            } else {
                dstBitmap = Bitmap.createScaledBitmap(dstBitmap, gifWidth, gifHeight, true);
                gifEncoder.addFrame(dstBitmap, frameDelay);
            }
            // Maps frames onto 1..99, leaving 1 and 99 to encodeGif, e.g. with 10 frames index 0
            // gives (int)(9.8)+1 = 10 and index 9 gives 98+1 = 99.
            Integer processed = (int) (1.0f * (index + 1) / (frameCount * 1.0f) * 98) + 1;
            publishProgress(processed);
        }
    }

    @NonNull
    public final GifResult encodeGif() throws IOException {
        File gifTmpFile;
        Context context = activityRef.get();
        if (context == null) return new GifResult(false, "UnKwnon error");
        ContentResolver resolver = context.getContentResolver();
        // Publishes 1% before any slow setup starts.
        publishProgress(1);
        if (TextUtils.isEmpty(fileName)) {
            // An empty name falls back to the factory's name.
            fileName = fileFactory.getName();
        }
        String gifDirectory = fileFactory.getOutputPath(context);
        ImageInfoWriter imageInfoWriter = new ImageInfoWriter(context, fileName, gifDirectory);
        imageInfoWriter.setMimeType("image/gif");
        // Output preparation failures return a failed result before the encoder is created.
        if (!imageInfoWriter.prepare()) {
            GifResult result = new GifResult(false);
            result.setMessage("Prepare failed.");
            return result;
        }
        gifTmpFile = imageInfoWriter.getFile();
        gifEncoder = fileFactory.createEncoder();

        // Loop mode 1 maps to repeat count 2, loop mode 3 to 1, anything else to 0.
        int repeatCount = 0;
        if (loopMode == 1) {
            repeatCount = 2;
        } else if (loopMode == 3) {
            repeatCount = 1;
        }
        int[] pictureSize = mediaSource.computeRealSize(context);
        // Exactly two entries, width and height, are required.
        if (pictureSize == null || pictureSize.length != 2) {
            return new GifResult(false, "Picture(0) size is invalid.");
        }
        frameWidth = pictureSize[0];
        frameHeight = pictureSize[1];
        float encodeQuality = config.getScale();
        // For example, a crop 0.5 wide on a 1080-pixel frame at scale 0.5 gives (int)(0.5 * 1080 *
        // 0.5) = 270.
        gifWidth = (int) (cropRect.width() * frameWidth * encodeQuality);
        gifHeight = (int) (cropRect.height() * frameHeight * encodeQuality);

        Logger.info(String.format(Locale.getDefault(), "GIF size: %dx%d", gifWidth, gifHeight));

        try {
            // A false return is turned into an exception so the same catch reports it with the
            // size and path.
            if (!gifEncoder.init(gifWidth, gifHeight, gifTmpFile.getAbsolutePath(), repeatCount)) {
                throw new IOException("encoder refused the output");
            }
        } catch (Exception e) {
            Logger.info(e.getMessage());
            return new GifResult(false, String.format(Locale.getDefault(), "GifEncoder init failed with %dx%d path= %s", gifWidth, gifHeight, gifTmpFile.getAbsolutePath()));
        }
        imageInfoWriter.setSize(gifWidth, gifHeight);
        // Cleared so that a filter from an earlier run is never reused.
        gpuFilter = null;
        gpuImage = null;

        if (filterConfig != null && filterConfig.filterType != null) {
            gpuFilter = GPUImageFilterTools.createFilter(context, filterConfig.filterType);
            GPUImageFilterTools.FilterAdjuster adjuster = new GPUImageFilterTools.FilterAdjuster(gpuFilter);
            // Sets the filter strength from the configured progress value.
            adjuster.adjust(filterConfig.progress);
            gpuImage = new GPUImage(context);
        }
        int sourceMediaType = mediaSource.getSourceType();
        if (sourceMediaType == MakeGifActivity.SOURCE_VIDEO) {
            VideoExtra videoExtra = config.getVideoExtra();
            // Frames arrive through the callback during startExtractFrames, each going to
            // onFrameReady and then processFrame.
            VideoFrameExtractor videoFrameExtractor = new VideoFrameExtractor(videoExtra.getStartMillis(), videoExtra.getEndMillis(), videoExtra.getFrameInterval(), (bitmap, index) -> {
                this.onFrameReady(bitmap, index);
            });
            try {
                videoFrameExtractor.startExtractFrames(context, mediaSource.getUri());
            } catch (IOException e) {
                Logger.error("videoFrameExtrator startExtractFrames failed: " + e.getMessage());
                return new GifResult(false, "videoFrameExtrator startExtractFrames failed: " + e.getMessage());
            }
        } else {
            FrameSource frameSource = null;
            // Type 0 reads the image URIs and type 1 reads the video URI; any other type fails.
            if (sourceMediaType == 0) {
                frameSource = new ImageFrameSource(resolver, imageUris);
            } else if (sourceMediaType == 1) {
                frameSource = new VideoFrameSource(resolver, mediaSource.getUri());
            }
            if (frameSource == null) {
                return new GifResult(false, "FrameHelper create failed.");
            }
            if (!frameSource.init()) return new GifResult(false, "FrameHelper init failed.");

            // Stops as soon as the task is cancelled or the source runs out; getIndex and get
            // refer to the frame that next() just moved to.
            while (!isCancelled() && frameSource.next()) {
                int index = frameSource.getIndex();
                processFrame(frameSource.get(), index, frameWidth, frameHeight);
            }
        }
        // 99% marks that all frames are written and only closing remains.
        publishProgress(99);

        try {
            // Closing completes the file; the cancel check comes after it so the encoder is closed
            // even on a cancelled run.
            gifEncoder.close();
        } catch (Exception e) {
            e.printStackTrace();
            return new GifResult(false, "GifEncoder internal error.");
        }
        if (isCancelled()) return new GifResult(false, "Canceled");
        // A null URI means the GIF did not reach the media store, which counts as failure.
        Uri gifFinalUri = imageInfoWriter.getUri();
        if (gifFinalUri == null) {
            Logger.error("GifMaker save to media store failed.");
            return new GifResult(false, "save Gif to media store failed.");
        }
        return new GifResult(true, gifTmpFile, gifFinalUri);
    }
    public interface ResultListener {
        void onGifCreated(GifResult result);
    }
}
