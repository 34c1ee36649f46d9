/*
 * Runs blocking GIF transformations that decode a source URI frame by frame with GifDecoder,
 * re-encode each frame with GifEncoder into a file from GifStorage.createSaver, and return that
 * file's URI. compressGif downsizes frames by a percentage and round-trips each through JPEG, then
 * keeps a copy of the source if the result came out larger; cropGif, reverseGif and rotateGif cut,
 * reorder or turn the frames. Each operation prepares the output before decoding, closes the
 * encoder before handing back the URI, and reports progress to an optional ProgressListener.
 */
package app.selnenex;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.image.BitmapUtil;
import app.media.FilePaths;
import log.Logger;
import app.media.MediaInfoReader;
import app.media.OutputFile;

import com.androidx.media.MediaUriInfo;
import com.landeza.selnenex.GifStorage;
import com.landeza.selnenex.model.GIFCompressParams;
import com.waynejo.androidndkgif.GifEncoder;

import androidx.annotation.WorkerThread;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

public final class GifProcessor
{
    public static final String TAG = "SelneNex";

    /**
     * Receives percentages: compressGif and reverseGif end at 100, while cropGif and rotateGif
     * stop at 99.
     */
    public interface ProgressListener
    {
        void onProgress(int progress);
    }

    /**
     * Returns the compressed GIF's URI, or null if the saver cannot be prepared. params.quality is
     * a percentage of the original width and height, and params.maxSize is handed to
     * compressBitmap as the JPEG quality for every frame.
     */
    @WorkerThread
    public static Uri compressGif(
        Context context, GIFCompressParams params, ProgressListener listener
    ) throws Exception
    {
        final Uri srcUri      = params.sourceUri;
        final int maxSize   = params.maxSize;
        final int quality   = params.quality;

        final ContentResolver resolver = context.getContentResolver();
        final MediaUriInfo srcUriInfo = MediaInfoReader.readInfo(resolver, srcUri);

        // Missing media info leaves the name empty and the size 0; a size of 0 later turns off the
        // keep-the-smaller-file check.
        final String srcName = srcUriInfo!=null ? srcUriInfo.getDisplayName() : "";
        final long   srcSize = srcUriInfo!=null ? srcUriInfo.getSize()        : 0;

        // Example: a source named cat.gif is saved as Compress_cat.gif; with no display name a
        // unique name plus .gif is used.
        final String saveName = !TextUtils.isEmpty(srcName)
            ? "Compress_" + srcName
            : "Compress_" + GifStorage.uniqueName() + ".gif";
        final OutputFile storageConnector = GifStorage.createSaver(context, saveName);
        // A failed prepare returns null here, whereas the other three methods throw
        // UnsupportedOperationException.
        if (!storageConnector.prepare())
        {
            Logger.warn("GIFCompressor storageConnector.prepare() failed.");
            return null;
        }
        final File targetFile  = storageConnector.getFile();

        GifDecoder       outGif  = new GifDecoder(new InputSource.UriSource(resolver, srcUri));
        final int frameCount    = outGif.getNumberOfFrames();
        final int originWidth   = outGif.getWidth();
        final int originHeight  = outGif.getHeight();

        // Example: quality 50 on a 400x300 GIF gives 200x150; quality 100 skips the float math so
        // the size stays exact.
        final int              scaledWidth  = quality != 100 ? (int) (originWidth  * quality / 100f) : originWidth;
        final int              scaledHeight = quality != 100 ? (int) (originHeight * quality / 100f) : originHeight;
        // compressGif uses ENCODING_TYPE_FAST, while cropGif, reverseGif and rotateGif use
        // ENCODING_TYPE_SIMPLE_FAST.
        final GifEncoder.EncodingType encodingType = GifEncoder.EncodingType.ENCODING_TYPE_FAST;

        reportProgress(1, listener);

        GifEncoder gifEncoder = new GifEncoder();
        gifEncoder.init(scaledWidth, scaledHeight, targetFile.getAbsolutePath(), encodingType);

        // One reusable ARGB bitmap at the original size; seekToFrame redraws it for each frame.
        Bitmap frameBitmap = Bitmap.createBitmap(originWidth, originHeight, Bitmap.Config.ARGB_8888);

        for (int i=0; i<frameCount; ++i)
        {
            // Per-frame progress: with 4 frames the values are 25, 50, 75 and 100; Math.max keeps
            // the value at least 1 for very long GIFs.
            int value = Math.max(1, (int) ((i + 1) / (frameCount *1.0f) * 100));
            reportProgress(value, listener);

            outGif.seekToFrame(i, frameBitmap);
            final int frameDuration = outGif.getFrameDuration(i);

            // Scaling runs before the JPEG round trip, so the JPEG step works on the smaller
            // bitmap; each frame keeps its own source duration.
            Bitmap scaledBitmap = scaleBitmap(frameBitmap, scaledWidth, scaledHeight);
            Bitmap  combine      = compressBitmap(scaledBitmap, maxSize);
            gifEncoder.encodeFrame(combine, frameDuration);
        }
        // Closing the encoder finishes the output file before its size is read below.
        gifEncoder.close();

        final Uri saveUri = storageConnector.getUri();
        reportProgress(100, listener);

        // If the result is larger than the source, keep a copy of the source instead.
        final MediaUriInfo saveUriInfo  = MediaInfoReader.readInfo(resolver, saveUri);
        final long          saveSize    = saveUriInfo!=null ? saveUriInfo.getSize() : 0;
        // The product is zero when either size is unknown, so the swap happens only when both
        // sizes are known and the new file is larger; for example, an 800 KB source and a 950 KB
        // result give a copy of the source under a fresh Compress_ name.
        if (saveSize*srcSize !=0 && saveSize > srcSize)
        {
            Logger.debug("need to replace save file to keep smaller size: " + saveSize + " > " + srcSize);
            final String saveDirPath = GifStorage.getSaveFolderPath(context);
            final String compressedName  = "Compress_" + GifStorage.uniqueName() + ".gif";
            // If the copy succeeds, the larger compressed file is deleted and the copy's URI
            // returned; if the copy yields null, a warning is logged and the compressed file's URI
            // is returned.
            Uri uri = FilePaths.copyFile(context, srcUri, compressedName, FilePaths.joinPath(saveDirPath, compressedName), saveDirPath);
            if (uri!=null)
            {
                resolver.delete(saveUri, null, null);
                return uri;
            }
            else
                Logger.warn("复制失败");
        }

        return saveUri;
    }

    /**
     * Re-encodes the bitmap as JPEG at the given quality and decodes it back, which drops alpha
     * and adds JPEG artifacts; quality 0 or 100 returns the input unchanged, otherwise the
     * returned bitmap is the decoded JPEG.
     */
    public static Bitmap compressBitmap(Bitmap fastBitmap, int quality)
    {
        Bitmap out                  = fastBitmap;
        if (quality!=100 && quality!=0)
        {
            // Round-trip the frame through JPEG at the given quality.
            final ByteArrayOutputStream os = new ByteArrayOutputStream();
            fastBitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            final byte[] compressedData = os.toByteArray();
            final ByteArrayInputStream is = new ByteArrayInputStream(compressedData);
            Bitmap jIn = BitmapFactory.decodeStream(is);

            Bitmap in = Bitmap.createBitmap(fastBitmap.getWidth(), fastBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(in);
            Rect rect = new Rect(0, 0, fastBitmap.getWidth(), fastBitmap.getHeight());
            canvas.drawBitmap(jIn, null, rect, null);

            out = jIn;
        }

        return out;
    }


    /**
     * Returns src itself when the size already matches, so callers may get the same instance back;
     * otherwise returns a filtered scaled copy.
     */
    public static Bitmap scaleBitmap(Bitmap src, int scaledWidth, int scaledHeight)
    {
        Bitmap out = src;
        if (scaledWidth!=src.getWidth() || scaledHeight!=src.getHeight())
            out = Bitmap.createScaledBitmap(src, scaledWidth, scaledHeight, true);

        return out;
    }

    /**
     * Output size treats rect as fractions of the GIF size: a rect 0.5 wide on a 400-pixel-wide
     * GIF gives a 200-pixel-wide result. Throws UnsupportedOperationException when the saver
     * cannot be prepared.
     */
    @WorkerThread
    public static Uri cropGif(
        Context      context,
        Uri          srcUri,
        RectF        rect,
        String       saveName,
        ProgressListener listener
    ) throws Exception {
        final OutputFile out = GifStorage.createSaver(context, saveName);
        if (!out.prepare())
        {
            Log.e(TAG, "crop() prepare failed");
            throw new UnsupportedOperationException("crop prepare failed");
        }
        final File target = out.getFile();

        final ContentResolver resolver = context.getContentResolver();
        InputSource.UriSource pdFactory = new InputSource.UriSource(resolver, srcUri);
        GifDecoder gif = new GifDecoder(pdFactory);
        int frames = gif.getNumberOfFrames();
        int duration = gif.getDuration();
        int gifWidth = gif.getWidth();
        int gifHeight = gif.getHeight();

        Bitmap cropBitmap;
        Bitmap originBitmap = Bitmap.createBitmap(gifWidth, gifHeight, Bitmap.Config.ARGB_8888);

        // Every output frame gets the same delay, the total split evenly: 1000 ms over 10 frames
        // gives 100 ms each, so the source's own per-frame timing is not kept.
        int gifDuration = duration / frames;
        if (frames > 0)
        {
            int cropWidth = Math.round(rect.width() * gifWidth);
            int cropHeight = Math.round(rect.height() * gifHeight);

            GifEncoder encoder = new GifEncoder();
            encoder.init(cropWidth, cropHeight, target.getAbsolutePath(), GifEncoder.EncodingType.ENCODING_TYPE_SIMPLE_FAST);

            for (int i = 0; i < frames; i++)
            {
                gif.seekToFrame(i, originBitmap);
                cropBitmap = BitmapUtil.crop(originBitmap, rect);
                // A null crop leaves that frame out, yet progress still advances.
                if (cropBitmap != null)
                    encoder.encodeFrame(cropBitmap, gifDuration);

                // Scaled to 98 so that 99 can mark the finished encode; with 49 frames, each frame
                // adds 2.
                final int progress = (int) (((i + 1) * 1.0f / frames) * 98);
                reportProgress(progress, listener);
            }
            encoder.close();

            reportProgress(99, listener);
            return out.getUri();
        }

        return null;
    }

    /**
     * Null-safe relay used by compressGif, cropGif and reverseGif; rotateGif checks the listener
     * inline instead.
     */
    public static void reportProgress(int progress, ProgressListener listener)
    {
        if (listener != null)
            listener.onProgress(progress);
    }

    /**
     * Writes the frames last to first at the source size, throwing UnsupportedOperationException
     * if the saver cannot be prepared.
     */
    @WorkerThread
    public static Uri reverseGif(Context context, Uri src, String saveName, ProgressListener listener) throws Exception
    {
        final OutputFile out = GifStorage.createSaver(context, saveName);
        if (!out.prepare())
        {
            Log.e(TAG, "reverser() prepare failed");
            throw new UnsupportedOperationException("reverser prepare failed");
        }
        final File target = out.getFile();

        final ContentResolver resolver = context.getContentResolver();
        InputSource.UriSource pdFactory = new InputSource.UriSource(resolver, src);
        GifDecoder gif = new GifDecoder(pdFactory);

        int width = gif.getWidth();
        int height = gif.getHeight();
        GifEncoder gifEncoder = new GifEncoder();
        gifEncoder.init(width, height, target.getAbsolutePath(), GifEncoder.EncodingType.ENCODING_TYPE_SIMPLE_FAST);

        int frameNum = gif.getNumberOfFrames();
        // Fallback delay for frames whose own duration is 0: the average, so 900 ms over 3 frames
        // gives 300 ms.
        int output_duration = (int) (gif.getDuration() * 1.0f / frameNum);
        int index;
        // A single buffer is reused, so each encodeFrame call receives the frame just decoded into
        // it.
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        int progress ;
        for (int i = 0 ; i < frameNum ; i ++)
        {
            progress = Math.max(1, (int) (((i+1) / (frameNum*1.0f)) * 100));
            reportProgress(progress, listener);

            // Maps the loop step to a source frame: with 5 frames, i=0 reads frame 4 and i=4 reads
            // frame 0.
            index = frameNum - 1 - i;

            gif.seekToFrame(index, frame);
            int d = gif.getFrameDuration(index);
            if (d==0 )
                d = output_duration;
            gifEncoder.encodeFrame(frame, d);
        }
        gifEncoder.close();

        return out.getUri();
    }

    /**
     * rotation is in degrees; 90 and 270 swap width and height for the encoder, and any other
     * value keeps the original size. savePath is passed to GifStorage.createSaver as the save
     * name.
     */
    @WorkerThread
    public static Uri rotateGif(
        final Context context, Uri src, int rotation, String savePath, final ProgressListener listener
    ) throws Exception
    {
        final OutputFile out = GifStorage.createSaver(context, savePath);
        if (!out.prepare())
        {
            Log.e(TAG, "rotate() prepare failed");
            throw new UnsupportedOperationException("GifRotateTask prepare failed");
        }
        final File target = out.getFile();

        final ContentResolver resolver = context.getContentResolver();
        InputSource.UriSource pdFactory = new InputSource.UriSource(resolver, src);
        GifDecoder gif = new GifDecoder(pdFactory);

        int frames      = gif.getNumberOfFrames();
        int duration    = gif.getDuration();
        int gifWidth    = gif.getWidth();
        int gifHeight   = gif.getHeight();

        int rotateWidth, rotateHeight;

        if (rotation == 90 || rotation == 270)
        {
            rotateWidth = gifHeight;
            rotateHeight = gifWidth;
        } else
        {
            rotateWidth = gifWidth;
            rotateHeight = gifHeight;
        }

        Bitmap originBitmap = Bitmap.createBitmap(gifWidth, gifHeight, Bitmap.Config.ARGB_8888);
        // As in cropGif, every frame gets the average delay rather than its own.
        int singleDuration = duration / frames;
        if (frames > 0)
        {
            int progress;
            final GifEncoder gifEncoder = new GifEncoder();
            gifEncoder.init(rotateWidth, rotateHeight, target.getAbsolutePath(), GifEncoder.EncodingType.ENCODING_TYPE_SIMPLE_FAST);
            for (int i = 0; i < frames; i++)
            {
                gif.seekToFrame(i, originBitmap);
                Bitmap rotateBitmap = BitmapUtil.rotate(originBitmap, rotation);
                // Frames whose rotation returns null are left out of the output, while progress
                // still advances.
                if (rotateBitmap != null)
                    gifEncoder.encodeFrame(rotateBitmap, singleDuration);

                progress = (int) (((i + 1) * 1.0f / frames) * 98);
                if (listener != null)
                    listener.onProgress(progress);
            }
            gifEncoder.close();

            if (listener != null)
                listener.onProgress(99);

            return out.getUri();
        }

        return null;
    }
}
