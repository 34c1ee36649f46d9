/*
 * Draws a thin track with a sliding thumb that mirrors how far a HorizontalScrollView has
 * scrolled. attachToScrollView records the scroll view's width after its first layout and
 * subscribes to its scroll changes. Each scroll computes a progress fraction, stores it through
 * setProgress and triggers a redraw. drawIndicator then positions the thumb inside the track by
 * that progress. Both drawables are created lazily on first draw, and sizes are converted from dp
 * using the display density.
 */
package com.landeza.gifmaker.maker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import log.Logger;

public class HorizontalScrollViewIndicator extends View {
  public static final float DEFAULT_WIDTH_DP = 24f;
  public static final float DEFAULT_HEIGHT_DP = 2.5f;
  public static final int DEFAULT_THUMB_WIDTH_DP = 16;

  public Drawable trackDrawable;
  public Drawable thumbDrawable;
  public float progress = 0F;
  /**
   * Width of the attached scroll view, filled in after its first layout; while it stays 0, onDraw
   * draws nothing.
   */
  public int totalWidth;
  public int thumbWidth;

  public HorizontalScrollViewIndicator(Context context) {
    super(context);
    initThumbWidth();
  }

  public HorizontalScrollViewIndicator(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initThumbWidth();

  }

  public HorizontalScrollViewIndicator(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initThumbWidth();

  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public HorizontalScrollViewIndicator(Context context, @Nullable AttributeSet attrs,
      int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initThumbWidth();
  }

  public final void initThumbWidth() {
    thumbWidth = dpToPx(DEFAULT_THUMB_WIDTH_DP);
  }

  public final Drawable createTrackDrawable() {
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setCornerRadius(dpToPx(2));
    gradientDrawable.setColor(0xFFD8D8D8);
    return gradientDrawable;
  }

  public final Drawable createThumbDrawable() {
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setCornerRadius(dpToPx(2));
    gradientDrawable.setColor(0xFF979797);
    return gradientDrawable;
  }

  /**
   * Uses the default dp size for any dimension measured as AT_MOST.
   */
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    // AT_MOST, as with wrap_content, gets the default dp size, while EXACTLY and UNSPECIFIED take
    // the spec's size.
    setMeasuredDimension(
        widthMode == MeasureSpec.AT_MOST ? dpToPx(DEFAULT_WIDTH_DP)
            : MeasureSpec.getSize(widthMeasureSpec),
        heightMode == MeasureSpec.AT_MOST ? dpToPx(DEFAULT_HEIGHT_DP)
            : MeasureSpec.getSize(heightMeasureSpec)
    );

  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (totalWidth > 0) {
      drawIndicator(canvas);
    }
  }

  public void drawIndicator(@NonNull Canvas canvas) {
    if (trackDrawable == null) {
      trackDrawable = createTrackDrawable();
    }
    if (thumbDrawable == null) {
      thumbDrawable = createThumbDrawable();
    }

    int viewWidth = getWidth();
    int viewHeight = getHeight();

    trackDrawable.setBounds(0, 0, viewWidth, viewHeight);
    trackDrawable.draw(canvas);

    int selectorWidth = thumbWidth;
    // The thumb slides across the free space left beside it; with a 72 px view, a 48 px thumb and
    // progress 0.5, its left edge sits at 12 px.
    int marginLeft = (int) ((viewWidth - selectorWidth) * progress);

    thumbDrawable.setBounds(marginLeft, 0, marginLeft + selectorWidth, viewHeight);
    thumbDrawable.draw(canvas);
  }

  public int dpToPx(float dp) {
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    // Adding 0.5 before truncation rounds to the nearest pixel; 2.5 dp at density 3 is 7.5, which
    // becomes 8.
    return (int) (dp * displayMetrics.density + 0.5f);
  }

  public void setThumbWidth(int thumbWidth) {
    this.thumbWidth = thumbWidth;
    invalidate();
  }

  public void setProgress(float progress) {
    // An unchanged value returns early, so repeated scroll events at the same position cause no
    // redraw.
    if (this.progress == progress) {
      return;
    }
    this.progress = progress;
    // Progress is clamped to 0..100, and values outside that range are limited before the redraw.
    if (this.progress < 0) {
      this.progress = 0;
    }
    if (this.progress > 100) {
      this.progress = 100;
    }
    invalidate();
  }

  public void onHorizontalScroll(HorizontalScrollView scrollView, int scrollX) {
    int scrollViewWidth = scrollView.getWidth();
    int total = scrollView.getChildAt(0).getWidth();
    // Progress is the scroll offset over the scrollable distance; with a 400 px scroll view, a
    // 1000 px child and scrollX 300, that gives 300 / 600 = 0.5.
    final float progress = scrollX * 1f / (total - scrollViewWidth);

    setProgress(progress);
    Logger.debug(
        "onHorizontalScrollChange: " + scrollX + " total: " + total + " progress: " + progress);
  }

  public void attachToScrollView(final HorizontalScrollView scrollView) {
    if (scrollView == null) {
      return;
    }

    ViewTreeObserver vto = scrollView.getViewTreeObserver();
    // The listener removes itself on its first call, so totalWidth is captured from the first
    // layout only.
    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        ViewTreeObserver obs = scrollView.getViewTreeObserver();
        obs.removeOnGlobalLayoutListener(this);
        totalWidth = scrollView.getWidth();
      }
    });

    // View.setOnScrollChangeListener exists only from API 23, so older devices fall back to the
    // tree-wide scroll listener.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
          onHorizontalScroll(scrollView, scrollX);
        }
      });
    } else {
      // This listener fires for any scroll in the view tree, so it re-reads scrollX from the
      // scroll view itself.
      scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
          int scrollX = scrollView.getScrollX();
          scrollView.getScrollY();
          onHorizontalScroll(scrollView, scrollX);
        }
      });
    }
  }
}
