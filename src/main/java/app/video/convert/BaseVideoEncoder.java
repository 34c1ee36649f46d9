/*
 * Turns bitmaps supplied by a subclass into an H.264 track in an MP4 file, using MediaCodec and
 * MediaMuxer. encode opens the source and rounds the frame size down to multiples of 16.
 * prepareEncoder then configures the codec and muxer, and feedInputBuffers pushes every frame,
 * repeated frameRepeat times, through getFrameYuv, which scales, converts and reorders chroma for
 * the codec. drainEncoder runs after each queued frame and once at end of stream, starting the
 * muxer on the format change and writing samples. release runs after prepareEncoder whatever its
 * outcome.
 */
package app.video.convert;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.VideoCapabilities;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.text.format.DateUtils;
import android.util.Log;

import com.landeza.selnenex.model.ParamsGifToVideo;

import config.EncoderConfig;

import java.nio.ByteBuffer;
import java.util.Arrays;

public abstract class BaseVideoEncoder {
    public static final String TAG = "BitmapToVideoEncoder";
    public static final String LOG_TAG = "编码日志";

    public static final int I_FRAME_INTERVAL = 1;

    public static final int FRAME_RATE = 15;
    public static final int BIT_RATE = 8000000;
    public static final String MIME_TYPE = "video/avc";

    public final Uri uri;
    public final String outputPath;
    public final ContentResolver contentResolver;

    public int largestColorDelta;
    public MediaMuxer muxer;
    public MediaCodec encoder;
    public YuvFrameConverter colorConverter;

    /**
     * Set when drainEncoder adds the track and starts the muxer; data samples may only be written
     * after that, and a second format change while it is true throws.
     */
    public boolean muxerStarted;
    public int trackIndex;
    /**
     * frameCount is the number of distinct source frames and totalInputFrames that count times
     * frameRepeat; encode sets both.
     */
    public int frameCount;
    public int totalInputFrames;
    public int frameRepeat = 1;

    public EncoderConfig encoderConfig;

    public BaseVideoEncoder(ContentResolver contentResolver, Uri uri, String outputPath) {
        this.contentResolver = contentResolver;
        this.uri = uri;
        this.outputPath = outputPath;
        this.encoderConfig = new EncoderConfig(BIT_RATE, FRAME_RATE, I_FRAME_INTERVAL);
    }

    public BaseVideoEncoder(ContentResolver contentResolver, Uri uri, String outputPath, EncoderConfig encoderConfig) {
        this.contentResolver = contentResolver;
        this.uri = uri;
        this.outputPath = outputPath;
        this.encoderConfig = encoderConfig;
    }

    public BaseVideoEncoder(ContentResolver contentResolver, ParamsGifToVideo params, String outputPath) {
        this.contentResolver = contentResolver;
        this.uri = params.gifUri;
        this.outputPath = outputPath;
        this.frameRepeat = params.repeatCount;
        this.encoderConfig = new EncoderConfig(params.bitRate, params.frameRate, I_FRAME_INTERVAL);
    }

    /**
     * Gives the presentation time in microseconds at a constant rate plus a fixed 132 µs offset:
     * frame 3 at 15 fps gives 3 × 1,000,000 / 15 + 132 = 200132. The product is computed in long
     * because SECOND_IN_MILLIS is long, and a zero rate returns 0 instead of dividing.
     */
    public final long frameTimeUs(int frameIndex, int frameRate) {
        if (frameRate == 0) {
            return 0;
        }

        return frameIndex * DateUtils.SECOND_IN_MILLIS * 1000L / frameRate + 132L;
    }

    public abstract void initSource(ContentResolver contentResolver, Uri uri);

    /**
     * Receives indices from 0 to getFrameCount() - 1 only, because getFrameYuv wraps repeated
     * frames back into that range.
     */
    public abstract Bitmap getBitmapFrame(int frameIndex);

    public abstract int[] getFrameSize();

    public abstract int getFrameCount();

    public abstract void updateProgress(int progress);

    /**
     * Any value below 2, including zero and negatives, becomes 1, so each frame is fed at least
     * once.
     */
    public void setFrameRepeat(int frameRepeat) {
        if (frameRepeat > 1) {
            this.frameRepeat = frameRepeat;
        } else {
            this.frameRepeat = 1;
        }
    }

    /**
     * Loops until the end-of-stream buffer is queued, waiting up to 10 ms per input buffer and
     * retrying when none is free. Each dequeue queues one frame at its frameTimeUs timestamp and
     * then drains ready output. The dequeue after the last frame queues an empty buffer flagged
     * end of stream and drains until the codec reports it. Always returns true.
     */
    public final boolean feedInputBuffers(MediaCodec codec, int colorFormat) {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        boolean encoderDone = false;
        int frameIndex = 0;
        while (!encoderDone) {
            int inputBufIndex = codec.dequeueInputBuffer(10000L);
            if (inputBufIndex >= 0) {
                // Progress runs from 1 to 99: with 60 inputs, frame 30 reports (int)(30 / 60 × 98)
                // + 1 = 50.
                updateProgress((int)(frameIndex * 1f / totalInputFrames * 1f * 98f) + 1);

                long ptsUsec = frameTimeUs(frameIndex, encoderConfig.getFrameRate());
                byte[] data = null;

                if (frameIndex >= totalInputFrames) {
                    codec.queueInputBuffer(inputBufIndex, 0, 0, ptsUsec, MediaCodec.BUFFER_FLAG_END_OF_STREAM);

                    drainEncoder(true, bufferInfo);
                    encoderDone = true;
                } else {
                    try {
                        data = getFrameYuv(frameIndex, colorFormat);
                    } catch (Exception e) {
                        log("meet a different type of image");
                        // A frame that fails to convert becomes a zero-filled buffer of the 4:2:0
                        // size, width × height × 3 / 2, so every timestamp still gets one input.
                        data = new byte[encoderConfig.getWidth() * encoderConfig.getHeight() * 3 / 2];
                        Arrays.fill(data, (byte) 0);

                    }

                    if (data != null) {
                        ByteBuffer inputBuffer = codec.getInputBuffer(inputBufIndex);
                        if (inputBuffer != null) {
                            inputBuffer.clear();
                            inputBuffer.put(data);

                            codec.queueInputBuffer(inputBufIndex, 0, data.length, ptsUsec, 0);

                            // Draining after each input frees output buffers before the codec runs
                            // out of them.
                            drainEncoder(false, bufferInfo);
                        }
                    }

                    log("generateIndex: " + frameIndex + ", size: " + this.frameCount);
                }

                frameIndex++;
            } else {
                log("input buffer not available");
            }
        }

        return true;
    }

    /**
     * Moves encoded output from the codec into the muxer. Without endOfStream it returns as soon
     * as no output is ready. With endOfStream it keeps polling every 10 ms until a buffer carries
     * the end-of-stream flag.
     */
    public final void drainEncoder(boolean endOfStream, MediaCodec.BufferInfo bufferInfo) {
        if (endOfStream) {
            try {
                // This signal applies to surface input; with buffer input the codec may throw,
                // which is only logged, since the flagged empty buffer has already been queued.
                encoder.signalEndOfInputStream();
            } catch (Exception e) {
                log("drainEncoder signalEndOfInputStream: " + e.getMessage());
            }
        }

        ByteBuffer[] encoderOutputBuffers = encoder.getOutputBuffers();
        while (true) {
            int encoderStatus = encoder.dequeueOutputBuffer(bufferInfo, 10000L);
            if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // no output available yet
                if (!endOfStream) {
                    break;      // out of while
                } else {
                    log("no output available, spinning to await EOS");
                }
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // not expected for an encoder
                encoderOutputBuffers = encoder.getOutputBuffers();
            } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // should happen before receiving buffers, and should only happen once
                if (muxerStarted) {
                    throw new RuntimeException("format changed twice");
                }
                MediaFormat newFormat = encoder.getOutputFormat();
                log("encoder output format changed: " + newFormat);


                // The track comes from the codec's actual output format, which is known only now,
                // so the muxer is started here before any sample arrives.
                trackIndex = muxer.addTrack(newFormat);
                muxer.start();
                muxerStarted = true;
            } else if (encoderStatus < 0) {
                log("unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
                // let's ignore it
            } else {
                ByteBuffer encoderOutputBuffer = encoderOutputBuffers[encoderStatus];
                if (encoderOutputBuffer == null) {
                    throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                }

                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {

                    log("ignoring BUFFER_FLAG_CODEC_CONFIG");
                    // Codec config data already travels in the format given to addTrack; zeroing
                    // size keeps it from being written as a sample.
                    bufferInfo.size = 0;
                }

                if (bufferInfo.size != 0) {

                    if (!muxerStarted) {
                        throw new RuntimeException("muxer hasn't started");
                    }

                    encoderOutputBuffer.position(bufferInfo.offset);
                    encoderOutputBuffer.limit(bufferInfo.offset + bufferInfo.size);

                    log("BufferInfo: " + bufferInfo.offset + "," + bufferInfo.size + "," + bufferInfo.presentationTimeUs);

                    try {
                        muxer.writeSampleData(trackIndex, encoderOutputBuffer, bufferInfo);
                    } catch (Exception e) {
                        log("Too many frames");
                    }
                }
                // Each dequeued output buffer is released, whether or not it was written, so the
                // codec can reuse it.
                encoder.releaseOutputBuffer(encoderStatus, false);

                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (!endOfStream) {
                        log("reached end of stream unexpectedly");
                    } else {
                        log("end of stream reached");
                    }
                    break;      // out of while
                }
            }
        }
    }


    /**
     * Picks an H.264 codec and colour format, configures it at the size encode stored in
     * encoderConfig, starts it, opens the MP4 muxer and then encodes every frame. Returns false
     * without encoding when no codec is found, the size is unsupported, or the codec or muxer
     * cannot be created.
     */
    public final boolean prepareEncoder() {
        largestColorDelta = -1;

        MediaCodecInfo codecInfo = CodecUtils.selectCodec(MIME_TYPE);
        if (codecInfo == null) {
            log("Unable to find an appropriate codec for " + MIME_TYPE);
            return false;
        }
        log("found codec: " + codecInfo.getName());

        int colorFormat;
        try {
            colorFormat = CodecUtils.selectColorFormat(codecInfo, MIME_TYPE);
        } catch (Exception e) {
            // On failure it falls back to the flexible 4:2:0 format, which setColorFormat does not
            // map, so a new converter stays semi-planar.
            colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;
            log("found colorFormat exception: " + colorFormat);
        }

        log("found colorFormat: " + colorFormat);

        int width = encoderConfig.getWidth();
        int height = encoderConfig.getHeight();

        CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(MIME_TYPE);
        VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
        boolean sizeSupported = videoCapabilities.isSizeSupported(width, height);

        if (!sizeSupported) {
            return false;
        }

        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);


        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        format.setInteger(MediaFormat.KEY_BIT_RATE, encoderConfig.getBitRate());
        format.setInteger(MediaFormat.KEY_FRAME_RATE, encoderConfig.getFrameRate());
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, encoderConfig.getIFrameInterval());

        String codecName = codecInfo.getName();

        log("Color Format: " + colorFormat);
        log("Codec Name: " + codecName);

        try {
            encoder = MediaCodec.createByCodecName(codecName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (encoder == null) {
            return false;
        }

        try {
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The converter gets the codec's colour format and padding 0, so rearrangeChroma yields
        // that layout with chroma directly after the Y plane.
        colorConverter = new YuvFrameConverter();

        colorConverter.setSize(width, height);

        Log.d(LOG_TAG, "width: " + width + "height: " + height);

        colorConverter.setHeight(height);
        colorConverter.setWidth(width);
        colorConverter.setPadding(0);
        colorConverter.setColorFormat(colorFormat);

        try {
            encoder.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (Exception e) {
            e.printStackTrace();
            log("encodeDecodeVideoFromBuffer create MediaMuxer failed: " + e.getMessage());
        }
        if (muxer == null) {
            return false;
        }

        return feedInputBuffers(encoder, colorFormat);
    }


    /**
     * Runs the whole encode on the calling thread. The size is rounded down to multiples of 16, so
     * 250 × 130 becomes 240 × 128, and later every frame is scaled to that size.
     */
    public boolean encode() {
        initSource(contentResolver, uri);

        int[] frameSize = getFrameSize();

        this.frameCount = getFrameCount();
        // For example, 10 source frames with frameRepeat 3 give 30 inputs.
        this.totalInputFrames = this.frameCount * frameRepeat;

        int width = frameSize[0];
        int height = frameSize[1];

        int widthPadding = width % 16;
        int heightPadding = height % 16;

        width -= widthPadding;
        height -= heightPadding;

        encoderConfig.setWidth(width);
        encoderConfig.setHeight(height);

        boolean result;
        try {
            result = prepareEncoder();
        } finally {
            release();
        }

        return result;
    }

    /**
     * Writes a Y plane of width × height bytes followed by interleaved V,U pairs, one pair per 2 ×
     * 2 block, so yuv420 needs width × height × 3 / 2 bytes. Alpha is ignored, and the fixed-point
     * math maps white to Y = 235 and black to Y = 16.
     */
    public final void convertArgbToYuv420(byte[] yuv420, int[] argbColors, int width, int height) {

        final int frameSize = width * height;
        int yIndex = 0; // Y start index
        int uvIndex = frameSize; // UV start index

        int argbIndex = 0;

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {

                final int color = argbColors[argbIndex];

                final int R = (color & 0xff0000) >> 16;
                final int G = (color & 0xff00) >> 8;
                final int B = (color & 0xff) >> 0;

                // YUV 计算
                int Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                int U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                int V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                yuv420[yIndex++] = (byte) (Y < 0 ? 0 : (Y > 255 ? 255 : Y));

                // 亮度占据四个字节，色度占据一个字节，
                // 所以需要进行使用 2 x 2 的色度形成一个色度点
                if (j % 2 == 0 && argbIndex % 2 == 0) {
                    yuv420[uvIndex++] = (byte) (V < 0 ? 0 : (V > 255 ? 255 : V));
                    yuv420[uvIndex++] = (byte) (U < 0 ? 0 : (U > 255 ? 255 : U));
                }

                argbIndex++;
            }
        }
    }

    /**
     * Wraps frameIndex into the source range, so with 10 source frames input 23 shows frame 3. The
     * frame is scaled when its size differs, converted to V/U 4:2:0, then reordered by
     * colorConverter, which prepareEncoder must have created.
     */
    public final byte[] getFrameYuv(int frameIndex, int requestFormat) {

        int generateIndex = frameIndex % this.frameCount;
        Bitmap bitmap = getBitmapFrame(generateIndex);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int destWidth = encoderConfig.getWidth();
        int destHeight = encoderConfig.getHeight();

        if (destWidth != width || destHeight != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, destWidth, destHeight, true);
        }

        byte[] yuvData = bitmapToYuv(destWidth, destHeight, bitmap);
        byte[] yuvFrame = colorConverter.rearrangeChroma(yuvData);

        return yuvFrame;
    }

    public final byte[] bitmapToYuv(int width, int height, Bitmap bitmap) {
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        int frameSize = width * height;

        byte[] yuv = new byte[frameSize * 3 / 2];
        convertArgbToYuv420(yuv, pixels, width, height);

        return yuv;
    }

    public final void log(String message) {
    }

    /**
     * Encoder and muxer are torn down in separate try blocks, so a failure on one, such as
     * stopping a muxer that never started, does not skip the other.
     */
    public final void release() {

        if (encoder != null) {
            try {
                encoder.stop();
                encoder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (muxer != null) {
            try {
                muxer.stop();
                muxer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        log("Largest color delta: " + largestColorDelta);
    }
}
