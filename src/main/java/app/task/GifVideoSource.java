package app.task;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import app.video.convert.BaseVideoEncoder;

import com.landeza.selnenex.model.ParamsGifToVideo;

import java.io.IOException;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.InputSource;

/**
 * Supplies GIF frames to the base encoder, reusing one bitmap for every frame.
 */
public class GifVideoSource extends BaseVideoEncoder
{

    public Bitmap       frameBitmap;
    public GifDecoder gifDecoder;
    public int          width, height;
    public int          numberOfFrames;
    public FrameProgressListener frameListener;

    public GifVideoSource(ContentResolver cr, ParamsGifToVideo output, String name)
    {
        super(cr, output, name);
    }

    /**
     * On an IOException the decoder stays null and the sizes stay zero, and getBitmapFrame then
     * returns a null bitmap.
     */
    @Override public void initSource(ContentResolver cr, Uri uri)
    {
        try
        {
            gifDecoder = new GifDecoder(new InputSource.UriSource(cr, uri));

            width = gifDecoder.getWidth();
            height = gifDecoder.getHeight();
            numberOfFrames = gifDecoder.getNumberOfFrames();
            // One ARGB_8888 bitmap sized width by height is allocated once and overwritten for
            // every frame.
            frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The same bitmap object is returned each time, so a caller must use it before asking for the
     * next frame.
     */
    @Override public Bitmap getBitmapFrame(int frame)
    {
        if (gifDecoder != null) gifDecoder
                .seekToFrame(frame, frameBitmap);
        return frameBitmap;
    }

    /**
     * Returns the value stored as numberOfFrames in initSource.
     */
    @Override public int getFrameCount()
    {
        return numberOfFrames;
    }

    @Override public int[] getFrameSize()
    {
        return new int[]{width, height};
    }

    /**
     * Progress is dropped silently while no listener is set.
     */
    @Override public void updateProgress(final int progress)
    {
        if (frameListener != null) frameListener.onProgress(progress);
    }

    /**
     * Reads the source if not yet read; both sides must reach 16 pixels, the size the encoder
     * rounds down to.
     */
    public boolean isSizeValid()
    {
        if (gifDecoder == null) initSource(contentResolver, uri);
        return width >= 16 && height >= 16;
    }

    public void setFrameListener(FrameProgressListener frameListener)
    {
        this.frameListener = frameListener;
    }

    public interface FrameProgressListener
    {
        void onProgress(int progress);
    }
}
