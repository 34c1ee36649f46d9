/*
 * Plays a list of image Uris as animation frames on a SurfaceView, doing all decoding and drawing
 * on a background HandlerThread. start queues MSG_PLAY, whose handler renders the current frame,
 * advances currentIndex and queues itself again after the time left in delayTime. stop, refresh,
 * rewind and seekTo each queue a single render instead. renderFrame decodes the current image at a
 * size fitted to the view, runs the optional GPUImage filter, draws the result centered on the
 * surface and reports progress. currentIndex, playing and the filter are shared between callers
 * and the render thread, and rendering itself is serialized on lock.
 */
package com.landeza.gifmaker.maker.widget;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.landeza.gifmaker.maker.filter.FilterFactory;
import com.landeza.gifmaker.maker.filter.GPUImageFilterTools;

import androidx.annotation.NonNull;

import effect.FilterConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import app.image.BitmapUtil;
import log.Logger;

import player.MediaPlayView;
import player.OnMediaPlayProgressChangeListener;

public class ImagesPlayView extends SurfaceView implements SurfaceHolder.Callback , MediaPlayView {

    public static final String TAG = "ImagesSurfaceView";
    /**
     * Created lazily by ensureHandler and bound to its own looper thread; cleared when the view is
     * detached.
     */
    public Handler handler;

    public static final int DEFAULT_SIZE = 720;

    public final static int MSG_PLAY = 0;
    public final static int MSG_STOP = 1;
    public final static int MSG_RENDER = 2;

    public boolean playing = false;
    public int currentIndex = 0;
    /**
     * Target time per frame in milliseconds; the time spent rendering is subtracted from it before
     * the next frame is scheduled.
     */
    public int delayTime;

    public ArrayList<Uri> imageUris; // 图片Uri 列表
    public SurfaceHolder surfaceHolder;
    public Paint paint;
    public FilterConfig filter;
    public GPUImage gpuImage;
    public GPUImageFilter gpuFilter;
    public OnMediaPlayProgressChangeListener<Integer> progressListener;
    /**
     * Held for all of renderFrame, so two renders never use the surface or the shared GPUImage at
     * the same time.
     */
    public final Object lock = new Object();
    public GPUImageFilterTools.FilterAdjuster filterHelper;

    @TargetApi(21)
    public ImagesPlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public ImagesPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ImagesPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImagesPlayView(Context context) {
        super(context);
        init();
    }

    @Override
    public View getView() {
        return this;
    }


    /**
     * Both max and min return the fitted size of the first image, or null while the view has no
     * size or there are no images.
     */
    @Override
    public Pair<Integer, Integer> getMaxMediaViewSize() {
        return getFirstImageLocationOnSurfaceView();
    }

    @Override
    public Pair<Integer, Integer> getMinMediaViewSize() {
        return getFirstImageLocationOnSurfaceView();
    }


    private Pair<Integer, Integer> getFirstImageLocationOnSurfaceView(){
        int[] size = getFirstImageLocationOnView();
        if(size!=null){
            return new Pair<>(size[0], size[1]);
        }
        return null;
    }

    /**
     * These static accessors let the handler's anonymous subclass reach the view's state and
     * methods.
     */
    public static Handler getHandler(ImagesPlayView imagesPlayView) {
        return imagesPlayView.handler;
    }

    public static boolean isRunning(ImagesPlayView imagesPlayView) {
        return imagesPlayView.playing;
    }

    public static void advanceFrame(ImagesPlayView imagesPlayView) {
        imagesPlayView.nextIndex();
    }

    public static long getRenderDelay(ImagesPlayView imagesPlayView) {
        return imagesPlayView.renderFrame();
    }
    /**
     * Decode size taken from the first image and reused for every frame until reset clears it;
     * null until the view is laid out and has images.
     */
    public int[] viewSize = null;

    private int[] getFirstImageLocationOnView(){
        int width = getWidth();
        int height = getHeight();

        if(width>0 && height>0){
            if (imageUris != null && imageUris.size()>0) {
                Uri uri = imageUris.get(0);
                return BitmapUtils.computeFitSize(getContext().getContentResolver(),uri, width, height);
            }
        }
        return null;
    }

    public final void ensureViewSize(){
        if(viewSize ==null){
            viewSize = getFirstImageLocationOnView();
        }
    }

    public final void ensureHandler(){
        if (this.handler == null) {
            // One thread per view, and every message below runs on it, so decoding and filtering
            // stay off the UI thread.
            HandlerThread handlerThread = new HandlerThread("images player");
            handlerThread.start();

            this.handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {

                    if(msg.what == MSG_PLAY){
                        // The current frame is drawn before the index advances, so the first
                        // MSG_PLAY shows the frame the player was on. The returned delay is what
                        // remains of delayTime, e.g. 100 ms with a 30 ms render waits 70 ms.
                        long time = getRenderDelay(ImagesPlayView.this); // 顺便渲染一帧。
                        // If stop ran in the meantime, the chain ends here without queuing again.
                        if (isRunning(ImagesPlayView.this)) {
                            advanceFrame(ImagesPlayView.this);
                            sendEmptyMessageDelayed(MSG_PLAY, time);
                        }
                    }else if(msg.what == MSG_STOP){
                        getRenderDelay(ImagesPlayView.this);
                    }else if(msg.what == MSG_RENDER){
                        getRenderDelay(ImagesPlayView.this);
                    }
                }
            };
        }
    }

    @Override
    public void start() {
        ensureHandler();
        // A second MSG_PLAY chain running beside the first would render and advance twice per
        // interval.
        if (!playing) { // 防止重入
            playing = true;
            handler.sendEmptyMessage(MSG_PLAY);
        }
    }

    @Override
    public void stop() {
        ensureHandler();
        // playing is cleared and any pending MSG_PLAY is removed before MSG_STOP is queued, so
        // the chain ends.
        playing = false;
        handler.removeMessages(MSG_PLAY);
        // 最后渲染一帧
        handler.sendEmptyMessage(MSG_STOP);
    }

    @Override
    public void refresh() {
        ensureHandler();
        handler.sendEmptyMessage(MSG_RENDER);
    }

    @Override
    public void rewind() {
        currentIndex = 0;
        refresh();
    }

    @Override
    public boolean hasMultipleImages() {
        return imageUris!=null && imageUris.size()>1;
    }

    @Override
    public long getTotalIndex() {
        // The last valid index: 0 for a null list, otherwise size minus one, which is -1 for an
        // empty list.
        return imageUris ==null?0:imageUris.size()-1;
    }

    @Override
    public void seekTo(long index) {
        // The upper bound is inclusive of getTotalIndex(), so the last frame can be reached by
        // seeking.
        if(index>=0 && index<=getTotalIndex()){
            currentIndex = (int) index;
            refresh();
        }
    }

    @Override
    public long getCurrentIndex() {
        return currentIndex;
    }

    @Override
    @NonNull
    public FilterConfig getFilter() {
        return filter;
    }

    @Override
    public Bitmap getFilterBitmap() {
        if(imageUris!=null && imageUris.size()>0){
            Uri uri = imageUris.get(0);
            ContentResolver contentResolver = getContext().getContentResolver();
            try {
                // Decodes the first image at full size, then passes it to scaleBitmap with 196;
                // returns null if the Uri cannot be opened or the list is empty.
                Bitmap bitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(uri));
                return BitmapUtils.scaleBitmap(bitmap,196);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public int[] getMaxMediaResolution() {
        return getMediaResolution(0);
    }

    public final int[] getMediaResolution(int index){
        // Returns null for a null list or an index at or past the end.
        if(imageUris!=null && index<imageUris.size()){
            return BitmapUtils.getImageSize(getContext().getContentResolver(), imageUris.get(index));
        }
        return null;
    }


    @Override
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    @Override
    public void setFilter(@NonNull FilterConfig filter) {
        this.filter = filter;
        // A null filterType means no filter: both helpers are cleared, applyFilter returns null
        // and frames are drawn unfiltered.
        if(filter.filterType==null){
            filterHelper = null;
            gpuFilter = null;
        }else {
            // Builds the GPUImage filter for the type, then sets its strength from intensity
            // through the adjuster.
            gpuFilter = GPUImageFilterTools.createFilterForType(getContext(),filter.filterType);
            this.filterHelper = new GPUImageFilterTools.FilterAdjuster(gpuFilter);
            filterHelper.adjust(filter.intensity);
        }
    }

    @Override
    public void setGifFile(File file) {

    }

    @Override
    public void setVideoFile(File videoInputFile) {

    }

    @Override
    public void setImageFiles(ArrayList<Uri> files) {
        this.imageUris = files;
    }

    @Override
    public void setOnMediaPlayProgressChangeListener(OnMediaPlayProgressChangeListener listener) {
        this.progressListener = listener;
    }

    @Override
    public void reset() {
        // Clearing viewSize makes the next render recompute the fit size, e.g. after new images
        // are set. init also calls this, so a filter is set from construction on.
        currentIndex = 0;
        setFilter(FilterFactory.createOriginalFilter());
        viewSize = null;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    public final Bitmap applyFilter(Bitmap bitmap, GPUImageFilter gpuFilter) {
        if(gpuFilter!=null){
           // The single GPUImage instance is reused for every frame, with the filter swapped in
           // before each use.
           gpuImage.setFilter(gpuFilter);
           return gpuImage.getBitmapWithFilterApplied(bitmap,false);
        }
        return null;
    }

    /**
     * 渲染一帧。返回下一帧等待的时长。
     */
    public final long renderFrame(){
        long startNanos = System.nanoTime();
        Log.d(TAG, "Thread : " + Thread.currentThread().getName());
        ensureViewSize();
        // Nothing is drawn without a size, but a delay is still returned, so a running MSG_PLAY
        // chain keeps going.
        if (viewSize == null) {
            Log.d(TAG, "Render failed, image on view location is unavailable");
            return computeDelay(startNanos);
        }
        synchronized (lock) {
            try {
                int viewWidth = getWidth();
                int viewHeight = getHeight();

                long renderStartMs = System.currentTimeMillis();
                Uri uri = imageUris.get(currentIndex);
                int width = viewSize[0];
                int height = viewSize[1];

                long decodeStartMs = System.currentTimeMillis();
                Bitmap srcBitmap = BitmapUtils.decodeBitmap(getContext().getContentResolver(), uri, width, height, true);
                Logger.debug("BitmapUtils decode spent bitmap : " + (System.currentTimeMillis() - decodeStartMs) + " ms");
                if (srcBitmap != null) {

                    Logger.debug("decode bitmap size w: " + srcBitmap.getWidth() + " h: " + srcBitmap.getHeight());

                    Bitmap dstBitmap = applyFilter(srcBitmap, gpuFilter);

                    // Either there is no filter or applyFilter returned null, so the decoded
                    // bitmap is drawn as is.
                    if(dstBitmap==null){
                        dstBitmap = srcBitmap;
                    }
                    // 画布
                    Rect src, dst;

                    src = new Rect(0, 0, dstBitmap.getWidth(), dstBitmap.getHeight());
                    dst = computeDstRect(dstBitmap, viewWidth, viewHeight);

                    Canvas canvas = surfaceHolder.lockCanvas();
                    canvas.drawBitmap(dstBitmap, src, dst, paint);
                    surfaceHolder.unlockCanvasAndPost(canvas);

                    Logger.debug("ImagesPlay canvas one frame spent: " + (System.currentTimeMillis() - renderStartMs) + " ms");

                    // Progress is reported on the render thread, with currentIndex and the frame
                    // count.
                    if (progressListener != null) {
                        progressListener.onProgressChanged(currentIndex, imageUris.size());
                    }
                } else {
                    log("draw failed :  bitmap is null");
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return computeDelay(startNanos);
    }

    public final long computeDelay(long startNanos) {
        // Elapsed nanoseconds are converted to milliseconds and subtracted from delayTime, floored
        // at 0: a 150 ms render with delayTime 100 gives 0, so the next frame follows at once.
        return Math.max(0, delayTime - (System.nanoTime() - startNanos)/1000000);
    }

    public final Rect computeDstRect(@NonNull Bitmap bitmap, int viewWidth, int viewHeight){
        Rect dstRect;
        // The larger of the two shrink ratios is used so the whole bitmap fits inside the view.
        // Example: 1000x500 into 400x400 gives scale max(1.25, 2.5) = 2.5, a 400x200 image,
        // padding (0, 100) and the rect (0, 100, 400, 300). A smaller bitmap gets a scale below 1
        // and is enlarged.
        float scale = Math.max(bitmap.getHeight()*1.0f /(viewHeight*1.0f), (bitmap.getWidth()*1.0f)/(viewWidth*1.0f));
        int dw = (int) (bitmap.getWidth() / scale);
        int dh = (int) (bitmap.getHeight() / scale);
        int paddingW = (viewWidth - dw)/2;
        int paddingH = (viewHeight - dh)/2;
        dstRect = new Rect(paddingW, paddingH, dw + paddingW, dh + paddingH);
        log("dstRect: " + dstRect.toString());
        return dstRect;
    }

    public final void nextIndex(){
        // Wraps from the last index back to 0, so playback loops.
        if(currentIndex == imageUris.size()-1){
            currentIndex=0;
        }else {
            currentIndex ++ ;
        }
    }

    public final void init(){
        surfaceHolder = getHolder();
        // surfaceChanged triggers a render, so the current frame is drawn once the surface is
        // ready.
        surfaceHolder.addCallback(this);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFlags(Paint.DITHER_FLAG);
        paint.setFilterBitmap(true);

        this.gpuImage = new GPUImage(this.getContext());
        reset();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "surfaceChanged");
        // Redraws the current frame whenever the surface is created or resized.
        refresh();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceDestroyed");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops playback and quits the looper, which drops pending messages and ends the thread.
        // Nulling handler lets ensureHandler build a new thread if the view is used again.
        playing = false;
        if (handler != null) {
            handler.getLooper().quit();
            handler = null;
        }
    }

    public final void log(String content) {
    }
}
