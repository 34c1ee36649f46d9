/*
 * Plays a list of raw pixel frame files on a dedicated HandlerThread and hands each decoded bitmap
 * to an OnFrameListener. Starting playback posts a MSG_FRAME tick. Each tick renders currentIndex,
 * steps the index by the play mode, and reposts itself after the frame delay minus the render
 * time. Seeking sets the index and posts MSG_SEEK, which renders that frame once without
 * advancing. currentIndex, mode and playing are written from the caller's thread but read on the
 * frame thread.
 */
package com.landeza.gifmaker.maker.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.image.BitmapUtil;
import log.Logger;

import app.gif.FileIoUtil;
import app.gif.FpsCounter;
import app.gif.FrameProvider;
import app.gif.OnFrameListener;

public class ImagesPlayerImpl implements FrameProvider {

  public static final String TAG = "ImagesPlayerImpl";
  public static final int MSG_FRAME = 1;
  public static final int MSG_SEEK = 2;

  public interface StatusListener {
    void onStatus(String status);
  }

  public enum Mode {
    INCREASE,
    DECREASE,
    LOOP
  }

  public Mode mode = Mode.INCREASE;
  public boolean playing = false;

  @NonNull
  public List<DataInfo> frames = new ArrayList<>();
  public int currentIndex;
  /**
   * Default delay between frames in milliseconds: 1000 / 25 = 40, which is 25 frames per second.
   */
  public int delayTime = 1000 / 25;

  public OnFrameListener onFrameListener;
  public FrameHandler frameHandler;
  public HandlerThread frameThread;
  public FpsCounter fpsCounter;
  public StatusListener statusListener;

  public static final class FrameHandler extends Handler {
    /**
     * A weak reference, so pending messages do not keep the player reachable; once it is
     * collected, messages are dropped.
     */
    public WeakReference<ImagesPlayerImpl> ref;

    public FrameHandler(@NonNull Looper looper, ImagesPlayerImpl player) {
      super(looper);
      this.ref = new WeakReference<>(player);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
      ImagesPlayerImpl player = ref.get();
      if (player == null) {
        return;
      }
      switch (msg.what) {
        case MSG_FRAME:
          handleFrameTick(player);
          break;
        case MSG_SEEK:
          handleSeek(player);
          break;
      }
    }
  }

  public static void handleSeek(ImagesPlayerImpl player) {
    player.showCurrentFrame();
  }

  public static void handleFrameTick(ImagesPlayerImpl player) {
    player.advanceFrame();
  }

  public final void initFrameThread() {
    // The thread and handler are created together on first use, and later calls reuse them while
    // the handler is set.
    if (frameHandler == null) {
      frameThread = new HandlerThread("Frame");
      frameThread.start();
      frameHandler = new FrameHandler(frameThread.getLooper(), this);
    }
  }

  public final long renderFrame(int idx) {
    if (onFrameListener == null) {
      // Without a listener nothing is decoded, and -1 is returned as the render time.
      return -1;
    }

    long now = System.currentTimeMillis();
    Bitmap bitmap = getFrame(idx);
    long spent = System.currentTimeMillis() - now;
    Logger.debug("onFrameUpdate get Bitmap spent: " + spent);
    onFrameListener.onFrame(bitmap, idx);
    return spent;
  }

  public final void notifyStatusListener() {
    if (fpsCounter == null) {
      fpsCounter = new FpsCounter();
    }
    fpsCounter.recordFrame();
    if (statusListener != null) {
      statusListener.onStatus(fpsCounter.getFps());
    }
  }

  public final void advanceFrame() {
    int count = getFrameCount();
    if (count <= 0) {
      return;
    }
    // Render time comes back in milliseconds and is subtracted from the delay below to keep the
    // frame rate steady.
    long frameSpent = renderFrame(currentIndex);

    if (statusListener != null) {
      notifyStatusListener();
    }

    // The index moves only in INCREASE and DECREASE, wrapping at either end; any other mode leaves
    // it unchanged, so the same frame is rendered again.
    if (mode == Mode.INCREASE) {
      currentIndex++;
      if (currentIndex >= count) {
        currentIndex = 0;
      }
    } else if (mode == Mode.DECREASE) {
      currentIndex--;
      if (currentIndex < 0) {
        currentIndex = count - 1;
      }
    }

    if (playing) {
      // With a 40 ms delay and 15 ms spent decoding, the next tick comes after 25 ms; a slower
      // decode is clamped to 0, so the next tick is posted at once.
      long delay = delayTime - frameSpent;
      if (delay < 0) {
        delay = 0;
      }
      frameHandler.sendEmptyMessageDelayed(MSG_FRAME, delay);
    }
  }

  public final void showCurrentFrame() {
    int count = getFrameCount();
    if (count <= 0) {
      return;
    }
    renderFrame(currentIndex);
    Logger.debug("onSeekChange: " + currentIndex);
  }

  public void setPlayMode(Mode mode) {
    this.mode = mode;
  }

  public void setStatusListener(StatusListener statusListener) {
    this.statusListener = statusListener;
  }

  @Override
  public void release() {
    if (playing) {
      togglePlaying();
    }
    if (frameThread != null) {
      frameThread.quit();
    }
  }

  @Override
  public void reset() {
  }

  public boolean togglePlaying() {
    initFrameThread();
    if (playing) {
      playing = false;
      frameHandler.removeMessages(MSG_FRAME);
    } else {
      playing = true;
      // The first tick after starting waits 100 ms; stopping removes any pending tick so the loop
      // ends.
      frameHandler.sendEmptyMessageDelayed(MSG_FRAME, 100);
    }

    return playing;
  }

  @Override
  public void seekTo(int position) {
    this.currentIndex = position;
    initFrameThread();
    // Rendering happens on the frame thread, so the listener is called there and not on the
    // caller's thread.
    frameHandler.sendEmptyMessage(MSG_SEEK);
  }

  @Override
  public void setDelayTime(int delayTime) {
    this.delayTime = delayTime;
  }

  @Override
  public boolean isLoaded() {
    return frames.size() > 0;
  }

  @Override
  public void setOnFrameListener(OnFrameListener onFrameListener) {
    this.onFrameListener = onFrameListener;
  }

  @Override
  public Bitmap getFrame(int index) {
    if (index >= 0 && index < frames.size()) {
      DataInfo info = frames.get(index);
      int width = info.getWidth();
      int height = info.getHeight();
      long start = System.currentTimeMillis();
      // The file holds raw pixels, not an encoded image, so the bitmap must be allocated at the
      // stored size and ARGB_8888 format.
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      byte[] data = FileIoUtil.readFile(info.getPath());
      if (data == null) {
        Logger.error("readBitmap: some bitmap pixel has lost");
        return null;
      }
      ByteBuffer buffer = ByteBuffer.wrap(data);
      // Rejects files shorter than the bitmap's byte count, which is width × height × 4 for
      // ARGB_8888; a 100×50 frame needs 20000 bytes.
      if (0 + (long) buffer.remaining() << 0 < bitmap.getByteCount()) {
        Logger.error("Buffer not large enough for pixels");
        return null;
      }
      // copyPixelsFromBuffer reads the bytes in the bitmap's own pixel layout, with no decoding or
      // scaling.
      bitmap.copyPixelsFromBuffer(buffer);
      Logger.debug(String.format(Locale.getDefault(), "readBitmap %d-%d spent: %d ms", width, height, System.currentTimeMillis() - start));
      return bitmap;
    }
    Logger.error("getBitmap error");
    return null;
  }

  @Override
  public void setFrames(List<DataInfo> frames) {
    // The list is replaced, not merged; a null or empty argument leaves the player with no frames.
    this.frames.clear();
    if (frames != null && frames.size() > 0) {
      this.frames.addAll(frames);
    }
  }

  @Override
  public void cancelLoading() {
    // Frames are copied in synchronously by setFrames, so there is no loading to cancel.
  }

  @Override
  public long getCurrentIndex() {
    return currentIndex;
  }

  @Override
  public int getFrameCount() {
    return frames.size();
  }

  @Override
  public int[] getDelays() {
    if (frames.isEmpty()) {
      return null;
    }
    DataInfo info = frames.get(0);
    if (info == null) {
      return null;
    }
    // Only the first frame's file is read; an empty list or a null first entry gives null.
    return BitmapUtil.readPixels(info.getPath());
  }

  @Override
  public int[] getDelaysInRange(int width, int height) {
    if (width <= 0 || height <= 0 || frames.isEmpty()) {
      return null;
    }
    DataInfo info = frames.get(0);
    if (info == null) {
      return null;
    }
    return BitmapUtil.readScaledPixels(info.getPath(), width, height);
  }

  @Override
  public boolean isPlaying() {
    return playing;
  }

  @Override
  public void start() {
    Log.d(TAG, "start: ");
    if (!playing) {
      togglePlaying();
    }
  }

  @Override
  public void stop() {
    if (playing) {
      togglePlaying();
    }
  }

  @Override
  public void pause() {
    // Re-renders the current frame through a seek and leaves the playing flag as it is.
    seekTo(currentIndex);
  }

  @Override
  public void prepare() {
    // Shows the first frame by seeking to index 0, which also creates the frame thread if needed.
    seekTo(0);
  }
}
