/*
 * Quick-edit screen for a multi-frame GIF: it plays the GIF from the input_uri extra and keeps the
 * edit state (speed, rotation, trim range, crop, aspect ratio) that four tab fragments change
 * through public setters and listeners. Loading the drawable and building the crop overlay wait
 * for the first layout pass, because both need measured sizes. A weakly held Handler polls
 * playback every 100 ms to move the progress bar and loop the trim range. Saving turns the state
 * into an output size and either opens SaveQuickEditActivity or hands the edit to the registered
 * GifOperations delegate.
 */
package com.landeza.selnenex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.soltetec.CropLayoutView;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;
import util.DisplayUtils;
import video.VideoUtils;

import app.image.BitmapUtil;
import app.edit.GifCropFragment;
import app.edit.GifRotateFragment;
import app.edit.GifSpeedFragment;
import app.edit.GifTransformer;
import app.edit.GifTrimFragment;
import app.selnenex.GifOperations;
import app.selnenex.GifOperationsRegistry;
import soltetec.config.CropListener;

import pl.droidsonroids.gif.GifDecoder;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.InputSource;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GifQuickEditActivity extends BaseToolsActivity {
  public static final String TAG = "GifQuickEditActivity";

  /**
   * Holds the most recently created screen from onCreate until onDestroy sets it back to null.
   */
  public static class ActivityHolder {
    public static GifQuickEditActivity getInstance() {
      return instance;
    }

    public static void setInstance(GifQuickEditActivity activity) {
      instance = activity;
    }

    @SuppressLint("StaticFieldLeak")
    public static GifQuickEditActivity instance;
  }

  /**
   * Keeps the activity only weakly, so queued messages do not hold a closed screen; messages for a
   * collected or finishing activity are ignored.
   */
  public static class WeakActivityHandler extends Handler {
    public WeakReference<GifQuickEditActivity> activityRef;

    public WeakActivityHandler(GifQuickEditActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
      super.handleMessage(msg);
      GifQuickEditActivity activity = activityRef.get();
      if (activity == null || activity.isFinishing()) {
        return;
      }
      // Any what value other than MSG_START or MSG_STOP has no effect.
      switch (msg.what) {
        case MSG_START:
          activity.onPlaybackStateChanged(true);
          break;
        case MSG_STOP:
          activity.onPlaybackStateChanged(false);
          break;
      }
    }

    public static final int MSG_STOP = 0;
    public static final int MSG_START = 1;
  }

  public static void launch(Activity activity, Uri uri) {
    Intent intent = new Intent(activity, GifQuickEditActivity.class);
    // Stored under input_uri, the key onCreate reads back.
    intent.putExtra("input_uri", uri);
    activity.startActivity(intent);
  }

  public static interface OnCropChangeListener {
    void onCropChanged(int outWidth, int outHeight,
                       float left, float top, float right, float bottom);
  }

  public int getFrameCount() {
    return frameCount;
  }

  public Uri getGifUri() {
    return gifUri;
  }

  public static interface OnValueChangeListener {
    void onValueChanged(int value);
  }

  public static interface OnProgressListener {
    void onProgressChanged(float progress);
  }

  public FrameLayout contentContainer;
  public FrameLayout cropContainer;
  public ImageView gifImageView;
  public ProgressBar progressBar;

  public CropLayoutView cropLayoutView;

  public int gifWidth;
  public int gifHeight;
  public int duration; // play duration
  public int frameCount;
  public int rotation; // degrees
  public float speed;
  public int trimStart;
  public int trimEnd;
  public Uri gifUri;
  public GifDrawable gifDrawable;
  /**
   * Fitted rectangle of the unrotated GIF inside the crop container; it is computed on the first
   * setupCropLayout call and reused for later rotations.
   */
  public RectF displayRect;
  /**
   * Crop edges as last reported by the crop view, starting as the whole image; an empty or
   * inverted report leaves the last valid value.
   */
  public final RectF normalizedCrop = new RectF(0f, 0f, 1f, 1f);
  /**
   * With both at 0, the default, the crop is free.
   */
  public int aspectX;
  public int aspectY;
  public OnCropChangeListener cropChangeListener;
  public OnValueChangeListener valueListener;
  public OnProgressListener progressListener;
  public WeakActivityHandler handler;

  /**
   * Page index whose selection shows the crop overlay.
   */
  public int currentPage;

  public CropListener cropParamsListener = new CropListener() {
    @Override
    public void onCropRectChanged(float left, float top, float right, float bottom) {
      // The listener gets the rotated size, e.g. a 300x200 GIF at rotation 90 reports 200x300.
      int[] rotated = getRotatedSize();
      Log.i(TAG, "onCropChange: left = "
        + left + " top = " + top + " right = " + right + " bottom = " + bottom);

      if (right - left > 0 && bottom - top > 0) {  // 防止NaN
        normalizedCrop.set(left, top, right, bottom);
      }
      // Listeners still get the raw edges even when the check above kept the old crop.
      if (cropChangeListener != null) {
        cropChangeListener.onCropChanged(rotated[0], rotated[1] , left, top, right, bottom);
      }

    }
  };

  /**
   * Stored for saving even before the drawable exists; a loaded drawable plays at the new rate at
   * once.
   */
  public void setSpeed(float speed) {
    this.speed = speed;
    if (gifDrawable != null) {
      gifDrawable.setSpeed(speed);
    }
  }

  /**
   * Opens a separate decoder only to count frames; an IOException while decoding counts as not
   * multi-frame.
   */
  public final boolean isMultiFrameGif(Uri uri) {
    try {
      InputSource inputSource = new InputSource.UriSource(getContentResolver(), uri);
      GifDecoder gifDecoder = new GifDecoder(inputSource);
      return gifDecoder.getNumberOfFrames() > 1;
    } catch (IOException e) {
      Log.d("快速编辑", "decode gif error: " + e.getMessage());
      e.printStackTrace();
      return false;
    }
  }

  public void setRotation(int rotation) {
    this.rotation = rotation;
    // Before the views are bound only the value is stored; afterwards the crop overlay is rebuilt
    // to match the rotated view.
    if (gifImageView != null) {
      gifImageView.setRotation(rotation);
      setupCropLayout();
    }
  }


  public final void setupCropLayout() {
    // Old overlays are removed, so each call leaves exactly one CropLayoutView in the container.
    cropContainer.removeAllViews();
    int availableWidth = cropContainer.getWidth();
    int availableHeight = cropContainer.getHeight();

    int cropWidth;
    int cropHeight;

    // The first call fits the GIF's size into the container's measured size through
    // BitmapUtil.centerFitRect.
    if (displayRect == null) {
      RectF containerRect = new RectF(0, 0, availableWidth, availableHeight);
      RectF originRect = new RectF(0, 0, gifWidth, gifHeight);
      displayRect = BitmapUtil.centerFitRect(
        originRect.width(), originRect.height(),
        containerRect.width(), containerRect.height()
      );

      cropWidth = (int) displayRect.width();
      cropHeight = (int) displayRect.height();
    } else {
      // Later calls swap the stored rect's sides for 90 and 270 degrees, e.g. a 600x300 rect
      // becomes a 300x600 overlay.
      if (rotation == 90 || rotation == 270) {
        cropWidth = (int) displayRect.height();
        cropHeight = (int) displayRect.width();
      } else {
        cropWidth = (int) displayRect.width();
        cropHeight = (int) displayRect.height();
      }
    }

    int color = ContextCompat.getColor(this, R.color.colorAccent);

    cropLayoutView = new CropLayoutView(this);
    cropLayoutView.setGuidelines(1);

    cropLayoutView.setBorderColor(color);
    cropLayoutView.setGuideLineColor(color);
    cropLayoutView.setCornerColor(color);
    cropLayoutView.setOnCropParamsChangeListener(cropParamsListener);
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(cropWidth, cropHeight);
    lp.gravity = Gravity.CENTER; // crop 居中
    cropContainer.addView(cropLayoutView, lp);
    // Created hidden, and shown again only when the crop page is selected; the kept aspect ratio
    // is applied to the new view.
    cropLayoutView.hideCropOverlay();
    updateCropAspectRatio();
  }

  public void openSaveActivity(int outWidth, int outHeight,
                                int gifQuality, Uri uri) {
    // The extras cropWidth, cropHeight and max carry the output size and quality; the uri extra is
    // gifUri.
    Intent intent = new Intent(GifQuickEditActivity.this, SaveQuickEditActivity.class);
    intent.putExtra("cropWidth", outWidth);
    intent.putExtra("cropHeight", outHeight);
    intent.putExtra("max", gifQuality);
    intent.putExtra("uri", gifUri);
    startActivity(intent);
  }

  public final int [] getRotatedSize() {
    int w = gifWidth;
    int h = gifHeight;
    // Only 90 and 270 swap the sides; 0 and 180 keep them.
    if (rotation == 90 || rotation == 270) { // 处理旋转角度
      int temp = w;
      w = h;
      h = temp;
    }
    return new int[]{w, h};
  }

  public final void saveGif() {
    // The output size comes from the intrinsic size, rotation and crop; quality is fixed at 90 and
    // reaches the save screen as max.
    int [] result = GifTransformer.computeOutputSize(gifWidth, gifHeight,
      rotation, normalizedCrop);
    int outWidth = result[0];
    int outHeight = result[1];
    int gifQuality = 90;
    openSaveActivity(outWidth, outHeight, gifQuality, gifUri);
  }

  /**
   * Scale as the save screen shows it, a fraction of the output size: (progress + 10) / (max + 10),
   * so with max 90 progress 0 gives 0.1 and progress 90 gives 1.0 (full size).
   */
  public void saveWithQuality(int progress, int max, boolean showWatermark) {
    GifOperationsRegistry.getDelegate().editGif(this, gifUri, speed,
      (progress + 10) / (max + 10.0f), rotation, trimStart, trimEnd,
      normalizedCrop, "", showWatermark);
  }

  public void startPlayback() {
    if (gifDrawable != null) {
      gifDrawable.start();
      // Besides starting the drawable, this sends MSG_START so the polling loop runs.
      handler.sendEmptyMessage(WeakActivityHandler.MSG_START);
    }
  }
  public final void postFrameUpdate() {
    // Starts the polling loop without touching the drawable; onCreate calls it right after
    // creating the handler.
    handler.sendEmptyMessage(WeakActivityHandler.MSG_START);
  }

  public void pausePlayback() {
    // Only a running drawable is stopped, so a second pause sends no MSG_STOP.
    if (gifDrawable != null && gifDrawable.isRunning()) {
      gifDrawable.stop();
      handler.sendEmptyMessage(WeakActivityHandler.MSG_STOP);
    }
  }

  public void seekTo(int frameNumber) {
    if (gifDrawable != null) {
      // Pauses first, so playback stays stopped on the chosen frame.
      pausePlayback();
      gifDrawable.seekTo(frameNumber);
    }
  }

  public final void updateProgress() {
    // Nothing is shown before loadGif has run, or for a GIF with no duration.
    if (gifDrawable == null || duration <= 0) {
      return;
    }
    int currentFrame = gifDrawable.getCurrentFrameIndex();
    // Percent of frames reached, e.g. frame 5 of 20 gives 25.0.
    float progress = currentFrame * 1.0f / frameCount * 100f;
    progressBar.setProgress((int) (progress));
    if (progressListener != null) {
      progressListener.onProgressChanged(progress);
    }

    // The jump back applies only when a trim is set; a range of 0 to frameCount - 1 is the whole
    // GIF and plays through. E.g. with 30 frames and a trim of 5 to 20, reaching frame 20 or later
    // restarts at frame 5.
    if (currentFrame >= trimEnd && (trimStart!=0 || trimEnd!=(frameCount-1))) {
      // 暂停，2s 后从 trimStart 重新播放
      gifDrawable.stop();
      gifDrawable.seekToFrame(trimStart);
      gifImageView.postDelayed(new Runnable() {
        @Override
        public void run() {
          gifDrawable.start();
        }
      }, 2000);
    }
  }

  public void onPlaybackStateChanged(boolean isPlaying) {
    if (isPlaying) {
      // MSG_START re-posts itself every 100 ms, which forms the polling loop; MSG_STOP only
      // refreshes the progress once.
      handler.sendEmptyMessageDelayed(WeakActivityHandler.MSG_START, 100);
    }
    updateProgress();
  }


  /**
   * 按容器尺寸加载 GIF 并设置 image view 的显示尺寸。
   */
  public final void loadGif(ImageView view, int width, int height) {
    if (width <= 0 || height <= 0) { // 边框尚未绘图出
      return;
    }

    try {
      // A failed open leaves gifDrawable null, and the screen closes below.
      gifDrawable = new GifDrawable(getContentResolver(), gifUri);
    } catch (IOException e) {
      e.printStackTrace();
    }

    if (gifDrawable == null) {
      finish();
      return;
    }

    gifWidth = gifDrawable.getIntrinsicWidth();
    gifHeight = gifDrawable.getIntrinsicHeight();

    // VideoUtils.fitSize gives the view's display size inside the container; a null result closes
    // the screen.
    int[] size = VideoUtils.fitSize(gifWidth, gifHeight,
      width,
      height);

    if (size == null) {
      finish();
      return;
    }

    // gifWidth and gifHeight keep the intrinsic size used for output, while only the image view
    // gets the fitted size.
    duration = gifDrawable.getDuration();
    frameCount = gifDrawable.getNumberOfFrames();
    ViewGroup.LayoutParams vlp = view.getLayoutParams();
    vlp.width = size[0];
    vlp.height = size[1];
    view.setLayoutParams(vlp);

    view.setImageDrawable(gifDrawable);
  }

  public final void showResolutionDialog() {
    int[] result = GifTransformer.computeOutputSize(gifWidth, gifHeight,
      rotation, normalizedCrop);
    final int outWidth = result[0];
    final int outHeight = result[1];

    ResolutionSaveFragment dialog = new ResolutionSaveFragment();
    dialog.showDialog(this);
    dialog.setListener(new ResolutionSaveFragment.ResolutionListener() {
      @Override
      public void onResolutionChanged(TextView textView, int progress) {
        // Ten steps from 10% to 100%: progress 0 gives 0.1 and progress 4 gives 0.5, e.g. a
        // 640x480 output is shown as 320x240.
        float scale = (progress + 1) / 10f;
        int scaledWidth = (int) (scale * outWidth);
        int scaledHeight = (int) (scale * outHeight);
        String text = String.format(Locale.getDefault(), "%s: %d%s (%dx%d)",
          getString(R.string.resolution), (int) (scale * 100), "%",
          scaledWidth, scaledHeight);
        textView.setText(text);
      }

      @Override
      public void onSaveClicked(int progress, boolean showWatermark) {
        // The delegate gets the shown fraction: progress 4 sends 0.5, progress 9 sends 1.0 (full
        // size).
        float scale = (progress + 1) / 10.0f;
        GifOperations delegate = GifOperationsRegistry.getDelegate();
        delegate.editGif(GifQuickEditActivity.this, gifUri,
          speed, scale,
          rotation,
          trimStart,
          trimEnd,
          normalizedCrop,
          "", showWatermark);

      }
    });
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tool_activity_gif_quick_edit);
    ActivityHolder.setInstance(this);
    ImmersionBar.with(this)
      .statusBarColor(R.color.white)
      .statusBarDarkFont(true)
      .fitsSystemWindows(true)
      .init();

    Intent intent = getIntent();
    gifUri = intent.getParcelableExtra("input_uri");

    // The GIF must have more than one frame, or a toast is shown and the screen closes.
    if (!isMultiFrameGif(gifUri)) {
      Toast.makeText(this, "At least two photos to create GIF.", Toast.LENGTH_SHORT).show();
      finish();
      return;
    }
    if (gifUri == null) {
      finish();
      return;
    }

    findViewById(R.id.buttonSave).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        saveGif();
      }
    });
    findViewById(R.id.editBack).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    TabLayout mTabLayout = findViewById(R.id.tabLayout);
    final ViewPager mViewPager = findViewById(R.id.viewpager);
    contentContainer = findViewById(R.id.content_container);
    cropContainer = findViewById(R.id.crop_layout);
    gifImageView = findViewById(R.id.gif_image);
    progressBar = findViewById(R.id.progressBar);
    ViewGroup.LayoutParams layoutParams = contentContainer.getLayoutParams();
    // The content area's height is set to the first value returned by DisplayUtils.getScreenSize.
    layoutParams.height = DisplayUtils.getScreenSize(this).first;
    contentContainer.setLayoutParams(layoutParams);

    // Index 1 is the crop fragment in the list below, so the overlay appears only on that tab.
    currentPage = 1;

    final String[] mTabTitles = new String[] {
      getString(R.string.speed),
      getString(R.string.crop),
      getString(R.string.rotate),
      getString(R.string.trim)
    };
    for (int i = 0; i < mTabTitles.length; i++) {
      // Only the first tab is selected at start.
      mTabLayout.addTab(mTabLayout.newTab().setText(mTabTitles[i]), i == 0);
    }
    final List<Fragment> fragments = new ArrayList<>();
    fragments.add(new GifSpeedFragment());
    fragments.add(new GifCropFragment());
    fragments.add(new GifRotateFragment());
    fragments.add(new GifTrimFragment());


    // The limit equals the page count, so all four fragments stay alive with their listeners
    // across tab switches.
    mViewPager.setOffscreenPageLimit(mTabTitles.length);
    mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        return fragments.get(position);
      }

      @Override
      public int getCount() {
        return mTabTitles.length;
      }

      @Nullable
      @Override
      public CharSequence getPageTitle(int position) {
        return mTabTitles[position];
      }

    });
    mViewPager.addOnPageChangeListener(pageChangeListener);
    mTabLayout.setupWithViewPager(mViewPager);

    // Created before postFrameUpdate, because the loop and all playback calls send through it.
    handler = new WeakActivityHandler(this);
    postFrameUpdate();

    contentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // 首次绘制才是正确尺寸
        contentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The listener removes itself, so later layout passes do not reload the GIF;
        // setupCropLayout runs after loadGif because it needs gifWidth and gifHeight.
        loadGif(gifImageView, contentContainer.getWidth(),
          contentContainer.getHeight());
        setupCropLayout();
      }
    });
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.single_save, menu);
    return true;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears the static slot so it does not keep the destroyed screen.
    ActivityHolder.setInstance(null);
  }

  public void setCropChangeListener(OnCropChangeListener listener) {
    cropChangeListener = listener;
  }

  public void setValueListener(OnValueChangeListener listener) {
    valueListener = listener;
  }

  public void setProgressListener(OnProgressListener listener) {
    progressListener = listener;
  }

  /**
   * Stored only; updateProgress reads the range on its next poll.
   */
  public void setTrimRange(int start, int end) {
    trimStart = start;
    trimEnd = end;
  }

  public ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
    @Override
    public void onPageSelected(int position) {
      super.onPageSelected(position);
      if (cropLayoutView != null) {
        // Only the crop page shows the overlay, and every other page hides it.
        if (currentPage == position) {
          cropLayoutView.showCropOverlay();
        } else {
          cropLayoutView.hideCropOverlay();
        }
      }
    }
  };

  public final void updateCropAspectRatio() {
    // crop view may null
    if (cropLayoutView == null) {
      return;
    }
    // Either value above 0 fixes the ratio, e.g. 16 and 9 locks the crop to 16:9.
    if (aspectX > 0 || aspectY > 0) {
      cropLayoutView.setFixedAspectRatio(true);
      cropLayoutView.setAspectRatio(aspectX, aspectY);
    } else {
      cropLayoutView.setFixedAspectRatio(false);
    }
  }
  public void setAspectRatio(int x, int y) {
    // Safe to call before the crop view exists; the values are kept and applied when
    // setupCropLayout builds it.
    aspectX = x;
    aspectY = y;
    updateCropAspectRatio();
  }

}
