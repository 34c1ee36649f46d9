/*
 * An EditText that draws line-level decorations. Spans of type BackgroundDrawer are drawn before
 * the text and ForegroundDrawer spans after it. Each is drawn once per visual line, limited
 * horizontally to the part of that line its span covers. setText rewraps any LayerSpans one
 * character at a time into SingleWarpSpans. The decoration passes run only when the last text set
 * was a SpannableStringBuilder and a layout exists.
 */
package com.talnevio.freefont.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.talnevio.freefont.core.layer.LayerSpan;
import com.talnevio.freefont.core.layer.SingleWarpSpan;
import com.talnevio.freefont.core.linedrawer.BackgroundDrawer;
import com.talnevio.freefont.core.linedrawer.ForegroundDrawer;
import com.talnevio.freefont.core.linedrawer.LineDrawer;

public class ShadeEditText extends EditText{
    /**
     * The builder from the last setText when it was a SpannableStringBuilder, otherwise null;
     * onDraw uses it only to decide whether to run the decoration passes.
     */
    private SpannableStringBuilder sb;
    
    public ShadeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

    }
    
    
    
    @Override
    public void onDraw(Canvas canvas) {
        if (getLayout() == null || sb == null) {
            super.onDraw(canvas);
            return ;
        }
        drawLineRect(canvas, getLayout(), BackgroundDrawer.class);
        super.onDraw(canvas);
        drawLineRect(canvas, getLayout(), ForegroundDrawer.class);
    }
    
    /**
     * The span's range is intersected with each line's [lineStart, lineEnd). The left edge is the
     * line's left plus the width of the text before the span start. The right edge is the line's
     * right minus the width of the text after the span end. For example, a line of chars 0 to 10
     * and a span 4 to 20 give start 4 and end 10. Then left = lineLeft + width(0..4) and right =
     * lineRight.
     */
    private <T extends LineDrawer> void drawLineRect(Canvas canvas, Layout l, Class<T> linerDrawerClazz) {
        final Editable tempSb = getText();
        final T spans[] = tempSb.getSpans(0, tempSb.length(), linerDrawerClazz);
        if (spans == null) {
            return ;
        }
        final int lineCount = getLineCount();
        for (int i = 0; i < lineCount; i++) {
            final int lineStart = l.getLineStart(i);
            final int lineEnd = l.getLineEnd(i);
            for (int j = 0; j < spans.length; j++) {
                T s = spans[j];
                int start = Math.max(lineStart, tempSb.getSpanStart(s));  
                int end = Math.min(lineEnd, tempSb.getSpanEnd(s));
                // Skips lines the span doesn't reach.
                if (end > start) {
                    float left = (lineStart < start) ? 
                            (l.getLineLeft(i) + Layout.getDesiredWidth(tempSb, 
                                    lineStart, start, getPaint()))
                                : l.getLineLeft(i);
                                
                    float right = lineEnd > end ? 
                            (l.getLineRight(i) - Layout.getDesiredWidth(tempSb, end, lineEnd, getPaint()))
                            : l.getLineRight(i);
                    // Layout coordinates exclude padding, so the padding is added to line edges
                    // and tops before drawing.
                    left += getPaddingLeft();
                    right += getPaddingLeft();
                    s.draw(canvas, getPaint(), left, l.getLineTop(i) + getPaddingTop(), right, l.getLineBottom(i) + getPaddingTop(),
                            l.getLineBaseline(i));
                }
            }
        }
    }
    
    private <T> void remove(SpannableStringBuilder sb, Class<T> clazz) {
        T layerSpans[] = sb.getSpans(0, sb.length(), clazz);
        if (layerSpans != null) {
            for (int i = 0; i < layerSpans.length; i++) {
                sb.removeSpan(layerSpans[i]);
            }
        }
    }
    
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        Log.i("jjjjjjjj", "setText" + text);
        // The passed builder is modified in place: spans are added to it and its LayerSpans
        // removed.
        if (text instanceof SpannableStringBuilder) {
            SpannableStringBuilder sb = (SpannableStringBuilder) text;
            this.sb = sb;
            LayerSpan spans[] = sb.getSpans(0, sb.length(), LayerSpan.class);
            
            // 逐字用SingleWarpSpan包装最后一个LayerSpan
            if (spans != null) {
                int i = 0;
                LayerSpan tempArr[];
                // For each character, the last LayerSpan covering [i, i+1) gets a one-character
                // SingleWarpSpan wrapper. For example, "ab" with one LayerSpan over 0 to 2 gets
                // two wrappers, at 0 to 1 and 1 to 2.
                while (i < this.sb.length()) {
                    tempArr = this.sb.getSpans(i, i + 1, LayerSpan.class);
                    if (tempArr != null && tempArr.length > 0) {
                        this.sb.setSpan(new SingleWarpSpan(tempArr[tempArr.length - 1]), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    i++;
                }
            }
            // 移除原有的LayerSpan
            remove(this.sb, LayerSpan.class);
        } else {
            // Plain text clears the builder so onDraw skips the decoration passes.
            sb = null;
        }
        super.setText(text, type);
    }

}
