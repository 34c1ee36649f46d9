/*
 * Turns a list of picture URIs into preview frames, decoding them with ImageFrameSource in list
 * order and passing each to addFrame with its number from 1 out of the list size.
 */
package convert;

import android.net.Uri;

import com.landeza.gifmaker.maker.MakeGifActivity;

import java.util.ArrayList;

import frames.ImageFrameSource;

/** Preview frames from a list of pictures, one frame a picture. */
public class ImageConvertTask extends FrameConvertTask<ArrayList<Uri>> {
    public ImageConvertTask(MakeGifActivity activity, int previewWidth, int previewHeight) {
        super(activity, previewWidth, previewHeight);
    }

    @Override
    protected boolean convert(MakeGifActivity activity, ArrayList<Uri> images) {
        ImageFrameSource source = new ImageFrameSource(activity.getContentResolver(), images);
        if (!source.init()) {
            return false;
        }
        while (source.next() && !isCancelled()) {
            // A picture that cannot be opened or decoded reaches addFrame as null, because get
            // returns null then.
            addFrame(source.get(), source.getIndex() + 1, images.size());
        }
        return true;
    }
}
