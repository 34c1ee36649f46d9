/*
 * Builds a horizontal row in code: a minus label, the value text stretched across the middle, and
 * a plus label. Taps on the labels go to the listener. The view holds no number itself, so the
 * owner must change the value and call setText after a tap.
 */
package com.landeza.gifmaker.trim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A value label between a decrease and an increase button; the buttons only report taps, the
 * owner changes the value and sets the text.
 */
public class NumberView extends LinearLayout {

    public interface OnNumberClickListener {
        void onDecreaseClick();

        void onIncreaseClick();
    }

    private final TextView valueText;
    private OnNumberClickListener listener;

    public NumberView(Context context) {
        this(context, null);
    }

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView decrease = button(context, "-");
        valueText = new TextView(context);
        valueText.setGravity(Gravity.CENTER);
        TextView increase = button(context, "+");
        addView(decrease);
        // Width 0 with weight 1 gives the value all the space left between the two buttons.
        addView(valueText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(increase);
        decrease.setOnClickListener(v -> {
            // Taps before a listener is set do nothing.
            if (listener != null) {
                listener.onDecreaseClick();
            }
        });
        increase.setOnClickListener(v -> {
            if (listener != null) {
                listener.onIncreaseClick();
            }
        });
    }

    private static TextView button(Context context, String label) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setGravity(Gravity.CENTER);
        // 8 dp in pixels: at density 2.0 this is 16 px.
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void setText(CharSequence text) {
        valueText.setText(text);
    }

    public CharSequence getText() {
        return valueText.getText();
    }

    public void setOnNumberClickListener(OnNumberClickListener listener) {
        this.listener = listener;
    }
}
