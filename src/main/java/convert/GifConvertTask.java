/*
 * Turns the frames of a GIF into preview frames by reading them through VideoFrameSource and
 * passing each to addFrame with its number from 1 and the total. The source is read twice: a first
 * pass only counts the frames, then init starts it again for the pass that decodes.
 */
package convert;

import android.net.Uri;

import com.landeza.gifmaker.maker.MakeGifActivity;

import frames.VideoFrameSource;

/** Preview frames from the frames of a GIF. */
public class GifConvertTask extends FrameConvertTask<Uri> {
    public GifConvertTask(MakeGifActivity activity, int previewWidth, int previewHeight) {
        super(activity, previewWidth, previewHeight);
    }

    @Override
    protected boolean convert(MakeGifActivity activity, Uri gif) {
        VideoFrameSource source = new VideoFrameSource(activity.getContentResolver(), gif);
        if (!source.init()) {
            return false;
        }
        // The counting pass only advances the index, so no frame is decoded just to learn the
        // total.
        int count = 0;
        while (source.next()) {
            count++;
        }
        source.init();
        while (source.next() && !isCancelled()) {
            addFrame(source.get(), source.getIndex() + 1, count);
        }
        return true;
    }
}
