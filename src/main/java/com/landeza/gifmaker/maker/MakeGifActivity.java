/*
 * Runs the GIF editor screen. It reads one source from the launching intent: a list of images, a
 * GIF, or a video. Once the preview container has been laid out, it builds a GPU-rendered preview
 * with crop and sticker layers on top, then starts a background task that decodes the source into
 * frames. When that task calls onDataPrepared, the frames go to the FrameProvider player, whose
 * per-frame callbacks redraw the preview with the background, progress bar and sticker visibility.
 * Crop rectangle, progress style, background colour, delay, filter and stickers are shared state
 * here that PanelController edits and startGifSave copies into a GifConfig for the subclass's
 * executeGifTask.
 */
package com.landeza.gifmaker.maker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.landeza.gifmaker.maker.filter.GPUImageFilterTools;
import com.landeza.gifmaker.maker.model.ProgressBarStyle;
import com.landeza.gifmaker.maker.model.VideoExtra;
import com.landeza.gifmaker.maker.sticker.Sticker;
import com.landeza.gifmaker.maker.sticker.StickerView;
import com.landeza.gifmaker.maker.view.DataInfo;
import com.landeza.gifmaker.maker.view.HorizontalScrollViewIndicator;
import com.landeza.gifmaker.maker.view.ImagesPlayerImpl;
import com.landeza.gifmaker.maker.widget.AddTextFragment;
import com.landeza.gifmaker.maker.widget.CropAreaView;
import com.landeza.gifmaker.ui.GifSaveActivity2;
import com.github.soltetec.CropLayoutView;
import com.gyf.immersionbar.ImmersionBar;

import soltetec.config.CropListener;

import app.export.MakeGifHolder;
import app.export.MediaUtils;
import app.export.ProgressPainter;

import app.editor.panel.PanelController;
import app.editor.panel.ProgressSettingsListener;

import app.gif.FileIoUtil;
import app.gif.FrameProvider;
import app.gif.OnFrameListener;

import app.ui.progress.ExitDialog;
import app.ui.progress.NoOpTouchListener;

import app.image.BitmapUtil;
import log.Logger;
import sticker.ScaleUtil;
import sticker.StickerViewHelper;

import overlay.StickerDrawable;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

import jp.co.cyberagent.android.gpuimage.GLTextureView;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import config.FilterConfig;
import config.GifConfig;
import config.MediaSource;
import config.StickerItem;

import convert.GifConvertTask;
import convert.ImageConvertTask;
import convert.VideoConvertTask;

/**
 * Abstract editor activity: subclasses only decide how a finished GifConfig is exported, while
 * this class owns preview, editing state and frame playback.
 */
public abstract class MakeGifActivity extends AppCompatActivity implements View.OnClickListener, ProgressSettingsListener, AddTextFragment.TextInputListener {
    /**
     * Source type codes stored in sourceData; SOURCE_NONE marks an intent that carried no usable
     * extra, and onCreate finishes in that case.
     */
    public static final int SOURCE_IMAGES = 0;
    public static final int SOURCE_GIF = 1;
    public static final int SOURCE_VIDEO = 2;
    /**
     * Intent extra keys read by loadSourceFromIntent; the video extra key carries optional
     * VideoExtra data for the video source only.
     */
    public static final String KEY_IMAGES = "images";
    public static final String KEY_VIDEO = "video";
    public static final String KEY_VIDEO_EXTRA = "video_extra";
    public static final String KEY_GIF = "gif";
    public static final int SOURCE_NONE = -1;
    public static final int PROGRESS_MIN = 50;
    public static final int PROGRESS_MAX = 80;
    public static final String TAG = "MakeGifActivity";
    /**
     * Frame player created in onCreate before setupPreviewLayout, because the layout callback and
     * resetProgressUi both call into it.
     */
    private FrameProvider player;
    private VideoConvertTask videoConvertTask;
    private VideoExtra videoExtra;
    private PanelController editorPresenter;
    private GPUImage gpuImage;
    private ImageView playButton;
    private TextView progressText;
    private SeekBar progressSeekBar;
    /**
     * Constructed with color 0, which equals Color.TRANSPARENT, so onFrameUpdate draws no progress
     * bar until onSettingsChanged enables one.
     */
    private ProgressBarStyle progressStyle;
    private FrameLayout playContainer;
    private CropAreaView cropAreaView;
    private CropLayoutView cropLayoutView;
    private StickerView stickerView;
    private FrameLayout guideContainer;
    private Bitmap overlayBitmap;
    /**
     * Scratch rectangle passed through to ProgressPainter.drawProgress on every frame, reused to
     * avoid allocating per frame.
     */
    private final RectF overlayRect = new RectF();
    /**
     * Crop area in fractions of the preview, 0 to 1 on each axis; the full frame (0,0,1,1) means
     * no crop, and it is scaled to pixels for drawing and for the output size.
     */
    private final RectF cropRectF = new RectF(0, 0, 1, 1);
    /**
     * Crop rectangle converted to overlay-bitmap pixels, recomputed on each frame before the
     * progress bar is drawn.
     */
    private final RectF drawRect = new RectF();
    /**
     * Text stickers with the inclusive frame range in which each is visible; the same list object
     * is shared with PanelController and returned by getStickerItems, while startGifSave passes a
     * copy.
     */
    private final ArrayList<StickerItem> stickerItems = new ArrayList<>();
    @NonNull
    private final MediaSource sourceData;
    private VideoLoadingFragment loadingFragment;
    private int accentColor;
    private StickerViewHelper textStickerHelper;
    // Frames are delivered off the UI thread.
    private final OnFrameListener frameListener = new OnFrameListener() {
        @Override
        public void onFrame(Bitmap bitmap, int index) {
            runOnUiThread(() -> onFrameUpdate(index, bitmap));
        }
    };

    /**
     * Decoded frame descriptors set by onDataPrepared; decodeFirstBitmap reads element 0, so it
     * needs this list to be set and non-empty.
     */
    private ArrayList<DataInfo> dataInfos;
    private AddTextFragment speedDialog;
    private FilterConfig filterConfig = null;
    private Paint paint;
    /**
     * Source frame size in real pixels, width then height, used by the crop listener and
     * recomputed again in saveGif.
     */
    private int[] realSize;
    private int previewHeight;
    private int previewWidth;
    /**
     * Per-frame delay in milliseconds, set by applySpeed or setDelayTime and copied into the
     * GifConfig on save.
     */
    private int delayTime;
    private int backgroundColor;
    /**
     * Preview size in pixels, width then height, as fitted into the play container; it is also the
     * size of each overlay bitmap.
     */
    private int[] previewSize;
    public int outputWidth;
    public int outputHeight;
    private int speedLevel;

    public abstract void executeGifTask(GifConfig config);

    public static final int DEFAULT_SPEED_LEVEL = 8;


    public MakeGifActivity() {
        this.overlayBitmap = null;
        this.progressStyle = new ProgressBarStyle(0, 0);
        this.sourceData = new MediaSource();
    }

    /**
     * Defers all preview setup until the play container has a measured size, since width and
     * height are 0 before the first layout pass.
     */
    private void setupPreviewLayout() {
        this.playContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first so the views below are created only once, even though
                // global layout fires on every relayout.
                MakeGifActivity.this.playContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int availableWidth = MakeGifActivity.this.playContainer.getWidth();
                int availableHeight = MakeGifActivity.this.playContainer.getHeight();
                // Clears any earlier overlay views so only the crop and sticker layers added here
                // sit above the preview.
                MakeGifActivity.this.guideContainer.removeAllViews();

                MakeGifActivity.this.player.prepare();
                try {
                    MakeGifActivity.this.previewSize = MakeGifActivity.this.sourceData.computePreviewSize(MakeGifActivity.this, availableWidth, availableHeight);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }

                // A null size means the source could not be measured; the screen closes instead of
                // building zero-sized views.
                if (MakeGifActivity.this.previewSize == null) {
                    Toast.makeText(MakeGifActivity.this, "Something went wrong.", Toast.LENGTH_SHORT).show();
                    MakeGifActivity.this.finish();
                    return;
                }


                GLTextureView textureView = new GLTextureView(MakeGifActivity.this);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(MakeGifActivity.this.previewSize[0], MakeGifActivity.this.previewSize[1]);
                lp.gravity = Gravity.CENTER;
                MakeGifActivity.this.playContainer.addView(textureView, lp);

                // The GPUImage must exist before startConvertData runs, since frames that arrive
                // later are pushed into it in onFrameUpdate.
                MakeGifActivity.this.gpuImage = new GPUImage(MakeGifActivity.this);
                MakeGifActivity.this.gpuImage.setGLTextureView(textureView);
                MakeGifActivity.this.gpuImage.setFilter(new GPUImageFilter());


                try {
                    MakeGifActivity.this.realSize = MakeGifActivity.this.sourceData.computeRealSize(MakeGifActivity.this);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }

                // Copies the preview size into the fields that startConvertData checks; if either
                // stayed 0, no conversion task would start.
                MakeGifActivity.this.previewWidth = MakeGifActivity.this.previewSize[0];
                MakeGifActivity.this.previewHeight = MakeGifActivity.this.previewSize[1];

                // Overlay views are stacked in the order they are added: static crop outline,
                // editable crop frame, then the sticker view on top to receive touches.
                MakeGifActivity.this.cropAreaView = new CropAreaView(MakeGifActivity.this);
                FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(MakeGifActivity.this.previewWidth, MakeGifActivity.this.previewHeight);
                vlp.gravity = Gravity.CENTER;
                MakeGifActivity.this.guideContainer.addView(MakeGifActivity.this.cropAreaView, vlp);
                MakeGifActivity.this.cropLayoutView = new CropLayoutView(MakeGifActivity.this);
                MakeGifActivity.this.cropLayoutView.setBorderColor(MakeGifActivity.this.accentColor);
                MakeGifActivity.this.cropLayoutView.setGuideLineColor(MakeGifActivity.this.accentColor);
                MakeGifActivity.this.cropLayoutView.setCornerColor(MakeGifActivity.this.accentColor);
                MakeGifActivity.this.cropLayoutView.setGuidelines(2);
                MakeGifActivity.this.cropLayoutView.setOnCropParamsChangeListener(new CropListener() {
                    @Override
                    public void onCropRectChanged(final float left, final float top, final float right, final float bottom) {
                        MakeGifActivity.this.cropRectF.set(left, top, right, bottom);
                        if (MakeGifActivity.this.editorPresenter == null) return;
                        MakeGifActivity.this.editorPresenter.onCropChanged(MakeGifActivity.this.cropRectF.width(), MakeGifActivity.this.cropRectF.height(), MakeGifActivity.this.realSize);
                    }
                });
                lp = new FrameLayout.LayoutParams(MakeGifActivity.this.previewWidth, MakeGifActivity.this.previewHeight);
                lp.gravity = Gravity.CENTER;
                MakeGifActivity.this.guideContainer.addView(MakeGifActivity.this.cropLayoutView, lp);
                // Starts in display mode: the editable frame is hidden and the static outline
                // shows the current cropRectF.
                MakeGifActivity.this.setCropEnabled(false);


                MakeGifActivity.this.stickerView = new StickerView(MakeGifActivity.this);
                MakeGifActivity.this.stickerView.setShowIcons(true);
                MakeGifActivity.this.stickerView.setShowBorder(true);
                lp = new FrameLayout.LayoutParams(MakeGifActivity.this.previewWidth, MakeGifActivity.this.previewHeight);
                lp.gravity = Gravity.CENTER;
                MakeGifActivity.this.guideContainer.addView(MakeGifActivity.this.stickerView, lp);


                MakeGifActivity.this.textStickerHelper.setupIcons(MakeGifActivity.this.stickerView);
                // Runs last, because it needs previewWidth and previewHeight set above to choose
                // the decode size.
                MakeGifActivity.this.startConvertData();
            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.maker_activity_gif_maker);
        MakeGifHolder.getInstance().setActivity(this);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();

        // The loading fragment goes up before the intent is checked, so it is already in place
        // when a conversion task later reports progress or finishes.
        showLoadingFragment();

        this.setTitle(this.getResources().getString(R.string.image_to_gif));
        this.sourceData.setSourceType(SOURCE_NONE);

        Intent intent = this.getIntent();
        if (intent == null) {
            this.finish();
            return;
        }

        // Fills sourceData; if no extra matched, the type stays SOURCE_NONE and the next check
        // closes the screen.
        loadSourceFromIntent(intent);

        if (this.sourceData.getSourceType() == SOURCE_NONE) {
            this.finish();
            return;
        }

        this.playButton = findViewById(R.id.iv_play);
        this.guideContainer = findViewById(R.id.guide);
        this.progressText = findViewById(R.id.tv_progress);
        this.progressSeekBar = findViewById(R.id.progressBar);
        HorizontalScrollViewIndicator progressIndicator = findViewById(R.id.scrollview_indicator);
        HorizontalScrollView scrollView = findViewById(R.id.horizontal_scrollview);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.action_save).setOnClickListener(this);

        playContainer = findViewById(R.id.play_container);
        accentColor = ContextCompat.getColor(this, R.color.colorAccent);
        playButton.setOnClickListener(this);
        // The seek bar only shows playback position; its touch listener is a no-op type, leaving
        // the bar under program control.
        progressSeekBar.setOnTouchListener(new NoOpTouchListener());
        backgroundColor = Color.BLACK;
        paint = ProgressPainter.createPaint();
        progressIndicator.attachToScrollView(scrollView);
        this.player = new ImagesPlayerImpl();


        this.player.setOnFrameListener(this.frameListener);


        this.editorPresenter = new PanelController(this);
        this.textStickerHelper = new StickerViewHelper(this);
        // Registers the layout callback; the actual preview build and decoding start happen later,
        // once the container is measured.
        setupPreviewLayout();
        // Sets the default speed and a placeholder counter, and sizes the seek bar from the
        // player's current frame count.
        this.resetProgressUi();


        this.editorPresenter.setupPanels();
    }

    /**
     * Checks extras in a fixed priority: a non-empty image list wins, then a GIF URI, then a video
     * URI. An empty image list falls through to the next check, and videoExtra may stay null if
     * that extra is absent.
     */
    private void loadSourceFromIntent(@NonNull Intent intent) {
        ArrayList images = intent.getParcelableArrayListExtra(KEY_IMAGES);
        if (images != null && images.size() > 0) {
            this.sourceData.setSourceType(SOURCE_IMAGES);
            this.sourceData.setImages(images);
            return;
        }
        Uri gifUri = intent.getParcelableExtra(KEY_GIF);
        if (gifUri != null) {
            this.sourceData.setSourceType(SOURCE_GIF);
            this.sourceData.setUri(gifUri);
            return;
        }
        Uri videoUri = intent.getParcelableExtra(KEY_VIDEO);
        if (videoUri != null) {
            this.sourceData.setSourceType(SOURCE_VIDEO);
            this.sourceData.setUri(videoUri);
            this.videoExtra = intent.getParcelableExtra(KEY_VIDEO_EXTRA);
        }
    }

    /**
     * Stops playback and deletes the extracted frames folder on a background thread, so the
     * recursive file deletion does not block the main thread while the screen closes.
     */
    protected void onDestroy() {
        super.onDestroy();
        MakeGifHolder.getInstance().clearActivity();

        if (this.player != null) {
            player.stop();
        }
        File framesDir = MediaUtils.getFramesDir(this);
        if (framesDir != null) {
            new Thread(() -> MakeGifActivity.deleteFile(framesDir)).start();
        }
    }


    /**
     * Playback halts whenever the screen leaves the foreground; the user restarts it with the play
     * button.
     */
    protected void onPause() {
        super.onPause();
        this.player.stop();
    }

    /**
     * Asks for confirmation only when frames are loaded and the activity is not already finishing.
     * On confirm, the superclass handler is called directly, so the dialog is not shown a second
     * time.
     */
    public void onBackPressed() {
        boolean playerAlive = this.player != null && this.player.isLoaded();
        if (playerAlive) {
            if (!this.isFinishing()) {
                ExitDialog exitDialog = new ExitDialog(this, new ExitDialog.ExitDialogListener() {
                    @Override
                    public void onConfirm() {
                        MakeGifActivity.super.onBackPressed();
                    }
                });
                exitDialog.show();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Routes the three clickable views by id; a checked IOException from saveGif is rethrown
     * unchecked because onClick cannot declare it.
     */
    @Override
    public void onClick(View v) {
        int action = v.getId();
        if (action == R.id.iv_play) {
            togglePlayback();
        } else if (action == R.id.back) {
            this.onBackPressed();
        } else if (action == R.id.action_save) {
            try {
                this.saveGif();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

    }

    /**
     * Starts one AsyncTask on the thread pool, chosen by source type, decoding at preview size.
     * Only the video task is kept, so cancelConvertTask can stop it, and each task reports back to
     * this activity.
     */
    private void startConvertData() {
        if (this.previewWidth > 0 && this.previewHeight > 0) {
            int sourceType = this.sourceData.getSourceType();
            if (sourceType == SOURCE_IMAGES) {
                new ImageConvertTask(this, this.previewWidth, this.previewHeight).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.sourceData.getImages());
            } else if (sourceType == SOURCE_GIF) {
                new GifConvertTask(this, this.previewWidth, this.previewHeight).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.sourceData.getUri());
            } else if (sourceType == SOURCE_VIDEO) {
                Log.d(TAG, "startConvertData: " + "video");
                this.videoConvertTask = new VideoConvertTask(this, this.previewWidth, this.previewHeight, this.videoExtra);
                this.videoConvertTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this.sourceData.getUri());
            } else {
                Toast.makeText(this, "Handle data failed.", Toast.LENGTH_LONG).show();
                this.finish();
            }

        } else {
            Logger.error("Should init preview view first");
        }
    }

    /**
     * Runs on the UI thread for each played or sought frame. The counter shows index+1 over the
     * frame count, so index 0 of 10 reads "1/10", and the seek bar takes the raw index.
     */
    private void onFrameUpdate(int index, Bitmap bitmap) {
        long frameCount = this.player.getFrameCount();
        Log.d(TAG, "onFrameUpdate: " + frameCount);
        this.progressText.setText(index + 1 + "/" + frameCount);
        this.progressSeekBar.setProgress(index);

        if (bitmap != null) {
            // A new overlay bitmap is made per frame: the background colour fills it, then the
            // frame is drawn scaled into the rectangle that ScaleUtil.fitRect computes for the
            // preview size, so any uncovered area shows the background.
            this.overlayBitmap = Bitmap.createBitmap(this.previewSize[0], this.previewSize[1], Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(this.overlayBitmap);
            canvas.drawColor(this.backgroundColor);
            canvas.drawBitmap(bitmap, null, ScaleUtil.fitRect(bitmap.getWidth(), bitmap.getHeight(), this.previewSize[0], this.previewSize[1]), null);
            if (this.progressStyle.getColor() != Color.TRANSPARENT) {
                int bmpWidth = this.overlayBitmap.getWidth();
                int bmpHeight = this.overlayBitmap.getHeight();
                // Scales the crop fractions to pixels so the progress bar follows the crop, e.g.
                // crop (0.1, 0.2, 0.9, 0.8) on a 400x300 overlay gives (40, 60, 360, 240).
                this.drawRect.set(this.cropRectF.left * (float) bmpWidth, this.cropRectF.top * (float) bmpHeight, this.cropRectF.right * (float) bmpWidth, this.cropRectF.bottom * (float) bmpHeight);
                this.paint.setColor(this.progressStyle.getColor());
                // Progress fraction is (index+1)/frameCount, so frame index 4 of 10 draws the bar
                // at 0.5 and the last frame draws 1.0.
                ProgressPainter.drawProgress(canvas, this.paint, this.drawRect, this.overlayRect, (float) (index + 1) * 1.0F / (float) frameCount, this.progressStyle);
            }

            Log.d(TAG, "index change: " + index);
            // The previous image is dropped before the new overlay is handed to GPUImage, which
            // renders it through the current filter.
            this.gpuImage.deleteImage();

            this.gpuImage.setImage(this.overlayBitmap);
        }

        if (this.stickerItems.size() > 0) {
            Iterator<StickerItem> it = this.stickerItems.iterator();
            while (it.hasNext()) {
                StickerItem item = it.next();
                // Visibility uses an inclusive range: a sticker with start 2 and end 5 shows on
                // frames 2, 3, 4 and 5 only.
                item.sticker.setVisible(item.startIndex <= index && index <= item.endIndex);
            }
        }


        // Redraws the sticker layer even when no bitmap came with the frame, so visibility changes
        // still appear.
        this.stickerView.invalidate();
    }

    public void startPlayback() {
        this.player.start();
        this.playButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.time_out));
    }

    /**
     * Acts only once frames are loaded; before that it shows a toast, so the play button cannot
     * start an empty player.
     */
    private void togglePlayback() {
        if (this.player.isLoaded()) {
            if (this.player.isPlaying()) {
                pausePlayback();
            } else {
                startPlayback();
            }
        } else {
            Toast.makeText(this, "Not aviable now", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Only video decoding can be cancelled here, since the image and GIF tasks are not stored.
     */
    public void cancelConvertTask() {
        if (this.videoConvertTask != null) {
            this.videoConvertTask.cancel();
        }

    }


    public void redrawPlayer() {
        if (this.player != null) {
            this.player.pause();
        }

    }

    public final void releasePlayer() {
        this.player.release();
    }

    public void enablePlayback() {
        this.playButton.setEnabled(true);
    }

    public void pausePlayback() {
        this.playButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.transmit));
        this.player.stop();
    }

    /**
     * Switches between editing the crop (interactive frame shown, static outline hidden) and
     * viewing it (outline redrawn from cropRectF). It only logs an error if the views are not yet
     * built by setupPreviewLayout.
     */
    public void setCropEnabled(boolean enabled) {
        if (this.cropLayoutView != null && this.cropAreaView != null) {
            if (enabled) {
                this.cropLayoutView.showCropOverlay();
                this.cropAreaView.setVisibility(View.INVISIBLE);
            } else {
                this.cropLayoutView.hideCropOverlay();
                this.cropAreaView.setRectF(this.cropRectF);
                this.cropAreaView.setVisibility(View.VISIBLE);
            }

        } else {
            Log.e(TAG, "mCropLayoutView and cropAreaView are not init.");
        }

    }

    @Override
    public void onSettingsChanged(boolean enabled, int width, int color) {
        if (enabled) {
            this.progressStyle.setColor(color);
        } else {
            this.progressStyle.setColor(Color.TRANSPARENT);
        }

        this.progressStyle.setWidth(width);
        if (!this.player.isPlaying()) {
            this.redrawPlayer();
        }

    }

    public void deselectSticker() {
        if (this.stickerView != null) {
            this.stickerView.deselect();
        }

    }

    /**
     * Keeps the config for export as well as for the preview. A null filter type means a plain
     * pass-through filter; otherwise the filter is built and set to config.progress before being
     * attached.
     */
    public void applyFilter(FilterConfig config) {
        this.filterConfig = config;
        GPUImageFilterTools.FilterType filterType = config.filterType;
        GPUImageFilter filter;
        if (filterType == null) {
            filter = new GPUImageFilter();
            this.gpuImage.setFilter(filter);
        } else {
            filter = GPUImageFilterTools.createFilter(this, filterType);
            GPUImageFilterTools.FilterAdjuster adjuster = new GPUImageFilterTools.FilterAdjuster(filter);
            adjuster.adjust(config.progress);
            this.gpuImage.setFilter(filter);
        }

    }

    /**
     * Updates the stored delay and the player together, so preview speed and export delay stay the
     * same.
     */
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        this.player.setDelayTime(delayTime);
    }


    public void clearStickerFocus() {
        if (this.stickerView != null) {
            this.stickerView.releaseFocus();
        }

    }

    /**
     * Needs at least two frames. The output size is the real source size scaled by the crop
     * fractions and truncated, e.g. 1080x720 with a crop 0.5 wide and 1.0 high gives 540x720.
     * Playback is paused before the save screen opens.
     */
    public void saveGif() throws IOException {
        if (this.player != null) {
            if (this.player.getFrameCount() < 2) {
                Toast.makeText(this, R.string.toast_need_two_can_be_used_for_gif_maker, Toast.LENGTH_LONG).show();
                return;
            }

            int[] realSize = this.sourceData.computeRealSize(this);
            if (realSize != null && realSize.length == 2) {
                this.outputWidth = (int) ((float) realSize[0] * this.cropRectF.width());
                this.outputHeight = (int) ((float) realSize[1] * this.cropRectF.height());
                if (this.player.isPlaying()) {
                    this.togglePlayback();
                }

                this.openGifSaveScreen();
            } else {
                Logger.error("First bitmap real size is empty.");
            }

        }
    }

    /**
     * Builds the export configuration from the current editing state and hands it to the subclass.
     * It does nothing if sourceData reports itself invalid.
     */
    public void startGifSave(String gifName, int effect, float ratio, boolean watermark) {
        if (this.sourceData.isValid()) {
            GifConfig config = new GifConfig(this.sourceData, this.previewSize);
            if (!TextUtils.isEmpty(gifName)) {
                // Appends ".gif" unless the name already ends with it in any letter case: "clip"
                // becomes "clip.gif", while "A.GIF" is left as is. An empty or null name is passed
                // on unchanged.
                gifName = gifName.toLowerCase().endsWith(".gif") ? gifName : gifName + ".gif";
            }

            config.setFileName(gifName);
            config.setDelayTime(delayTime);
            config.setQuality(effect);
            config.setScale(ratio);
            config.setBackgroundColor(backgroundColor);
            config.setProgressStyle(progressStyle);
            config.setCropRectF(cropRectF);
            // Passes a copy of the sticker list, so later edits in the editor do not change the
            // list held by this config.
            config.setStickerItems(new ArrayList<>(stickerItems));
            config.setFilterConfig(filterConfig);
            config.setFrameCount(player.getFrameCount());
            if (this.sourceData.getSourceType() == SOURCE_VIDEO) {
                config.setVideoExtra(videoExtra);
            }

            config.setWatermark(watermark);
            executeGifTask(config);
        }

    }

    /**
     * Delay in seconds is (speedLevel + 2) divided by ((max + 2) >> 1), since + binds tighter than
     * >>. With a max resource of 14 the divisor is 8, so the default level 8 gives 10/8 = 1.25 s,
     * i.e. a delay of 1250 ms.
     */
    private void applySpeed(TextView speedTv, int speedLevel) {
        float userSpeed = (float) (speedLevel + 2) * 1.0F / (float) (getResources().getInteger(R.integer.gif_maker_max_speed) + 2 >> 1);
        this.delayTime = (int) (1000.0F * userSpeed);
        this.player.setDelayTime(this.delayTime);
        if (speedTv != null) {
            this.setSpeedText(speedTv, userSpeed);
        }

    }


    public void openGifSaveScreen() {
        Intent intent = new Intent(this, GifSaveActivity2.class);
        this.startActivity(intent);
    }

    private void setSpeedText(TextView speedTv, float value) {
        speedTv.setText(value + "s");
        Log.d(TAG, "speed: " + value);
    }

    /**
     * Frees the aspect ratio only when both values are zero or negative; a positive value on
     * either side fixes it to x:y.
     */
    public void setCropAspectRatio(int x, int y) {
        if (this.cropLayoutView == null) {
            return;
        }

        if (x <= 0 && y <= 0) {
            this.cropLayoutView.setFixedAspectRatio(false);
        } else {
            this.cropLayoutView.setFixedAspectRatio(true);
            this.cropLayoutView.setAspectRatio(x, y);
        }

    }

    public void showLoadingFragment() {
        createLoadingFragment();

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.video_loading_container, this.loadingFragment, "video_loading");
        transaction.commit();
    }

    /**
     * Uses a state-loss-tolerant commit because decoding may finish after the activity state has
     * been saved; any exception is only printed.
     */
    public void removeLoadingFragment() {
        try {
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.remove(this.loadingFragment);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void resetProgressUi() {
        speedLevel = DEFAULT_SPEED_LEVEL;
        this.applySpeed(null, speedLevel);
        this.progressText.setText("--/--");
        this.progressSeekBar.setMax(this.player.getFrameCount() - 1);
        this.progressSeekBar.setProgress(0);
    }


    /**
     * Stores the colour used to fill each overlay bitmap before the frame is drawn.
     */
    public void onSettingsChanged(int color) {
        backgroundColor = color;
        redrawPlayer();
    }


    public void updateLoadingProgress(String message, int progress) {
        this.loadingFragment.showProgress(message, progress);
    }


    @Override
    public void onTextAdded(String text, int startIndex, int endIndex) {
        addNewTextSticker(text, startIndex, endIndex);
        this.editorPresenter.setAddTextItems(this.stickerItems);

    }

    /**
     * Renders the text as a white drawable sized to the sticker view's width and adds it to the
     * view. It then records the frame range and seeks the player to the start frame, so the new
     * sticker is visible right away.
     */
    public void addNewTextSticker(String text, int startIndex, int endIndex) {
        Sticker sticker;
        StickerItem item;
        this.stickerView.resetCurrentSticker();
        Drawable textDrawable = this.textStickerHelper.renderTextBitmap(text, this.stickerView.getWidth(), Color.WHITE);
        sticker = new StickerDrawable(textDrawable);
        this.stickerView.addSticker(sticker, 16);
        item = new StickerItem();
        // The item keeps the view's current sticker after the add, which is the object the view
        // actually manages.
        item.sticker = this.stickerView.getCurrentSticker();
        item.startIndex = startIndex;
        item.endIndex = endIndex;
        item.content = text;
        this.stickerView.setContent(sticker, text);
        Logger.info("addNewTextSticker index start: " + startIndex + " end: " + endIndex);
        this.stickerItems.add(item);


        this.player.seekTo(item.startIndex);
    }


    @Override
    public void onTextEdited(String originalText, String newText) {
        Log.d(TAG, "changeTextSticker: " + newText);
        this.textStickerHelper.replaceStickerText(this.stickerView, newText);
    }

    /**
     * Opens the text-entry dialog with the frame count so a frame range can be picked; a new
     * fragment is made only when none is showing.
     */
    public void showSpeedDialog() {
        if (this.speedDialog == null || !this.speedDialog.isVisible()) {
            int frames = this.player.getFrameCount();
            this.speedDialog = new AddTextFragment();
            this.speedDialog.setTextInputListener(this);
            this.speedDialog.showDialog(this, frames);
        }

    }

    /**
     * Finds the item whose sticker is the same object as the view's current sticker, then removes
     * it from the text panel's adapter and from the list. If there is no match, nothing changes.
     */
    public void removeCurrentSticker() {
        StickerItem item = null;
        Sticker current = this.stickerView.getCurrentSticker();
        Iterator it = this.stickerItems.iterator();

        StickerItem candidate;
        while (it.hasNext()) {
            candidate = (StickerItem) it.next();
            if (candidate.sticker == current) {
                item = candidate;
                break;
            }
        }

        if (item != null) {
            this.editorPresenter.getAddTextPanel().getAdapter().removeItem(item);
            this.stickerItems.remove(item);
        }

    }

    /**
     * Removes the sticker both from the view and from the shared list.
     */
    public void removeStickerItem(StickerItem item) {
        this.stickerView.removeSticker(item.sticker);
        this.stickerItems.remove(item);
    }

    public int getOutputWidth() {
        return this.outputWidth;
    }

    public ArrayList<StickerItem> getStickerItems() {
        return this.stickerItems;
    }

    public int getOutputHeight() {
        return this.outputHeight;
    }

    /**
     * Rebuilds the first frame from its raw pixel file. copyPixelsFromBuffer expects
     * width*height*4 bytes for ARGB_8888, and an unreadable file returns null.
     */
    public Bitmap decodeFirstBitmap() {
        DataInfo firstDataInfo = this.dataInfos.get(0);
        Bitmap bitmap = Bitmap.createBitmap(firstDataInfo.getWidth(), firstDataInfo.getHeight(), Bitmap.Config.ARGB_8888);
        byte[] buffer = FileIoUtil.readFile(firstDataInfo.getPath());
        if (buffer == null) {
            Logger.error("readBitmap: some bitmap pixel has lost");
            return null;
        }
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(buffer));
        return bitmap;
    }

    public Bitmap getOutputBitmap() {
        return BitmapUtil.process(this, decodeFirstBitmap());
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getSpeedLevel() {
        return speedLevel;
    }

    public void setSpeedLevel(int speedLevel) {
        this.speedLevel = speedLevel;
    }

    /**
     * Resets both the interactive frame and the stored fractions to the full frame, so preview,
     * outline and output size all see no crop.
     */
    public void resetCropArea() {
        if (this.cropLayoutView != null) {
            RectF rectF = new RectF(0, 0, 1, 1);
            this.cropLayoutView.setCropRect(rectF);
            this.cropRectF.set(rectF);
            this.cropAreaView.setRectF(this.cropRectF);
        }

    }


    public void createLoadingFragment() {
        this.loadingFragment = new VideoLoadingFragment();
    }

    /**
     * Called by the conversion task when decoding ends; the loader is removed first so it never
     * stays over the editor. At least two frames are needed, otherwise the screen closes with a
     * message.
     */
    public void onDataPrepared(@Nullable ArrayList<DataInfo> dataInfos) {
        if (this.loadingFragment != null) {
            removeLoadingFragment();
        }


        this.dataInfos = dataInfos;
        if (this.isFinishing()) {
            Logger.info("onDataPrepared but activity is finished.");
            return;
        }


        if (dataInfos != null && dataInfos.size() >= 2) {
            this.player.setFrames(dataInfos);
            resetProgressUi();

            // Seeking to frame 0 makes the first frame render through onFrameUpdate without
            // starting playback.
            this.player.seekTo(0);
            Bitmap firstBitmap = this.getThumbnailBitmap();
            if (firstBitmap != null) {
                this.editorPresenter.setFilterPreview(firstBitmap);
            }

            this.editorPresenter.setFrameCount(this.player.getFrameCount());
        } else {
            Toast.makeText(this, "At least two photos to create GIF", Toast.LENGTH_LONG).show();
            this.finish();
        }
    }

    /**
     * Thumbnail of the first decoded frame, scaled by BitmapUtil.scale with 196 for the filter
     * preview list, or null if the player has no frame yet.
     */
    private Bitmap getThumbnailBitmap() {
        Bitmap firstBitmap = this.player.getFrame(0);
        if (firstBitmap != null) {
            return BitmapUtil.scale(firstBitmap, 196);
        }

        return null;
    }

    private static void deleteFile(File file) {
        MediaUtils.deleteRecursively(file);
    }
}
