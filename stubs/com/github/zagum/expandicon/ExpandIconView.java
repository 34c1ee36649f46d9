// Stand-in for ExpandIcon's ExpandIconView: an arrow pointing down (more, state 0) or up (less, state 1); switch() flips it.
package com.github.zagum.expandicon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ExpandIconView extends View {
    public static final int MORE = 0;
    public static final int LESS = 1;
    private int state = MORE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4);
        paint.setColor(0xFF757575);
    }

    /**
     * The animate argument is ignored in this stub and the arrow redraws at once, while ExpandIcon
     * animates the turn.
     */
    public void setState(int state, boolean animate) {
        this.state = state;
        invalidate();
    }

    public void switchState() {
        setState(state == MORE ? LESS : MORE, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float tip = state == MORE ? h * 0.7f : h * 0.3f, base = state == MORE ? h * 0.3f : h * 0.7f;
        canvas.drawLine(w * 0.2f, base, w * 0.5f, tip, paint);
        canvas.drawLine(w * 0.5f, tip, w * 0.8f, base, paint);
    }
}
