/*
 * Base screen for one processing step. onCreate styles the status bar and closes at once if the
 * subclass's isInputValid returns false. Otherwise it sets the toolbar title, binds the progress
 * views, then calls setupViews and startProcessing in that order. Each start…Task helper runs a
 * task on AsyncTask's thread pool with this activity as its callback, and reported progress
 * reaches the bar through updateProgress on the main thread. Every back press asks for
 * confirmation before finishing.
 */
package com.landeza.selnenex;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.pelvenor.customview.SimpleToolbar;
import com.landeza.selnenex.model.ParamsGifToVideo;
import com.gyf.immersionbar.ImmersionBar;

import androidx.annotation.Nullable;

import app.image.FileNames;
import app.player.PluginCallback;
import app.task.GifConvertTask;
import app.task.GifCreateTask;
import app.task.GifCropTask;
import app.task.GifRotateTask;
import app.task.GifToVideoTask;
import app.task.GifTransformTask;
import app.task.ProcessingCallback;

import java.util.ArrayList;

public abstract class AbsProcessingActivity extends BaseToolsActivity implements PluginCallback,
  ProcessingCallback {
  public static final String TAG = "ProcessingActivity";

  public TextView progressText;
  public ProgressBar progressBar;
  public FrameLayout contentContainer;

  public abstract boolean isInputValid();

  public abstract String getTitleText();

  public abstract void setupViews();

  public abstract void startProcessing();

  /**
   * Only the positive button calls finish; cancel just dismisses the dialog and keeps the screen.
   */
  public final void showExitConfirmDialog() {
    new AlertDialog.Builder(this)
      .setTitle(R.string.exit_before_saving)
      .setPositiveButton(R.string.exit, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          finish();
        }
      }).setNegativeButton(android.R.string.cancel, null).show();
  }

  /**
   * Both the system back key and the toolbar arrow end up here, so neither closes the screen
   * without the dialog.
   */
  @Override
  public void onBackPressed() {
    showExitConfirmDialog();
  }

  @Override
  public void onProgress(int progress) {
    // Progress that arrives after finish has begun is dropped, so a closing screen's views are not
    // touched.
    if (isFinishing()) {
      return;
    }
    updateProgress(progress);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tool_activity_processing);

    String title = "";
    ImmersionBar.with(this)
      .statusBarColor(R.color.white)
      .statusBarDarkFont(true)
      .fitsSystemWindows(true)
      .init();

    // Checked before any view is bound, so isInputValid must not use progressText or progressBar;
    // when it returns false, setupViews and startProcessing never run.
    if (!isInputValid()) {
      finish();
      return;
    }
    title = getTitleText();
    SimpleToolbar toolbar = findViewById(R.id.toolbar);

    toolbar.setOnBackListener(new SimpleToolbar.OnBackListener() {
      @Override
      public void onClick() {
        onBackPressed();
      }
    });
    toolbar.setTitle(title);
    // Bound before setupViews and startProcessing, so progress reported as soon as processing
    // starts finds non-null views.
    progressText = findViewById(R.id.tv_progress);
    progressBar = findViewById(R.id.progressBar);
    setupViews();
    startProcessing();
  }


  public void startMergeTask(Intent intent) {
    ArrayList<Uri> uriList = intent.getParcelableArrayListExtra("uri_array");
    String filename = intent.getStringExtra("filename");
    // Missing width and height extras default to 0.
    int width = intent.getIntExtra("width", 0);
    int height = intent.getIntExtra("height", 0);

    new GifCreateTask(this, uriList, width, height, filename)
      .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  public void startCropTask(Uri uri, RectF cropParams) {
    new GifCropTask(this, cropParams)
      .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uri);
  }


  public void startProcessingTask(Uri uri) {
    new GifConvertTask(this)
      .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uri);
  }

  public void startRotateTask(Uri uri, int degree) {
    // Only the rotate task gets a name built here, with a Rotate_ prefix and a .gif extension.
    String filename = FileNames.buildFileName("Rotate_", ".gif");
    new GifRotateTask(this, degree, filename)
      .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uri);
  }

  public void startGifToVideoTask(ParamsGifToVideo paramsGifToVideo) {
    new GifToVideoTask(this)
      .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramsGifToVideo);
  }

  public final boolean isOnMainThread() {
    // Compares with the main Looper's thread, so it can be called from any thread.
    return Thread.currentThread() == Looper.getMainLooper().getThread();
  }

  public void updateProgress(final int progress) {
    if (isOnMainThread()) {
      // The value is shown followed by a space, e.g. progress 45 shows as 45 and a space.
      progressText.setText(progress + " ");
      progressBar.setProgress(progress);
    } else {
      // Views may only be changed on the UI thread, so a worker-thread call posts the same two
      // updates there; progress is final so the Runnable can capture it.
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          progressText.setText(progress + " ");
          progressBar.setProgress(progress);
        }
      });
    }
  }

  public void startExportTask(Intent intent) {
    Uri uri = intent.getParcelableExtra("uri");
    // Defaults are scale and speed 1.0, rotation, start and end 0, and watermark on; crop is null
    // when its extra is absent.
    float scale = intent.getFloatExtra("scale", 1.0f);
    float speed = intent.getFloatExtra("speed", 1.0f);
    int rotation = intent.getIntExtra("rotate", 0);
    int start = intent.getIntExtra("start", 0);
    int end = intent.getIntExtra("end", 0);
    String filename = intent.getStringExtra("filename");
    boolean enableWatermark = intent.getBooleanExtra("watermark", true);
    RectF crop = intent.getParcelableExtra("crop");

    new GifTransformTask(this, speed, scale, rotation, start, end, crop, filename, enableWatermark)
      .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, uri);
  }
}
