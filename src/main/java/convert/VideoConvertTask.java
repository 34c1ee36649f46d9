/*
 * Builds preview frames from a range of a video described by VideoExtra. VideoFrameExtractor grabs
 * the frames, and its callback forwards each one to addFrame with a number from 1, against the
 * frame count that VideoExtra gives. The extractor is kept in a field so that cancel can stop its
 * loop as well as the task.
 */
package convert;

import android.net.Uri;

import com.landeza.gifmaker.maker.MakeGifActivity;
import com.landeza.gifmaker.maker.model.VideoExtra;

import java.io.IOException;

import extractor.VideoFrameExtractor;
import log.Logger;

/** Preview frames taken from the chosen range of a video. */
public class VideoConvertTask extends FrameConvertTask<Uri> {
    private final VideoExtra videoExtra;
    private VideoFrameExtractor extractor;

    public VideoConvertTask(MakeGifActivity activity, int previewWidth, int previewHeight, VideoExtra videoExtra) {
        super(activity, previewWidth, previewHeight);
        this.videoExtra = videoExtra;
    }

    @Override
    protected boolean convert(MakeGifActivity activity, Uri video) {
        if (videoExtra == null) {
            return false;
        }
        // The total comes from VideoExtra, not from the extractor's loop, and is captured once for
        // every frame of this run.
        int total = videoExtra.getFrameCount();
        extractor = new VideoFrameExtractor(videoExtra.getStartMillis(), videoExtra.getEndMillis(), videoExtra.getFrameInterval(),
                (bitmap, index) -> addFrame(bitmap, index + 1, total));
        try {
            extractor.startExtractFrames(activity, video);
            // A cancelled run reports false even though the frames taken so far were already
            // added.
            return !isCancelled();
        } catch (IOException e) {
            // A bad range or a failed retrieval arrives here as IOException; it is logged and the
            // conversion fails.
            Logger.error("VideoConvertTask: " + e.getMessage());
            return false;
        }
    }

    /**
     * The extractor is stopped first so its loop ends before the next frame; then the task itself
     * is cancelled with true.
     */
    public void cancel() {
        if (extractor != null) {
            extractor.cancel();
        }
        cancel(true);
    }
}
