/*
 * Writes the frames with JCodec's AndroidSequenceEncoder at params.frameRate frames per second. It
 * reads them from a GifFrameSource opened in setup and scales each one to a size aligned to 16.
 * Progress goes to the optional listener, 0 to 99 while frames are encoded and then 100 once the
 * encoder finishes. setup stores params, outputPath and gifSource, and encodeFrames reads them, so
 * it needs setup to have run.
 */
package app.video.convert;

import android.content.ContentResolver;
import android.graphics.Bitmap;

import com.landeza.selnenex.model.ParamsGifToVideo;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.jcodec.api.android.AndroidSequenceEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.Rational;


/**
 * Encodes every GIF frame, repeated params.repeatCount times, into a video at outputPath. setup runs the
 * whole encode synchronously on the calling thread and tells whether a video was written.
 */
public class GifToVideoConverter {

    public ProgressListener progressListener;

    public String outputPath;
    public ParamsGifToVideo params;
    public GifFrameSource gifSource;
    public ContentResolver contentResolver;

    public GifToVideoConverter() {
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public boolean setup(ContentResolver contentResolver, ParamsGifToVideo params, String outputPath) {
        this.params = params;
        this.outputPath = outputPath;
        this.contentResolver = contentResolver;

        this.gifSource = new GifFrameSource();
        this.gifSource.open(contentResolver, params.gifUri);
        return encodeFrames();
    }

    /**
     * Returns src itself when it already has the target size, so a GIF whose sides are multiples
     * of 16 is not copied.
     */
    public final Bitmap scaleBitmap(Bitmap src, int width, int height) {
        if (src.getWidth() == width && src.getHeight() == height) {
            return src;
        }

        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /** False when the GIF could not be read (no frames) or the video could not be written. */
    public final boolean encodeFrames() {
        ParamsGifToVideo params = this.params;
        int bitRate = params.bitRate;
        int frameRate = params.frameRate;

        if (this.gifSource.getFrameCount() <= 0) {
            return false;
        }
        int[] imageSize = this.gifSource.getSize();
        int alignedWidth = imageSize[0];
        int alignedHeight = imageSize[1];

        // Round each side down to a multiple of 16, at least 16: 250x130 becomes 240x128, 24x12
        // becomes 16x16.
        int widthPadding = alignedWidth % 16;
        int heightPadding = alignedHeight % 16;

        alignedWidth -= widthPadding;
        alignedHeight -= heightPadding;

        if (alignedWidth <= 0) {
            alignedWidth = 16;
        }
        if (alignedHeight <= 0) {
            alignedHeight = 16;
        }

        SeekableByteChannel channel = null;

        try {
            // The channel opens before any frame is encoded, and the finally block closes it on
            // success and on every error. Exceptions other than IOException still reach the
            // caller.
            channel = NIOUtils.writableFileChannel(outputPath);
            AndroidSequenceEncoder videoBuilder = new AndroidSequenceEncoder(channel, Rational.R(frameRate, 1));

            int frameCount = this.gifSource.getFrameCount();

            int totalFrames = frameCount * this.params.repeatCount;
            int generateFrames = 0;

            // Each pass replays frames 0 to n-1 in order; a repeatCount of 0 or less encodes no
            // frames.
            for (int i = 0; i < this.params.repeatCount; i++) {
                for (int j = 0; j < frameCount; j++) {
                    Bitmap frame = this.gifSource.getFrame(j);
                    videoBuilder.encodeImage(scaleBitmap(frame, alignedWidth, alignedHeight));

                    ++generateFrames;

                    this.reportProgress(generateFrames, totalFrames);
                }
            }

            // Only after finish succeeds is 100 reported and true returned.
            videoBuilder.finish();

            ProgressListener progressListener = this.progressListener;
            if (progressListener != null) {
                progressListener.onProgress(100);
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            NIOUtils.closeQuietly(channel);
        }
        return false;

    }

    /**
     * Scales to 0..99 so that 100 is left for the finished file: frame 5 of 20 reports (int)(5 ×
     * 99 / 20) = 24, and the last frame reports 99.
     */
    public final void reportProgress(int currentFrame, int totalFrames) {
        ProgressListener progressListener = this.progressListener;

        if (progressListener != null) {
            int progress = (int) (currentFrame * 99f / totalFrames);
            progressListener.onProgress(progress);
        }
    }
}
