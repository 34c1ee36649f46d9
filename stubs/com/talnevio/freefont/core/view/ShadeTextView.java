// Stand-in for the free-font ShadeTextView (its font engine is outside code): a TextView that draws its text's line drawers behind and over each line.
package com.talnevio.freefont.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talnevio.freefont.core.linedrawer.BackgroundDrawer;
import com.talnevio.freefont.core.linedrawer.ForegroundDrawer;
import com.talnevio.freefont.core.linedrawer.LineDrawer;

public class ShadeTextView extends TextView {
    public ShadeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawLines(canvas, BackgroundDrawer.class);
        super.onDraw(canvas);
        drawLines(canvas, ForegroundDrawer.class);
    }

    private void drawLines(Canvas canvas, Class<? extends LineDrawer> type) {
        Layout layout = getLayout();
        if (layout == null || !(getText() instanceof Spanned)) {
            return;
        }
        Spanned text = (Spanned) getText();
        int left = getCompoundPaddingLeft(), top = getExtendedPaddingTop();
        for (LineDrawer drawer : text.getSpans(0, text.length(), type)) {
            for (int i = 0; i < layout.getLineCount(); i++) {
                drawer.draw(canvas, getPaint(), left + layout.getLineLeft(i), top + layout.getLineTop(i),
                        left + layout.getLineRight(i), top + layout.getLineBottom(i), top + layout.getLineBaseline(i));
            }
        }
    }
}
