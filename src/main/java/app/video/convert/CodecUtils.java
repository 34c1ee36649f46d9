package app.video.convert;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Picks an encoder for a mime type and a YUV420 colour format it accepts.
 */
public final class CodecUtils {

    /** First encoder that supports mimeType, or null. */
    public static MediaCodecInfo selectCodec(String mimeType) {
        // REGULAR_CODECS leaves out codecs that work only in tunneled or secure mode.
        MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        for (MediaCodecInfo info : infos) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                // Types are compared ignoring case; the first matching encoder in list order wins.
                if (type.equalsIgnoreCase(mimeType)) {
                    return info;
                }
            }
        }
        return null;
    }

    /** First planar or semi-planar YUV420 format of the codec; throws when it has none. */
    public static int selectColorFormat(MediaCodecInfo codecInfo, String mimeType) {
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
        // The codec's own order decides which of these formats is picked; every other format, such
        // as surface input, is skipped.
        for (int format : capabilities.colorFormats) {
            switch (format) {
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
                    return format;
                default:
                    break;
            }
        }
        // Callers must be ready for this when the encoder offers no YUV420 buffer format.
        throw new IllegalStateException("no YUV420 color format for " + codecInfo.getName() + " / " + mimeType);
    }
}
