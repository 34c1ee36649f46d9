/*
 * Decodes the video track of a content URI with MediaCodec, renders the decoded frames onto a
 * GifEncoder surface, and keeps those that fall on a fixed interval inside a start/end window.
 * extract opens the extractor and picks the first video track. It sizes the encoder from the track
 * format and rotation, points the decoder at the encoder's surface, and then runs decodeFrames;
 * release runs afterwards whatever happens. decodeFrames alternates feeding samples and draining
 * output until end of stream, until the sample time passes the window end, or until cancel clears
 * running. Kept frames reach the FrameCallback through the encoder's onFrameSaved hook, and
 * frameIndex counts them.
 */
package app.video2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

@SuppressLint("LogNotTimber")
public class VideoFrameExtractor {
    public static final String TAG = "VideoFrameExtrator";
    public static final boolean DEBUG = false;
    /**
     * Dequeue timeout in microseconds, so each wait on the codec lasts up to 10 ms.
     */
    public static final int TIMEOUT_US = 10000;
    public static final String ROTATION_DEGREES = "rotation-degrees";
    public FrameCallback callback;
    public GifEncoder gifEncoder;
    /**
     * Cleared by cancel from another thread; volatile so the decode loop sees the change on its
     * next pass.
     */
    public volatile boolean running = false;
    /**
     * Gap between kept frames; 100 ms gives 10 frames per second unless the fps constructor
     * overrides it.
     */
    public int frameIntervalMs = 100;
    public long startTimeMs;
    public long endTimeMs;
    /**
     * Last value sent to the progress listener; -1 means none yet, so the first in-range report
     * goes through.
     */
    public int lastProgress = -1;
    public MediaExtractor extractor;
    public MediaCodec decoder;

    /**
     * Advanced after each onFrameSaved, so callbacks see indices 0, 1, 2 and so on in order.
     */
    public int frameIndex;
    public ProgressListener progressListener;

    /**
     * Callback interface for when frames are ready.
     */
    public interface FrameCallback {
        void onFrame(Bitmap bitmap, int index);
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public VideoFrameExtractor(long startTimeMs, long endTimeMs, FrameCallback callback) {
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.callback = callback;
    }

    public VideoFrameExtractor(long startTimeMs, long endTimeMs, int GIFfps, FrameCallback callback) {
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        this.callback = callback;
        // Integer division: 15 fps gives 66 ms and 7 fps gives 142 ms; a GIFfps of zero throws
        // ArithmeticException.
        this.frameIntervalMs = 1000 / GIFfps;
    }

    public static int getFrameIndex(VideoFrameExtractor videoFrameExtractor) {
        return videoFrameExtractor.frameIndex;
    }

    public static FrameCallback getCallback(VideoFrameExtractor videoFrameExtractor) {
        return videoFrameExtractor.callback;
    }

    /**
     * Post-increment: returns the old index and then advances the counter.
     */
    public static int nextFrameIndex(VideoFrameExtractor videoFrameExtractor) {
        return videoFrameExtractor.frameIndex++;
    }

    /**
     * True only if the codec has capabilities for the MIME type, supports width by height, and
     * accepts the whole format; null capabilities short-circuit before getVideoCapabilities is
     * reached.
     */
    public final boolean supportsFormat(MediaCodec mediaCodec, String mimeType, int width, int height, MediaFormat mediaFormat) {
        MediaCodecInfo codecInfo = mediaCodec.getCodecInfo();
        MediaCodecInfo.CodecCapabilities capabilitiesForType = codecInfo.getCapabilitiesForType(mimeType);
        return capabilitiesForType != null
                && capabilitiesForType.getVideoCapabilities().isSizeSupported(width, height)
                && capabilitiesForType.isFormatSupported(mediaFormat);
    }

    public final void decodeFrames(MediaExtractor mediaExtractor, int trackIndex, MediaCodec mediaCodec, GifEncoder gifEncoder) {
        ByteBuffer[] inputBuffers = mediaCodec.getInputBuffers();
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int interval = this.frameIntervalMs;
        long startMs = this.startTimeMs;
        // Negative starts are clamped to zero.
        if (startMs <= 0) {
            startMs = 0;
        }
        long endMs = this.endTimeMs;
        // An end at or before the start becomes a six-second window; for example, start 2000 and
        // end 0 give end 8000.
        if (endMs <= startMs) {
            endMs = 6000 + startMs;
        }

        // Seek positions are in microseconds and land on the sync frame before the start, so
        // earlier frames are still decoded and then filtered out below.
        if (startMs > 0) {
            mediaExtractor.seekTo(startMs * 1000, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        }
        long saveTimeNs = 0;
        long sampleTime = 0;
        boolean outputDone = false;
        boolean inputDone = false;
        int decodeCount = 0;
        int gifCount = 0;
        // Each pass may queue one input sample and drain one output buffer, and each dequeue waits
        // up to TIMEOUT_US.
        while (!outputDone && running) {
            if (!inputDone) {
                int dequeueInputBuffer = mediaCodec.dequeueInputBuffer(TIMEOUT_US);
                if (dequeueInputBuffer >= 0) {
                    int readSampleData = mediaExtractor.readSampleData(inputBuffers[dequeueInputBuffer], 0);
                    // A negative read means the extractor has no more samples; an empty buffer
                    // flagged end-of-stream tells the decoder to flush, and input stops.
                    if (readSampleData < 0) {
                        mediaCodec.queueInputBuffer(dequeueInputBuffer, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        if (mediaExtractor.getSampleTrackIndex() != trackIndex) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("WEIRD: got sample from track ");
                            sb.append(mediaExtractor.getSampleTrackIndex());
                            sb.append(", expected ");
                            sb.append(trackIndex);
                            Log.w(TAG, sb.toString());
                        }
                        // sampleTime holds the last queued input timestamp and drives both
                        // progress and the stop test, so it runs ahead of decoded output.
                        sampleTime = mediaExtractor.getSampleTime();
                        mediaCodec.queueInputBuffer(dequeueInputBuffer, 0, readSampleData, sampleTime, 0);
                        mediaExtractor.advance();
                    }
                }
            }
            if (!outputDone) {
                int dequeueOutputBuffer = mediaCodec.dequeueOutputBuffer(bufferInfo, TIMEOUT_US);
                // Timeouts and buffer-change notices fall through to the next pass.
                if (dequeueOutputBuffer != MediaCodec.INFO_TRY_AGAIN_LATER && dequeueOutputBuffer != MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    if (dequeueOutputBuffer == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        mediaCodec.getOutputFormat();
                    } else if (dequeueOutputBuffer >= 0) {
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            outputDone = true;
                        }
                        boolean render;
                        // Only buffers carrying data are rendered to the encoder surface; the
                        // end-of-stream buffer may be empty.
                        if (bufferInfo.size != 0) {
                            render = true;
                        } else {
                            render = false;
                        }
                        mediaCodec.releaseOutputBuffer(dequeueOutputBuffer, render);
                        if (render) {
                            // With start 2000 ms and interval 100 ms, the first kept frame needs a
                            // timestamp of at least 2,000,000 us and the second at least 2,100,000
                            // us; gifCount rises only when a frame is kept.
                            decodeCount++;
                            // Only keep frames that fall on the GIF frame interval inside the requested range
                            if (bufferInfo.presentationTimeUs >= startMs * 1000 + gifCount * interval * 1000 && bufferInfo.presentationTimeUs <= endMs * 1000) {
                                gifEncoder.awaitNewImage();
                                gifEncoder.drawImage();
                                gifCount++;
                                long nanoTime = System.nanoTime();
                                gifEncoder.saveFrame();
                                long nanoTime2 = System.nanoTime();
                                // Only the saveFrame call is timed.
                                saveTimeNs += nanoTime2 - nanoTime;
                                Log.d(TAG, "decode to gif: " + decodeCount);
                            }
                            Log.d(TAG, "decodeCount: " + decodeCount + " gifCount: " + gifCount);
                        }
                    }
                }
            }
            if (this.progressListener != null) {
                reportProgress(startMs, endMs, sampleTime / 1000);
            }
            // Stops once the last queued sample passes the window end, without draining frames
            // still inside the decoder.
            if (isBeyondRate(sampleTime, endMs)) {
                break;
            }
        }
        if (decodeCount > 0) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("Saving ");
            sb3.append(decodeCount);
            sb3.append(" frames took ");
            // Divides total save time by decodeCount, which counts every rendered frame and not
            // only the kept ones; the decodeCount > 0 check guards the division.
            sb3.append((saveTimeNs / decodeCount) / 1000);
            sb3.append(" us per frame");
            Log.d(TAG, sb3.toString());
            return;
        }
        Log.d(TAG, "Decode failed");
    }

    /**
     * Releases the encoder, then the decoder, then the extractor; it can be reached both from the
     * finally in extract and from cancel.
     */
    public final void release() {
        GifEncoder gifEncoder = this.gifEncoder;
        if (gifEncoder != null) {
            gifEncoder.release();
        }
        MediaCodec mediaCodec = this.decoder;
        if (mediaCodec != null) {
            mediaCodec.release();
        }
        MediaExtractor mediaExtractor = this.extractor;
        if (mediaExtractor != null) {
            mediaExtractor.release();
        }
    }

    public final int findVideoTrack(MediaExtractor mediaExtractor) {
        int trackCount = mediaExtractor.getTrackCount();
        for (int i = 0; i < trackCount; i++) {
            // Returns the first track whose MIME type starts with video/, or -1 if none does.
            String mimeType = mediaExtractor.getTrackFormat(i).getString("mime");
            if (mimeType != null && mimeType.startsWith("video/")) {
                return i;
            }
        }
        return -1;
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }


    /**
     * Shares its monitor with the block in cancel, so cancel's release waits until extract
     * returns; running is set first so the decode loop will run.
     */
    public synchronized void extract(Context context, Uri uri) throws IOException {
        running = true;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(context, uri, null);
            int trackIndex = findVideoTrack(extractor);
            if (trackIndex < 0) {
                // This is logged below and thrown on to the caller.
                throw new RuntimeException("No video track found in " + uri.toString());
            }
            extractor.selectTrack(trackIndex);
            MediaFormat trackFormat = extractor.getTrackFormat(trackIndex);
            int width, height;
            if (trackFormat.containsKey("width") && trackFormat.containsKey("height")) {
                height = trackFormat.getInteger("height");
                width = trackFormat.getInteger("width");
                // Odd dimensions fall back to 640x480, as do tracks without size keys.
                if (height % 2 != 0 || width % 2 != 0) {
                    width = 640;
                    height = 480;
                }

            } else {
                width = 640;
                height = 480;
            }
            int rotation = 0;
            if (trackFormat.containsKey(ROTATION_DEGREES)) {
                rotation = trackFormat.getInteger(ROTATION_DEGREES);
            }
            // Swap width and height for portrait rotations
            if (rotation == 90 || rotation == 270) {
                // XOR swap: for 1920x1080, swap is 1920^1080, height becomes 1920 and width
                // becomes 1080.
                int swap = width ^ height;
                height ^= swap;
                width = swap ^ height;
            }


            // The anonymous subclass hooks onFrameSaved to fetch the bitmap and pass it with the
            // current index to the callback; the index advances even when there is no callback.
            gifEncoder = new GifEncoder(width, height, rotation) {
                @Override
                public void onFrameSaved() {
                    if (getCallback(VideoFrameExtractor.this) != null) {
                        Bitmap bitmap = getBitmap();
                        getCallback(VideoFrameExtractor.this).onFrame(bitmap, getFrameIndex(VideoFrameExtractor.this));
                    }
                    nextFrameIndex(VideoFrameExtractor.this);
                }
            };
            String mimeType = trackFormat.getString("mime");
            if (mimeType != null) {
                decoder = MediaCodec.createDecoderByType(mimeType);
                trackFormat.setInteger("max-input-size", 0);
                // Decoded frames go to the encoder's surface rather than to byte buffers, which is
                // why output buffers are released with render set.
                decoder.configure(trackFormat, gifEncoder.getSurface(), null, 0);
                decoder.start();
                decodeFrames(extractor, trackIndex, decoder, gifEncoder);
            }
        }catch (Exception e){
            // Logs and rethrows the exception unchanged; the finally block still releases all
            // resources.
            Log.d(TAG, "exception: "+e.getMessage());
            throw e;
        }
        finally {
            release();
        }
    }

    public void cancel() {
        // Clearing running before taking the lock lets the decode loop exit, so extract can return
        // and free the monitor.
        running = false;
        synchronized (this) {
            release();
        }
    }

    public final boolean isBeyondRate(long sampleTimeUs, long endMs) {
        // Compares microseconds with milliseconds scaled by 1000.
        return sampleTimeUs > endMs * 1000;
    }

    public final void reportProgress(long startMs, long endMs, long currentMs) {
        // Before the window the report is 1 and past it 99, each sent only once in a row because
        // lastProgress is checked.
        if (currentMs < startMs) {
            if (lastProgress != 1) {
                lastProgress = 1;
                progressListener.onProgress(1);

            }
        } else if (currentMs > endMs) {
            if (lastProgress != 99) {
                lastProgress = 99;
                progressListener.onProgress(99);

            }
        } else {
            // For example, start 2000, end 8000 and current 5000 give 3000 / 6000 * 100 = 50.
            int progress = (int) ((int) (currentMs - startMs) * 1.0 / ((int) (endMs - startMs) * 1.0) * 100.0);
            int last = lastProgress;
            // Only report increasing values strictly between the fixed start and end markers
            if (last != progress && progress > last && progress > 1 && progress < 99) {
                lastProgress = progress;
                progressListener.onProgress(progress);

            }
        }
    }
}
