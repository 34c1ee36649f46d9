// Stand-in for the soltetec crop view library (not served as a jar): draws a frame of the given aspect ratio.
package com.github.soltetec;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AspectRatioView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int aspectX;
    private int aspectY;

    public AspectRatioView(Context context) {
        this(context, null);
    }

    public AspectRatioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    /** (0, 0) is the free ratio, drawn as a square. */
    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float pad = paint.getStrokeWidth();
        float w = getWidth() - 2 * pad;
        float h = getHeight() - 2 * pad;
        float ratio = aspectX > 0 && aspectY > 0 ? aspectX / (float) aspectY : 1f;
        float fw = w;
        float fh = w / ratio;
        if (fh > h) {
            fh = h;
            fw = h * ratio;
        }
        float l = (getWidth() - fw) / 2f;
        float t = (getHeight() - fh) / 2f;
        canvas.drawRect(l, t, l + fw, t + fh, paint);
    }
}
