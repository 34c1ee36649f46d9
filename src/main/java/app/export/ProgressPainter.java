/*
 * Draws a progress bar as a filled rectangle along the bottom or top edge of a given rect, reusing
 * the caller's temporary rect and paint. The style's width value picks the edge, its corner radius
 * sets the bar thickness, and its color fills the bar.
 */
package app.export;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.landeza.gifmaker.maker.model.ProgressBarStyle;

/**
 * the progress painter , use to draw progress
 *
 */
public final class ProgressPainter {
  public static Paint createPaint() {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
    return paint;
  }

  public static void drawProgress(Canvas canvas, Paint paint, RectF rect, RectF rectTemp, float progress, ProgressBarStyle progressBarStyle) {
    // 位置：0 为底部，其余为顶部
   int progressBarLeftOrTopMargin = progressBarStyle.getWidth();
   // 进度条高度
    float progressBarHeightForCorner = progressBarStyle.getCornerRadius();
    // 底部
    if (progressBarLeftOrTopMargin == 0) {
      // Progress is a fraction of the rect width. For example, 0.5 of a 200-wide rect starting at
      // x = 10 ends at x = 110.
      float right = rect.left + rect.width() * progress;
      rectTemp.set(rect.left, rect.bottom - progressBarHeightForCorner, right, rect.bottom);
    } else {
      // 顶部
      float bottom =rect.left + rect.width() * progress;
      // The top bar uses the same left-based right edge as the bottom bar, only placed at the top
      // of the rect.
      rectTemp.set(rect.left, rect.top, bottom, rect.top + progressBarHeightForCorner);
    }
    paint.setColor(progressBarStyle.getColor());
    canvas.drawRect(rectTemp, paint);
  }
}
