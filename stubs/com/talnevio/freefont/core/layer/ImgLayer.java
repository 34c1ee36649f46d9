// Stand-in for the free-font ImgLayer (its font engine is outside code): the character's shape filled with the drawable of its index (an image or a colour).
package com.talnevio.freefont.core.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ImgLayer extends BaseLayer {
    public interface DrawableLoader {
        Drawable getDrawable(int index);
    }

    private static final Paint SRC_IN = new Paint();

    static {
        SRC_IN.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    private final DrawableLoader loader;

    public ImgLayer(DrawableLoader loader) {
        this.loader = loader;
    }

    @Override
    protected void onDraw(Canvas canvas, CharSequence text, int index, RectF bounds, float baseline, Paint paint) {
        Drawable drawable = loader.getDrawable(index);
        if (drawable == null) {
            return;
        }
        int save = canvas.saveLayer(bounds, null);
        canvas.drawText(text, index, index + 1, bounds.left, baseline, paint);
        canvas.saveLayer(bounds, SRC_IN);
        drawable.setBounds((int) bounds.left, (int) bounds.top, (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom));
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }
}
