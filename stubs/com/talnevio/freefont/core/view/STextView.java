// Stand-in for the free-font STextView (its font engine under com/talnevio is not in the build): a platform TextView that draws its DrawData's colour and animation.
package com.talnevio.freefont.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talnevio.freefont.core.animation.TA;
import com.talnevio.freefont.core.data.DrawData;

public class STextView extends TextView {
    private TA ta;

    public STextView(Context context) {
        super(context);
    }

    public STextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the effect: its colour, and a new (stopped) animation of its type. */
    public void setData(DrawData data) {
        if (ta != null) {
            ta.stop();
        }
        if (data.color != null) {
            setTextColor(data.color);
        }
        ta = new TA(data.aniType == null ? -1 : data.aniType, this);
        invalidate();
    }

    public TA getTAnimation() {
        return ta;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (ta == null) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        int alpha = ta.apply(canvas, getWidth(), getHeight());
        if (alpha < 255) {
            canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), alpha);
        }
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
