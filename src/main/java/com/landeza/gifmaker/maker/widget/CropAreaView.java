/*
 * Draws a translucent dark mask over the whole view and erases one rectangle from it, so the crop
 * area shows through. setRectF gives the rectangle as fractions of the view size, and each draw
 * scales it to pixels; with no rectangle set, nothing is drawn.
 */
package com.landeza.gifmaker.maker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CropAreaView extends View {

    public Paint mPaint, mRectPaint;
    public int mRectColor;
    public int mBackColor;

    // 裁剪区域（相对于控件宽高的比例）
    public RectF mCropRectF;
    /**
     * Reused pixel-space copy of mCropRectF, refilled in every onDraw so drawing allocates no new
     * RectF.
     */
    public RectF mTransferRectF = new RectF();

    // 用于清除裁剪区域的遮罩
    public PorterDuffXfermode mClearXferMode;

    public CropAreaView(Context context) {
        super(context);
        init();
    }


    public final void init() {

        // A software layer gives this view its own buffer, so the CLEAR mode below erases only the
        // mask pixels just drawn.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        mRectColor = Color.TRANSPARENT;

        // 半透明黑色遮罩
        mBackColor = Color.parseColor("#99000000");

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mRectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mClearXferMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        mRectPaint.setXfermode(mClearXferMode);

    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mCropRectF != null) {
            int width = getWidth();
            int height = getHeight();

            // Fractions become pixels: left 0.1 on a 1000-pixel-wide view puts the hole's left
            // edge at x = 100.
            mTransferRectF.left = mCropRectF.left * width;
            mTransferRectF.right = mCropRectF.right * width;
            mTransferRectF.top = mCropRectF.top * height;
            mTransferRectF.bottom = mCropRectF.bottom * height;

            // 绘制遮罩
            mPaint.setColor(mBackColor);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawPaint(mPaint);

            // 清除裁剪区域
            mRectPaint.setColor(mRectColor);
            canvas.drawRect(mTransferRectF, mRectPaint);
        }
    }

    public void setRectF(RectF rectF) {
        // The reference is kept, not copied, so later edits to the same RectF appear at the next
        // draw; postInvalidate may be called off the UI thread.
        mCropRectF = rectF;
        postInvalidate();
    }


    public CropAreaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropAreaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


}
