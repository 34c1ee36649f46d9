package app.task;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;

import app.video.convert.BaseVideoEncoder;

import com.landeza.selnenex.model.ParamsGifToVideo;

import java.io.IOException;

import pl.droidsonroids.gif.d_2;
import pl.droidsonroids.gif.l_2;

/**
 * Supplies GIF frames to the base encoder, reusing one bitmap for every frame.
 */
public class GifVideoSource extends BaseVideoEncoder
{

    public Bitmap       frameBitmap;
    public d_2 gifDrawable;
    public int          width, height;
    public int          duration;
    public FrameProgressListener frameListener;

    public GifVideoSource(ContentResolver cr, ParamsGifToVideo output, String name)
    {
        super(cr, output, name);
    }

    /**
     * On an IOException the drawable stays null and the sizes stay zero, and getBitmapFrame then
     * returns a null bitmap.
     */
    @Override public void initSource(ContentResolver cr, Uri uri)
    {
        try
        {
            gifDrawable = new d_2(new l_2.j_2(cr, uri));

            width = gifDrawable.j();
            height = gifDrawable.f();
            duration = gifDrawable.h();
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
        if (gifDrawable != null) gifDrawable
                .m(frame, frameBitmap);
        return frameBitmap;
    }

    /**
     * Returns the value stored as duration in initSource.
     */
    @Override public int getFrameCount()
    {
        return duration;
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

    public void setFrameListener(FrameProgressListener frameListener)
    {
        this.frameListener = frameListener;
    }

    public interface FrameProgressListener
    {
        void onProgress(int progress);
    }
}
