// Stand-in for the phone's video decoder behind MediaMetadataRetriever, which Robolectric does not
// have: a Robolectric shadow that reads the real file with jcodec (metadata and frames). The start
// and the tests register it with @Config(shadows = ShadowMediaMetadataRetriever.class); the app's
// code never does.
package videodecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.InputStream;
import java.nio.ByteBuffer;

@Implements(MediaMetadataRetriever.class)
public class ShadowMediaMetadataRetriever {
    private FrameGrab grab;
    private DemuxerTrackMeta meta;
    private long size;

    @Implementation
    protected void setDataSource(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            byte[] bytes = in.readAllBytes();
            size = bytes.length;
            grab = FrameGrab.createFrameGrab(ByteBufferSeekableByteChannel.readFromByteBuffer(ByteBuffer.wrap(bytes)));
            meta = grab.getVideoTrack().getMeta();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot decode " + uri, e);
        }
    }

    @Implementation
    protected String extractMetadata(int keyCode) {
        if (meta == null) {
            return null;
        }
        long durationMs = Math.round(meta.getTotalDuration() * 1000);
        switch (keyCode) {
            case MediaMetadataRetriever.METADATA_KEY_DURATION:
                return String.valueOf(durationMs);
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                return String.valueOf(meta.getVideoCodecMeta().getSize().getWidth());
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                return String.valueOf(meta.getVideoCodecMeta().getSize().getHeight());
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION:
                return meta.getOrientation() == null ? "0" : meta.getOrientation().name().substring(2);
            case MediaMetadataRetriever.METADATA_KEY_BITRATE:
                return durationMs > 0 ? String.valueOf(size * 8000 / durationMs) : null;
            // Every other key, such as the mime type or whether the file has video, gives null
            // here, whereas the platform retriever returns a value for these on a video file.
            default:
                return null;
        }
    }

    /** The frame shown at the time (every option decodes exactly); null past the end or unread. */
    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        if (grab == null) {
            return null;
        }
        try {
            Picture frame = grab.seekToSecondPrecise(timeUs / 1_000_000.0).getNativeFrame();
            if (frame == null) {
                return null;
            }
            Picture rgb = Picture.create(frame.getWidth(), frame.getHeight(), ColorSpace.RGB);
            ColorUtil.getTransform(frame.getColor(), ColorSpace.RGB).transform(frame, rgb);
            int w = frame.getCroppedWidth();
            int h = frame.getCroppedHeight();
            int left = frame.getCrop() == null ? 0 : frame.getCrop().getX();
            int top = frame.getCrop() == null ? 0 : frame.getCrop().getY();
            byte[] data = rgb.getPlaneData(0);
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int i = ((top + y) * rgb.getWidth() + left + x) * 3;
                    // jcodec keeps 8-bit samples signed: value - 128.
                    pixels[y * w + x] = 0xff000000 | (data[i] + 128) << 16 | (data[i + 1] + 128) << 8 | (data[i + 2] + 128);
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected void release() {
        grab = null;
        meta = null;
    }
}
